/*
 * Click listener that finishes the UrlTestActivity it was built with, wrapping the call in
 * instrumentation enter and exit hooks so the click is recorded.
 */
package club.pellerio.support.webview;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {

    public final UrlTestActivity activity;

    public FinishClickListener(UrlTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

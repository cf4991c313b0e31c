/*
 * Closes the share screen on click: onClick finishes the ShareActivity it was built with, and that
 * call sits between the NBS enter and exit hooks so the click is recorded as one action.
 */
package club.pellerio.support.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExitListener implements View.OnClickListener {

    public final ShareActivity activity;

    public ExitListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Finishes the ShareActivity it was built with whenever its view is clicked, with the finish call
 * placed between NBS onClickEventEnter and onClickEventExit, which bracket the whole handler body.
 */
package club.pellerio.support.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishListener implements View.OnClickListener {

    public final ShareActivity activity;

    public FinishListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

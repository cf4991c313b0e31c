/*
 * Reopens a document on click: it calls the TbsFileLookActivity's openFile with that activity's
 * own file field, read at click time, so whichever file the activity holds then is opened.
 */
package club.pellerio.support.tbs;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenFileListener implements View.OnClickListener {

    public final TbsFileLookActivity activity;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.openFile(activity.file);
        NBSActionInstrumentation.onClickEventExit();
    }

    public OpenFileListener(TbsFileLookActivity activity) {
        this.activity = activity;
    }
}

/*
 * RxJava Action that dismisses the shared progress dialog for the given activity. The save flow
 * uses it in doFinally, so it runs after success, error or disposal.
 */
package app.fixbug;

import android.app.Activity;

import io.reactivex.functions.Action;
import ui.feedback.ProgressDialogHelper;

public final class HideProgressAction2 implements Action {

    public final Activity activity;

    public HideProgressAction2(final Activity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        ProgressDialogHelper.INSTANCE.dismiss(activity);
    }
}

/*
 * Action that dismisses the ProgressDialogHelper dialog for the stored activity, with the same
 * body as HideDialogAction and HideProgressAction.
 */
package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class HideLoadingAction implements io.reactivex.functions.Action {

    public final Activity activity;

    public HideLoadingAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogHelper.INSTANCE.dismiss(activity);
    }
}

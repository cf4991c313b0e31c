/*
 * Dismisses the ProgressDialogHelper dialog for its activity. ExportClickListener runs this as
 * doFinally, so it runs on completion, error or disposal.
 */
package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class HideDialogAction implements io.reactivex.functions.Action {

    public final Activity activity;

    public HideDialogAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogHelper.INSTANCE.dismiss(activity);
    }
}

package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class HideLoadingAction implements i.a.n.a {

    public final Activity activity;

    public HideLoadingAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Has the same effect as HideProgressAction and HideDialogAction.
        ProgressDialogHelper.dismiss(activity);
    }
}

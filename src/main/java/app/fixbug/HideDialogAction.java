package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class HideDialogAction implements i.a.n.a {

    public final Activity activity;

    public HideDialogAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Has the same effect as HideLoadingAction and HideProgressAction.
        ProgressDialogHelper.dismiss(activity);
    }
}

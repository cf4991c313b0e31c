package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class ShowDialogConsumer implements i.a.n.b {

    public final Activity activity;

    public ShowDialogConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) throws Exception {
        // Ignores the emitted value and only brings up the activity's progress dialog.
        ProgressDialogHelper.show(activity).show();
    }
}

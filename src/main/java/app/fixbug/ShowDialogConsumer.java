/*
 * Ignores its argument and calls show() on what ProgressDialogHelper.INSTANCE.show returns for the
 * stored activity.
 */
package app.fixbug;

import android.app.Activity;

import ui.feedback.ProgressDialogHelper;

public final class ShowDialogConsumer implements io.reactivex.functions.Consumer {

    public final Activity activity;

    public ShowDialogConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        ProgressDialogHelper.INSTANCE.show(activity).show();
    }
}

/*
 * Consumer for doOnSubscribe that shows the shared progress dialog for the given activity. It runs
 * on the thread calling subscribe, which is the main thread for a menu click, so the dialog
 * appears before the background work starts.
 */
package app.fixbug;

import android.app.Activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import ui.feedback.ProgressDialogHelper;

public final class ShowProgressConsumer2 implements Consumer<Disposable> {

    public final Activity activity;

    public ShowProgressConsumer2(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Disposable disposable) throws Exception {
        // The object returned by show(activity) has its own show called as well.
        ProgressDialogHelper.INSTANCE.show(activity).show();
    }
}

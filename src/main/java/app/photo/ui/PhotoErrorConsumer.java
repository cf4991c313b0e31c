/*
 * Error callback for an RxJava stream: logs the received value as a Throwable under tag
 * "PhotoActivity", then finishes the held activity; a non-Throwable argument fails the cast first.
 */
package app.photo.ui;

import android.util.Log;

import club.pellerio.support.photo.ui.PhotoActivity;

public class PhotoErrorConsumer implements io.reactivex.functions.Consumer {

    public final PhotoActivity activity;

    public PhotoErrorConsumer(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Log.w("PhotoActivity", "", (Throwable) o);
        activity.finish();
    }
}

package app.photo.ui;

import android.util.Log;

import club.pellerio.support.photo.ui.PhotoActivity;

public class PhotoErrorConsumer implements i.a.n.b {

    public final PhotoActivity activity;

    public PhotoErrorConsumer(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object o) throws Exception {
        // The failure is logged with an empty message and the screen closes; nothing retries.
        Log.w("PhotoActivity", "", (Throwable) o);
        activity.finish();
    }
}

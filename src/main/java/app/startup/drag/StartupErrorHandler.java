package app.startup.drag;

import android.util.Log;

import com.elvomex.irm.view.DragLayout;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed position restore; the button stays where it is.
 */
public class StartupErrorHandler implements Consumer<Throwable> {
    public StartupErrorHandler(DragLayout layout) {
    }

    @Override
    public void accept(Throwable throwable) {
        Log.w("DragLayout", "restore position failed", throwable);
    }
}

/*
 * Shared toast state and entry points. Static gravity and offset fields configure every toast, and
 * show hands a ToastTask to the main thread, so it can be called from any thread.
 */
package ui.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class Toasts {
    public static int gravity = Gravity.BOTTOM;
    public static int yOffset = -1;
    public static int xOffset = -1;
    public static Toast toast;

    public static void show(Context context, String text) {
        io.reactivex.Completable.fromAction(new ToastTask(context, text, Toast.LENGTH_SHORT)).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    public static void show(Context context, int resId) {
        // Resolves the string before scheduling, so unlike the String overload this one needs a
        // non-null context.
        show(context, context.getString(resId));
    }

    public static class ToastHandler extends Handler {

        public Handler target;

        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards to the wrapped handler and logs anything it throws instead of letting it
            // propagate.
            try {
                target.handleMessage(msg);
            } catch (Throwable th) {
                Log.w("Toasts", "failed to handleMessage", th);
            }
        }
    }
}

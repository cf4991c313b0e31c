/*
 * Action that shows text through the single shared toast in Toasts; Toasts.show runs it on the
 * main thread. It does nothing for a null context or empty text. It reuses the shared toast unless
 * that toast's view is still attached, and it applies the gravity and offsets configured in
 * Toasts.
 */
package ui.feedback;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastTask implements io.reactivex.functions.Action {
    public final int duration;
    public final Context context;
    public final String text;

    public ToastTask(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A new toast is made when none exists or when the old one's view still has a parent;
        // otherwise the existing toast is updated in place.
        if (Toasts.toast == null || Toasts.toast.getView() != null && Toasts.toast.getView().getParent() != null) {
            Toasts.toast = Toast.makeText(context.getApplicationContext(), text, duration);
            // 包装 TN 的 Handler，捕获其 handleMessage 中抛出的异常
            if (Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 25) {
                // If reflection fails, the warning is logged and the unwrapped toast is still
                // shown.
                try {
                    Field field = Toasts.toast.getClass().getDeclaredField("mTN");
                    field.setAccessible(true);
                    Object TN = field.get(Toasts.toast);
                    if (TN != null) {
                        field = TN.getClass().getDeclaredField("mHandler");
                        field.setAccessible(true);
                        Handler handler = (Handler) field.get(TN);
                        field.set(TN, new Toasts.ToastHandler(handler));
                    }
                } catch (Throwable th) {
                    Log.w("Toasts", "failed to reflect TNHandler", th);
                }
            }
        }
        Toasts.toast.setText(text);
        Toasts.toast.setDuration(duration);
        // A value of -1 keeps the toast's own offset: with xOffset -1 and yOffset 120, x stays as
        // the toast had it and y becomes 120.
        Toasts.toast.setGravity(Toasts.gravity, Toasts.xOffset == -1 ? Toasts.toast.getXOffset() : Toasts.xOffset, Toasts.yOffset == -1 ? Toasts.toast.getYOffset() : Toasts.yOffset);
        Toasts.toast.show();
    }
}

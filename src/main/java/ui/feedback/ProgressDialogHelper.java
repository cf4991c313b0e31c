/*
 * Keeps at most one progress dialog per activity. show replaces any existing dialog for the
 * activity with a fresh non-cancelable one and returns it without displaying it. dismiss removes
 * the dialog and hides it, and a lifecycle callback registered on first use drops the entry when
 * its activity is destroyed.
 */
package ui.feedback;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import java.util.WeakHashMap;

/**
 * 按Activity管理{@link ProgressDialog}，每个Activity上只保留一个弹框。
 */
public class ProgressDialogHelper {

    public static ProgressDialogHelper INSTANCE = new ProgressDialogHelper();

    /**
     * Weak keys let a finished activity be garbage-collected even if its entry is never removed.
     */
    public WeakHashMap<Activity, ProgressDialog> dialogs
            = new WeakHashMap<>();

    private boolean callbacksRegistered;

    /**
     * Registers on the application of the first activity passed in; the flag stops later calls
     * from adding duplicate callbacks.
     */
    private void registerCleanup(Activity activity) {
        if (callbacksRegistered) {
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                dialogs.remove(a);
            }
        });
        callbacksRegistered = true;
    }

    public Dialog show(Activity activity) {
        // Removing before putting means a dialog that is still showing is dismissed instead of
        // being left on screen untracked.
        ProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        registerCleanup(activity);
        dialogs.put(activity, dialog);
        Log.i("ProgressDialogHelper", "put dialog into " + activity);
        return dialog;
    }

    public void dismiss(Activity activity) {
        // A null activity is ignored rather than used as a map key.
        if (activity != null) {
            Dialog dialog = dialogs.remove(activity);
            Log.i("ProgressDialogHelper", "remove " + (dialog == null ? "null" : "dialog") + " on " + activity);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

package app.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Forwards events from e.i.g.a.b to one caller callback at a time. A new authenticate call
 * replaces the previous callback and signal.
 */
public class FingerprintAuthenticatorImpl implements FingerprintAuthenticator {

    private static final String TAG = "Marshmallow";

    /**
     * Uses the main looper, so the delayed ready notice runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted one second after a failed attempt. It reports -999 through callback.c to say a new
     * attempt may start.
     */
    public Runnable readyStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.c(-999,"identify state is ready");
            }
        }
    };

    public e.i.g.a.b fingerprintManager;
    public e.i.i.a cancellationSignal;
    public e.i.g.a.b.a callback;

    public FingerprintAuthenticatorImpl(Context context) {
        // Only the application context is handed on, not the caller's context.
        Context appContext = context.getApplicationContext();
        fingerprintManager = new e.i.g.a.b(appContext);
        Log.i(TAG, "use the fingerprint of Marshmallow.");
    }

    @Override
    public boolean isHardwareDetected() {
        return fingerprintManager.d();
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return fingerprintManager.c();
    }

    @Override
    public void authenticate(e.i.g.a.b.a cb){
        // Cancels first, so the previous signal stops and a pending ready notice cannot reach the
        // new callback.
        cancel();
        cancellationSignal = new e.i.i.a();
        callback = cb;
        fingerprintManager.a(null, 0, cancellationSignal, new FingerprintCallback(), null);
    }

    /**
     * 取消监听
     */
    @Override
    public void cancel(){
        Log.i(TAG, "cancel");
        // Removes the pending ready post, so no late -999 notice fires after cancel.
        handler.removeCallbacks(readyStateRunnable);
        if (cancellationSignal != null) {
            cancellationSignal.a();
            cancellationSignal = null;
        }
        // With callback null, every FingerprintCallback event and the ready runnable do nothing.
        callback = null;
    }

    public class FingerprintCallback extends e.i.g.a.b.a {
        @Override
        public void a(int code, CharSequence msg) {
            Log.i(TAG, "onAuthenticationError " + code + "," + msg);
            // Any error first drops an earlier pending ready notice.
            handler.removeCallbacks(readyStateRunnable);
            if (callback != null) {
                // Code 1011 is handled like a failed attempt: b is called and a ready notice
                // follows after 1000 ms. All other codes go to a.
                if (code == 1011) {
                    callback.b();
                    // 下次识别前必须等待一秒
                    handler.postDelayed(readyStateRunnable, 1000);
                } else {
                    callback.a(code, msg);
                }
            }
        }
        @Override
        public void b() {
            Log.i(TAG, "onAuthenticationFailed");
            if (callback != null) {
                callback.b();
                // Uses the same one-second wait as code 1011.
                handler.postDelayed(readyStateRunnable, 1000);
            }
        }
        @Override
        public void c(int code, CharSequence msg) {
            // Help messages are passed on unchanged and leave any pending ready notice in place.
            Log.i(TAG, "onAuthenticationHelp " + code + "," + msg);
            if (callback != null) {
                callback.c(code, msg);
            }
        }
        @Override
        public void d(e.i.g.a.b.b_2 result) {
            Log.i(TAG, "onAuthenticationSucceeded");
            // Success drops any pending ready notice, so the caller gets no -999 after it.
            handler.removeCallbacks(readyStateRunnable);
            if (callback != null) {
                callback.d(result);
            }
        }
    }

}

/*
 * Wraps FingerprintManagerCompat so that the caller's callback receives the events of each
 * authentication session, relayed through the inner FingerprintCallback. authenticate() cancels
 * any running session, stores a fresh CancellationSignal and the caller's callback, then starts
 * the system scan; cancel() clears that state again. The inner class reads the signal, the
 * callback and the delayed ready notice on the main-thread handler as shared fields. Events that
 * arrive after cancel() therefore find a null callback and are dropped.
 */
package app.fingerprint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Forwards events from FingerprintManagerCompat to one caller callback at a time. A new authenticate call
 * replaces the previous callback and signal.
 */
public class FingerprintAuthenticatorImpl implements FingerprintAuthenticator {

    private static final String TAG = "Marshmallow";

    /**
     * Built on the main looper, so readyStateRunnable runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted one second after a failed attempt. It reports -999 through onAuthenticationHelp to say a new
     * attempt may start.
     */
    public Runnable readyStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onAuthenticationHelp(-999,"identify state is ready");
            }
        }
    };

    public FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;
    public FingerprintManagerCompat.AuthenticationCallback callback;

    public FingerprintAuthenticatorImpl(Context context) {
        // The manager is built from the application context, not from the context passed in.
        Context appContext = context.getApplicationContext();
        fingerprintManager = FingerprintManagerCompat.from(appContext);
        Log.i(TAG, "use the fingerprint of Marshmallow.");
    }

    @Override
    public boolean isHardwareDetected() {
        return fingerprintManager.isHardwareDetected();
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return fingerprintManager.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(FingerprintManagerCompat.AuthenticationCallback cb){
        // Clearing first removes any pending ready notice and cuts off the old session's signal
        // and callback before the new ones are stored.
        cancel();
        cancellationSignal = new CancellationSignal();
        callback = cb;
        // FingerprintCallback must be constructed after the new signal is stored, because it
        // captures cancellationSignal when it is created; built earlier, it would hold the old or
        // null signal and its error guard would drop every error. The crypto object and the
        // handler are passed as null and the flags as 0.
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintCallback(), null);
    }

    /**
     * 取消监听
     */
    @Override
    public void cancel(){
        Log.i(TAG, "cancel");
        // Works with no session running: the null check skips the signal, and the remaining steps
        // only clear state.
        handler.removeCallbacks(readyStateRunnable);
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        // With the callback nulled, the inner class ignores any events the system still delivers
        // for the cancelled scan.
        callback = null;
    }

    public class FingerprintCallback extends FingerprintManagerCompat.AuthenticationCallback {
        /**
         * Captures the signal that is current when this instance is created, which ties it to a
         * single authenticate() call.
         */
        private final CancellationSignal signal = cancellationSignal;
        @Override
        public void onAuthenticationError(int code, CharSequence msg) {
            Log.i(TAG, "onAuthenticationError " + code + "," + msg);
            // Errors from a replaced or cancelled session are ignored: after cancel() the field is
            // null or holds a newer signal, so the old scan's cancellation error never reaches the
            // new caller.
            if (signal != cancellationSignal) return;
            handler.removeCallbacks(readyStateRunnable);
            if (callback != null) {
                // Code 1011 is handled like a failed attempt: onAuthenticationFailed is called and a ready notice
                // follows after 1000 ms. All other codes go to onAuthenticationError.
                if (code == 1011) {
                    callback.onAuthenticationFailed();
                    // 下次识别前必须等待一秒
                    handler.postDelayed(readyStateRunnable, 1000);
                } else {
                    callback.onAuthenticationError(code, msg);
                }
            }
        }
        @Override
        public void onAuthenticationFailed() {
            Log.i(TAG, "onAuthenticationFailed");
            if (callback != null) {
                callback.onAuthenticationFailed();
                // Removing before posting keeps at most one notice pending; failures at 0 ms and
                // at 600 ms produce a single notice at 1600 ms.
                handler.removeCallbacks(readyStateRunnable);
                handler.postDelayed(readyStateRunnable, 1000);
            }
        }
        @Override
        public void onAuthenticationHelp(int code, CharSequence msg) {
            Log.i(TAG, "onAuthenticationHelp " + code + "," + msg);
            if (callback != null) {
                callback.onAuthenticationHelp(code, msg);
            }
        }
        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            Log.i(TAG, "onAuthenticationSucceeded");
            // A success drops any pending ready notice, so the caller gets no -999 help after
            // succeeding.
            handler.removeCallbacks(readyStateRunnable);
            if (callback != null) {
                callback.onAuthenticationSucceeded(result);
            }
        }
    }

}

/*
 * Drives FingerprintAuthenticatorImpl's inner callback directly, as the sensor would, and records
 * as strings what reaches the screen callback. Robolectric's paused main looper lets the test step
 * time by the millisecond.
 */
package app.fingerprint;

import static org.junit.Assert.assertEquals;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The screens hear a failed try, then after a second that the sensor is ready again. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthenticatorImplTest {

    /**
     * Each event in the order it reaches the screen, e.g. "error 7" or "help -999".
     */
    private final List<String> heard = new ArrayList<>();

    private final FingerprintManagerCompat.AuthenticationCallback screen = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int code, CharSequence msg) {
            heard.add("error " + code);
        }

        @Override
        public void onAuthenticationFailed() {
            heard.add("failed");
        }

        @Override
        public void onAuthenticationHelp(int code, CharSequence msg) {
            heard.add("help " + code);
        }
    };

    @Test
    public void reportsReadyASecondAfterAFailedTryUnlessCancelled() {
        FingerprintAuthenticatorImpl authenticator = new FingerprintAuthenticatorImpl(RuntimeEnvironment.getApplication());
        authenticator.authenticate(screen);
        // An inner-class instance bound to authenticator, playing the callback that the sensor
        // invokes.
        FingerprintAuthenticatorImpl.FingerprintCallback sensor = authenticator.new FingerprintCallback();

        // error 1011 counts as a failed try, other errors pass through
        sensor.onAuthenticationError(1011, "retry");
        // At 999 ms only the failed try has arrived; the ready notice is still queued.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(List.of("failed"), heard);
        // One more millisecond reaches the one-second delay, and the ready notice arrives as help
        // code -999.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("failed", "help -999"), heard);
        sensor.onAuthenticationError(7, "locked out");
        // Error 7 reaches the screen at once, with no delay.
        assertEquals("error 7", heard.get(2));

        // after cancel neither the pending ready notice nor later events reach the screen
        sensor.onAuthenticationFailed();
        // The failed try just before cancel is still heard, as the last entry shows; only the
        // delayed notice and what follows are dropped.
        authenticator.cancel();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        sensor.onAuthenticationHelp(-998, "busy");
        assertEquals(List.of("failed", "help -999", "error 7", "failed"), heard);
    }
}

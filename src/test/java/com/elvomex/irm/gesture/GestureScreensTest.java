/*
 * Robolectric tests drive the gesture and fingerprint lock screens through their real views. Touch
 * events are built by hand and sent to the LockPatternView in R.id.gesture_container, and the main
 * looper is idled after each step so that posted work has run before anything is asserted. setUp
 * clears the lock flag, the miss counter, the stored pattern hash, the biometric flag and the
 * LoginService singleton. Tests that verify or modify a pattern first store one through
 * setGesture, then start GestureVerifyActivity or GestureModifyActivity against that stored state.
 */
package com.elvomex.irm.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.auth.verify.FingerprintVerifyFragment;
import app.auth.verify.GestureSetupFragment;
import app.auth.verify.GestureVerifyFragment;
import app.auth.verify.LockManager;
import app.login.LoginService;
import app.startup.UserRepository;

import club.pellerio.support.lockpattern.LockPatternView;

import com.elvomex.irm.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import e.w.Helpers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import rallaren.irm.mobile.R;

/** The lock screens: a gesture set, verified, changed; a fingerprint set and verified. */
@RunWith(RobolectricTestRunner.class)
public class GestureScreensTest {
    /** Dots by row * 3 + column. */
    private static final int[] L = {0, 3, 6, 7, 8};
    /**
     * Z has seven dots and differs from L, so drawing it where L is stored counts as a miss. Both
     * are long enough for the setup screen, which rejects four dots with a five-dot minimum.
     */
    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    /**
     * Used through shadowOf(app) to read which activity was started next and to change the package
     * manager's features.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test writes lock state into persistent stores, so it is reset here before every
        // test to keep the tests independent of their order.
        Helpers.setLockEnabled(false);
        Helpers.setLockErrorCount(0);
        Helpers.lockSettings().remove("keyLockPatternHash");
        MMKV.defaultMMKV().encode("KEY_BIOMETRIC_BIOMETRIC", false);
        // Clearing the singleton makes the next getInstance build a new LoginService instead of
        // reusing the one from an earlier test.
        LoginService.instance = null;
    }

    /**
     * The "unlock" extra is always set. setup() brings the activity to resumed, and the idle lets
     * fragment transactions commit so that shown() can find the fragment.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("unlock", true))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The caller's target type picks the cast, so a wrong fragment type fails only where the
     * result is first used as that type.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F shown(FragmentActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.gesture_container);
    }

    /** Draws the dots on the lock pattern that the screen shows, as a finger would. */
    private static void draw(FragmentActivity activity, int... dots) {
        LockPatternView view = shown(activity).requireView().findViewById(R.id.lockPattern);
        // The view is treated as a 3x3 grid of equal square cells, with the width used for both
        // axes. Dot n sits at column n % 3 and row n / 3, and the touch goes to the cell centre.
        // Example: with width 300, dot 7 lands at x = (1 + 0.5) * 100 = 150 and y = (2 + 0.5) *
        // 100 = 250.
        float cell = view.getWidth() / 3f;
        for (int i = 0; i < dots.length; i++) {
            // The first dot opens the gesture with DOWN and each later dot extends it with MOVE,
            // with event times rising by one per dot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * cell, 0));
        }
        // UP at the last dot ends the pattern, and the idle lets the fragment's response (tip,
        // title, finish) reach the views.
        int last = dots[dots.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(0, dots.length, MotionEvent.ACTION_UP, (last % 3 + 0.5f) * cell, (last / 3 + 0.5f) * cell, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The setup screen needs the same pattern twice, so drawing twice and checking RESULT_OK
     * leaves a stored pattern for the steps that follow.
     */
    private static void setGesture(int... dots) {
        GestureInputWithCloseActivity setup = start(GestureInputWithCloseActivity.class);
        draw(setup, dots);
        draw(setup, dots);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
    }

    @Test
    public void gestureIsSetOnceDrawnTwiceWithEnoughDots() {
        GestureInputWithCloseActivity activity = start(GestureInputWithCloseActivity.class);
        GestureSetupFragment setup = shown(activity);
        // Four dots are one short of the five-dot minimum, so only the tip changes and the screen
        // still waits for a first drawing.
        draw(activity, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.gesture_error_point_not_enough, 5), setup.tipView.getText().toString());
        // A valid first drawing moves the screen to its confirm step, shown by the title.
        draw(activity, L);
        assertEquals(activity.getString(R.string.gesture_setup_again), setup.titleView.getText().toString());
        draw(activity, L);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Helpers.isLockEnabled());
    }

    @Test
    public void lockScreenCountsAMissAndTheFifthLogsOut() {
        setGesture(L);
        GestureVerifyActivity lock = start(GestureVerifyActivity.class);
        // One wrong pattern leaves 4 tries, and the tip shows that count.
        draw(lock, Z);
        assertEquals(lock.getString(R.string.gesture_error_pw, 4), ((GestureVerifyFragment) shown(lock)).tipView.getText().toString());
        draw(lock, L);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertFalse(LockManager.INSTANCE.needUnlock);

        // A role and a token are stored so that the logout on the fifth miss has something to
        // clear.
        UserRepository.saveRole(1);
        UserRepository.saveToken("token-1");
        GestureVerifyActivity again = start(GestureVerifyActivity.class);
        // Four misses on a new screen keep it open; the fifth finishes it, clears the token and
        // role, disables the lock and starts LoginActivity.
        for (int miss = 1; miss <= 4; miss++) {
            draw(again, Z);
        }
        assertFalse(again.isFinishing());
        draw(again, Z);
        assertTrue(again.isFinishing());
        assertNull(UserRepository.getToken());
        assertEquals(-1, UserRepository.getRole());
        assertFalse(Helpers.isLockEnabled());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modifyVerifiesTheGestureSetThenTakesANewOne() {
        setGesture(L);
        // The activity is built through a controller here so that it can be recreated in the
        // middle of the flow.
        ActivityController<GestureModifyActivity> screen = Robolectric.buildActivity(GestureModifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GestureModifyActivity.class).putExtra("unlock", true)).setup();
        // Drawing the stored pattern passes verification, and the screen replaces the verify
        // fragment with a setup fragment.
        draw(screen.get(), L);
        assertTrue(shown(screen.get()) instanceof GestureSetupFragment);
        GestureModifyActivity modify = screen.recreate().get(); // turned while the new gesture is drawn
        shadowOf(Looper.getMainLooper()).idle();
        // Both drawings go to the recreated activity, so the setup must complete after the
        // recreate with the state it had before.
        draw(modify, Z);
        draw(modify, Z);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());

        GestureVerifyActivity lock = start(GestureVerifyActivity.class);
        // Z now unlocks at once, so the stored pattern was replaced.
        draw(lock, Z);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fingerprintIsSetThenUnlocksTheLockScreen() {
        // Fingerprint is offered only with the system feature, detected hardware and at least one
        // enrolled print, so all three are set.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        GestureInputWithCloseActivity setup = start(GestureInputWithCloseActivity.class);
        setup.switchToFingerprint();
        // The idle lets the fingerprint fragment register its authentication callback before the
        // shadow reports a result to it.
        shadowOf(Looper.getMainLooper()).idle();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_BIOMETRIC_BIOMETRIC"));

        // With the biometric flag stored, the lock screen shows the fingerprint fragment instead
        // of a pattern.
        GestureVerifyActivity lock = start(GestureVerifyActivity.class);
        FingerprintVerifyFragment verify = shown(lock);
        // A failure only shows the error text and leaves the screen open; the later success
        // finishes it.
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证失败，请重新验证", verify.errorView.getText().toString());
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
    }
}

/*
 * Robolectric tests drive LoginActivity and SignInActivity through their widgets, with Backend
 * started in setUp to answer login and SMS requests. RxJava's io and main-thread schedulers are
 * swapped for trampoline, so a request and its result run within the performClick that sends it;
 * that is why most asserts follow a click directly, and tearDown restores the schedulers.
 * investorLogin and managerLogin are public so that other test classes can sign in the same way.
 * Results are read back from UserRepository and from the login record in KvStore.
 */
package com.elvomex.irm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.BackendLog;
import app.keyboard.SafetyKeyboardPopup;
import app.login.LoginService;
import app.startup.UserRepository;
import backend.Backend;
import base.storage.KvStore;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hybrid login screen against the stand-in backend: investor and manager logins (and the manager's token login), the light apps' sign-in, the secure keyboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        LoginService.instance = null;
        LoginService.getInstance(RuntimeEnvironment.getApplication()); // this test's Application, as in a new process
        // Role -1 is the signed-out baseline that the failure tests expect to stay unchanged.
        UserRepository.saveRole(-1);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Public so that other test classes can open a login screen. The activity gets no extras, and
     * the type bound lets subclasses such as SignInActivity use it too.
     */
    public static <T extends LoginActivity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Fills the investor form and submits it. */
    public static void investorLogin(LoginActivity activity, String phone, String password) {
        // Tab 1 holds the investor form; tab 0, which is selected at start, holds the manager
        // form.
        activity.tabLayout.getTabAt(1).select();
        activity.accountInput.setText(phone);
        activity.passwordInput.setText(password);
        activity.submitButton.performClick();
        // The idle lets anything the activity posts to the main looper, such as a message or a
        // finish, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the manager form, with the SMS code that the backend sends, and submits it. */
    public static void managerLogin(LoginActivity activity, String phone, String password) {
        activity.accountInput.setText(phone);
        activity.passwordInput.setText(password);
        // BackendLog.smsCode runs the click on the get-code button and returns the code that was
        // sent to this phone, so the form carries the real code.
        activity.codeInput.setText(BackendLog.smsCode(phone, () -> activity.findViewById(rallaren.irm.mobile.R.id.login_get_code).performClick()));
        // This method does not idle the looper afterwards, unlike investorLogin.
        activity.submitButton.performClick();
    }

    @Test
    public void investorSignsInWithPhoneAndPassword() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        activity.tabLayout.getTabAt(1).select();
        // Ten digits leave submit disabled. Twelve digits are cut to eleven, so "138000000012"
        // becomes "13800000001" and submit is enabled.
        activity.accountInput.setText("1380000000");
        assertFalse(activity.submitButton.isEnabled());
        activity.accountInput.setText("138000000012");
        assertEquals("13800000001", activity.accountInput.getText().toString());
        assertTrue(activity.submitButton.isEnabled());

        investorLogin(activity, "13800000001", "abc12345");

        assertEquals(1, UserRepository.getRole());
        // Only the token's length of 32 is checked, not its value.
        assertEquals(32, UserRepository.getToken().length());
        assertEquals("13800000001", UserRepository.getUserId());
        // The login record is JSON under the key "ircs|loginData", and it keeps the role as a
        // string.
        assertEquals("1", new JSONObject(KvStore.getDefault().decodeString("ircs|loginData")).getString("role"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        LoginActivity activity = start(LoginActivity.class);
        // The password has one digit more than the right one. The server's message is shown, the
        // role keeps setUp's -1, and the screen stays open.
        investorLogin(activity, "13800000001", "abc123456");
        assertEquals("密码错误", activity.messageView.getText().toString());
        assertEquals(-1, UserRepository.getRole());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managerSignsInWithPasswordAndSmsCode() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // The manager form is the one selected when the screen opens.
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        activity.accountInput.setText("13900009001");
        activity.passwordInput.setText("dongmi2024");
        String code = BackendLog.smsCode("13900009001", () -> activity.findViewById(rallaren.irm.mobile.R.id.login_get_code).performClick());
        // Asking for a code puts the login_manager_extra text in the message view.
        assertEquals(activity.getString(rallaren.irm.mobile.R.string.login_manager_extra), activity.messageView.getText().toString());

        // This picks a code that is sure to differ from the real one: "111111" when the real code
        // is "000000", otherwise "000000".
        activity.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        activity.submitButton.performClick();
        assertEquals("验证码错误", activity.messageView.getText().toString());
        // The same form is then resent with the real code; the earlier failure does not block it.
        activity.codeInput.setText(code);
        activity.submitButton.performClick();

        assertEquals(2, UserRepository.getRole());
        assertEquals("9001", UserRepository.getUserId());
        assertEquals("2", new JSONObject(KvStore.getDefault().decodeString("ircs|loginData")).getString("role"));
        assertTrue(activity.isFinishing());

        // the manager's token logs in again; one that a later login replaced is kicked out
        String first = UserRepository.getToken();
        // verifyToken on the current token replaces it with a new one. Putting back the first
        // token, which that call superseded, and verifying again clears the token and restarts at
        // the login screen.
        LoginService service = LoginService.getInstance(activity);
        service.verifyToken(null);
        assertNotEquals(first, UserRepository.getToken());
        UserRepository.saveToken(first);
        service.verifyToken(null);
        // The idle is needed before looking for the started activity, because the kick-out reaches
        // the login screen through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The kicked-out session leaves no token, and LoginActivity is started carrying the
        // error_kicked message in its "message" extra.
        assertNull(UserRepository.getToken());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(rallaren.irm.mobile.R.string.error_kicked), intent.getStringExtra("message"));
    }

    @Test
    public void signInForALightAppAnswersOkOnceSignedIn() {
        // SignInActivity is a LoginActivity, so the same investor form helper drives it. A failed
        // login keeps it open, and a good one finishes it with RESULT_OK.
        SignInActivity activity = start(SignInActivity.class);
        investorLogin(activity, "13800000002", "wrong");
        assertFalse(activity.isFinishing());
        investorLogin(activity, "13800000002", "pass1234");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void secureKeyboardTypesShuffledDigitsShiftedLettersAndConfirms() {
        LoginActivity activity = start(LoginActivity.class);
        // A click on the inner password field opens the popup keyboard held in the field's
        // safetyKeyboard.
        PAKeyBoardEditText field = activity.passwordInput.passwordEdit;
        field.performClick();
        SafetyKeyboardPopup keyboard = field.safetyKeyboard;
        assertTrue(keyboard.isShowing());

        keyboard.numberSwitchButton.performClick();
        // The expected text is built from each key's label as it is clicked, so the check holds
        // whatever order the digits are laid out in.
        StringBuilder typed = new StringBuilder();
        for (Button key : keyboard.digitButtons) {
            key.performClick();
            typed.append(key.getText());
        }
        assertEquals(typed.toString(), field.getText().toString());

        // After shift, only the next letter is upper case: Q is expected upper case and W as
        // labelled. The letters are pressed with tap's down and up touches instead of
        // performClick.
        keyboard.abcButton.performClick();
        keyboard.shiftLayout.performClick();
        tap(keyboard.letterQ);
        tap(keyboard.letterW);
        typed.append(keyboard.letterQ.getText().toString().toUpperCase()).append(keyboard.letterW.getText());
        assertEquals(typed.toString(), field.getText().toString());

        // A one-element array lets the lambda count calls. The confirm key must call the listener
        // exactly once and close the keyboard.
        int[] confirmed = {0};
        field.setOnBtnSureClickListener(() -> confirmed[0]++);
        keyboard.sureButton.performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void aDeletePressTakenAwayStopsDeleting() throws InterruptedException {
        LoginActivity activity = start(LoginActivity.class);
        PAKeyBoardEditText field = activity.passwordInput.passwordEdit;
        field.performClick();
        SafetyKeyboardPopup keyboard = field.safetyKeyboard;
        keyboard.numberSwitchButton.performClick();
        for (Button key : keyboard.digitButtons) {
            key.performClick();
        }
        View delete = keyboard.linearDeleteLayout;
        // DOWN starts a held delete, and CANCEL withdraws the press before any UP arrives.
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0)); // e.g. the window closes
        // Two seconds of real time, with the looper idled each 100 ms, give any repeat a chance to
        // run.
        for (int i = 0; i < 20; i++) { // past the held key's first repeat
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At most the one character from the press itself may be gone: with n digits typed, at
        // least n - 1 must remain.
        assertTrue(field.getText().length() >= keyboard.digitButtons.size() - 1);
    }

    /**
     * Sends a DOWN then an UP at the same point, with times 0 and 10, so the key sees a touch
     * rather than a click call.
     */
    private static void tap(Button key) {
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}

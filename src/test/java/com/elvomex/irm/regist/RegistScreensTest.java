/*
 * Drives the registration and password-reset screens that the login opens from its second tab,
 * through Robolectric, with the backend running and the Rx io and main-thread schedulers replaced
 * by trampoline. Each test opens its screen for a result through openFromLogin. It passes the
 * captcha by calling the page's JavaScript bridge directly and reads the SMS code through
 * BackendLog.smsCode. It then hands the screen's result back to the login with answer. setUp
 * clears the login service instance and the stored role, so no test depends on an earlier one's
 * sign-in.
 */
package com.elvomex.irm.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.BackendLog;
import app.login.LoginService;
import app.register.OverlayFragment;
import app.startup.UserRepository;
import app.web.Options;
import backend.Backend;

import com.elvomex.irm.JsInterfaceAppImpl;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginActivityTest;
import com.elvomex.irm.login.SignInActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rallaren.irm.mobile.R;

/** Registration and the password reset of the hybrid generation from the login's investor tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RegistScreensTest {

    @Before
    public void setUp() {
        Backend.start();
        // Trampoline runs io and main-thread work at once on the calling thread, so a click's
        // network answer is already on screen when the next assertion runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Dropping the shared instance and storing role -1 keeps one test's sign-in out of the
        // next; the register test later expects the role to become 1.
        LoginService.instance = null;
        UserRepository.saveRole(-1);
    }

    @After
    public void tearDown() {
        // Both plugin hooks are global, so they are reset to keep the trampoline overrides out of
        // other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The login's investor option link (register or forgot password) starts its screen for a result. */
    private static <T extends Activity> T openFromLogin(LoginActivity login, int link, Class<T> type) {
        // The links live in the option view of tab 1, so that tab is selected and the view checked
        // visible before the click.
        login.tabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, login.investorOptionView.getVisibility());
        click(login, link);
        // The login starts the screen for a result, so the intent comes from that queue, and the
        // screen is built with that same intent so its extras carry over.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The screen's answer reaches the login that started it. */
    private static void answer(LoginActivity login, Activity screen) {
        assertTrue(screen.isFinishing());
        // Robolectric does not pass a result between activities by itself, so the screen's result
        // code goes to the login here with no data, and idling runs whatever the login posts in
        // reply.
        shadowOf(login).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Get code, then the captcha page over the form passes, as its script tells the app's bridge. */
    private static void getCodePastCaptcha(CaptchaActivity activity) {
        click(activity, R.id.register_get_code);
        OverlayFragment captcha = (OverlayFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha");
        ((JsInterfaceAppImpl) shadowOf(captcha.getWebView()).getJavascriptInterface(Options.JS_NAME)).validationSuccess("captcha-passed");
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha fragment is gone once validation succeeds, which shows the code request went
        // ahead.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("captcha"));
    }

    private static String wrong(String code) {
        // Returns a six-digit code that always differs from the real one: "000000" gives "111111",
        // and any other code gives "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void newPhoneGetsACodeAndRegistersSignedInWhileAKnownOneIsRefused() {
        SignInActivity login = LoginActivityTest.start(SignInActivity.class);
        RegisterActivity activity = openFromLogin(login, R.id.login_register, RegisterActivity.class);
        // This number is already known to the backend, so the refusal shows in messageView before
        // any code is sent.
        activity.phoneInput.setText("13800000002");
        getCodePastCaptcha(activity);
        assertEquals("该手机号已注册", activity.messageView.getText().toString());

        activity.phoneInput.setText("13700000009");
        // smsCode runs the action and returns the code that the backend sent to that number.
        String code = BackendLog.smsCode("13700000009", () -> getCodePastCaptcha(activity));
        assertEquals("验证码已发送", activity.messageView.getText().toString());
        activity.passwordInput.setText("new12345");
        activity.codeInput.setText(wrong(code));
        click(activity, R.id.register_submit);
        assertEquals("验证码错误", activity.messageView.getText().toString());

        activity.codeInput.setText(code);
        click(activity, R.id.register_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A correct code signs the user in: the repository now holds role 1 and the phone as user
        // id.
        assertEquals(1, UserRepository.getRole());
        assertEquals("13700000009", UserRepository.getUserId());
        answer(login, activity);
        // Passing the screen's RESULT_OK to the login makes the login finish with RESULT_OK as
        // well.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void forgottenPasswordIsSetAnewWithAnSmsCodeAndSignsIn() {
        LoginActivity login = LoginActivityTest.start(LoginActivity.class);
        SetPasswordActivity activity = openFromLogin(login, R.id.login_forget_password, SetPasswordActivity.class);
        activity.phoneInput.setText("13800000004");
        // requestCode is called directly, without the captcha, and is refused with a toast; this
        // screen reports through toasts, not through a message view.
        activity.requestCode("");
        assertEquals("请先完成安全验证", ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("13700000001");
        getCodePastCaptcha(activity);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("13800000004");
        String code = BackendLog.smsCode("13800000004", () -> getCodePastCaptcha(activity));
        activity.passwordInput.setText("zhao8888");
        activity.codeInput.setText(wrong(code));
        click(activity, R.id.register_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open, so the right code can be tried on the same form.
        assertFalse(activity.isFinishing());

        activity.codeInput.setText(code);
        click(activity, R.id.register_submit);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000004", UserRepository.getUserId());
        answer(login, activity);
        assertTrue(login.isFinishing());
    }
}

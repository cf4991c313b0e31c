package com.elvomex.irm.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.BackendLog;
import app.login.LoginService;
import app.register.OverlayFragment;
import app.startup.UserRepository;
import app.web.Options;
import backend.Backend;

import com.elvomex.irm.JsInterfaceAppImpl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rallaren.irm.mobile.R;

/** Registration and the password reset of the hybrid generation, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RegistScreensTest {

    @Before
    public void setUp() {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        LoginService.instance = null;
        UserRepository.saveRole(-1);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Get code, then the captcha page over the form passes, as its script tells the app's bridge. */
    private static void getCodePastCaptcha(RegisterActivity activity) {
        click(activity, R.id.register_get_code);
        OverlayFragment captcha = (OverlayFragment) activity.getSupportFragmentManager().findFragmentByTag("captcha");
        ((JsInterfaceAppImpl) shadowOf(captcha.getWebView()).getJavascriptInterface(Options.JS_NAME)).validationSuccess("captcha-passed");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("captcha"));
    }

    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void newPhoneGetsACodeAndRegistersSignedInWhileAKnownOneIsRefused() {
        RegisterActivity activity = start(RegisterActivity.class);
        activity.phoneInput.setText("13800000002");
        getCodePastCaptcha(activity);
        assertEquals("该手机号已注册", activity.messageView.getText().toString());

        activity.phoneInput.setText("13700000009");
        String code = BackendLog.smsCode("13700000009", () -> getCodePastCaptcha(activity));
        assertEquals("验证码已发送", activity.messageView.getText().toString());
        activity.passwordInput.setText("new12345");
        activity.codeInput.setText(wrong(code));
        click(activity, R.id.register_submit);
        assertEquals("验证码错误", activity.messageView.getText().toString());

        activity.codeInput.setText(code);
        click(activity, R.id.register_submit);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, UserRepository.getRole());
        assertEquals("13700000009", UserRepository.getUserId());
    }

    @Test
    public void forgottenPasswordIsSetAnewWithAnSmsCodeAndSignsIn() {
        SetPasswordActivity activity = start(SetPasswordActivity.class);
        activity.phoneInput.setText("13700000001");
        click(activity, R.id.register_get_code);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());

        activity.phoneInput.setText("13800000004");
        String code = BackendLog.smsCode("13800000004", () -> click(activity, R.id.register_get_code));
        activity.passwordInput.setText("zhao8888");
        activity.codeInput.setText(wrong(code));
        click(activity, R.id.register_submit);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.codeInput.setText(code);
        click(activity, R.id.register_submit);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000004", UserRepository.getUserId());
    }
}

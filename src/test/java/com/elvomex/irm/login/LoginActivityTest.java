package com.elvomex.irm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import app.LocalServer;
import app.keyboard.SafetyKeyboardPopup;
import app.login.LoginService;
import app.startup.UserRepository;
import base.storage.KvStore;

import cn.elvomex.safetykeyboardlibery.PAKeyBoardEditText;

import e.w.t;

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

/** The hybrid login screen: the investor password login and its secure keyboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LocalServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new LocalServer();
        LoginService.instance = null;
        UserRepository.saveRole(-1);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void investorSignsInWithPhoneAndPassword() throws Exception {
        server.reply("/ircs/api/investor/login", 200,
                "{\"statusCode\":200,\"code\":\"login.success\",\"message\":\"tok-9\",\"data\":{\"userid\":\"42\"}}");
        activity.tabLayout.getTabAt(1).select();
        activity.accountInput.setText("1380013800");
        assertFalse(activity.submitButton.isEnabled());
        activity.accountInput.setText("138001380001");
        assertEquals("13800138000", activity.accountInput.getText().toString());
        assertTrue(activity.submitButton.isEnabled());
        activity.passwordInput.setText("abc123");

        activity.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject sent = new JSONObject(server.requests.get(0).substring("/ircs/api/investor/login ".length()));
        assertEquals("13800138000", sent.getString("phoneNo"));
        assertEquals(t.J("abc123"), sent.getString("psw"));
        assertEquals(1, UserRepository.getRole());
        assertEquals("tok-9", UserRepository.getToken());
        assertEquals("42", UserRepository.getUserId());
        assertEquals("1", new JSONObject(KvStore.getDefault().decodeString("ircs|loginData")).getString("role"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoginShowsTheServerMessage() {
        server.reply("/ircs/api/investor/login", 200, "{\"statusCode\":500,\"message\":\"密码错误\"}");
        activity.tabLayout.getTabAt(1).select();
        activity.accountInput.setText("13800138000");
        activity.passwordInput.setText("wrong");
        activity.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码错误", activity.messageView.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void secureKeyboardTypesShuffledDigitsShiftedLettersAndConfirms() {
        PAKeyBoardEditText field = activity.passwordInput.passwordEdit;
        field.performClick();
        SafetyKeyboardPopup keyboard = field.safetyKeyboard;
        assertTrue(keyboard.isShowing());

        keyboard.numberSwitchButton.performClick();
        StringBuilder typed = new StringBuilder();
        for (Button key : keyboard.digitButtons) {
            key.performClick();
            typed.append(key.getText());
        }
        assertEquals(typed.toString(), field.getText().toString());

        keyboard.abcButton.performClick();
        keyboard.shiftLayout.performClick();
        tap(keyboard.letterQ);
        tap(keyboard.letterW);
        typed.append(keyboard.letterQ.getText().toString().toUpperCase()).append(keyboard.letterW.getText());
        assertEquals(typed.toString(), field.getText().toString());

        int[] confirmed = {0};
        field.setOnBtnSureClickListener(() -> confirmed[0]++);
        keyboard.sureButton.performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(keyboard.isShowing());
    }

    private static void tap(Button key) {
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}

/*
 * Opens the built-in home light app and calls the JsInterfaceAppImpl registered on its WebView as
 * a page script would. It checks the intents started, the screens started for a result, and the
 * JavaScript callbacks evaluated back into the page. A callback is read as the last script the
 * page's WebView evaluated, after idling the main looper; a screen started for a result is
 * answered through the page's shadow. One test signs in through LoginActivityTest with RxJava
 * schedulers swapped for trampolines. Another covers version, encryption, gesture lock,
 * fingerprint and cache size.
 */
package com.elvomex.irm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import app.install.LightAppTest;
import app.login.LoginService;
import app.web.Options;

import club.pellerio.support.tbs.TbsFileLookActivity;
import club.pellerio.support.webview.ChromeActivity;
import club.pellerio.support.webview.WebActivity;

import com.elvomex.irm.gesture.GestureInputWithCloseActivity;
import com.elvomex.irm.gesture.GestureModifyActivity;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginActivityTest;
import com.elvomex.irm.login.SignInActivity;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import e.w.Helpers;

/** The app's own bridge, which every light app's page reaches as window.jsInterface, called as the page's script would. */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceAppImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity page;
    private JsInterfaceAppImpl bridge;

    @Before
    public void openBuiltInApp() throws Exception {
        LightAppTest.newInstall();
        LightAppTest.installBuiltIn(app);
        page = open(LightAppTest.open(app, "home", null));
    }

    @After
    public void leaveNewInstall() {
        LightAppTest.newInstall();
    }

    /**
     * Waits for the page to load, then stores its bridge in the field, so later calls reach this
     * activity's interface.
     */
    private WebActivity open(WebActivity activity) throws Exception {
        LightAppTest.waitFor(() -> LightAppTest.page(activity) != null);
        bridge = (JsInterfaceAppImpl) shadowOf(LightAppTest.fragment(activity).getWebView()).getJavascriptInterface(Options.JS_NAME);
        return activity;
    }

    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the last evaluated script is returned, so each check must come straight after the call
     * whose callback it expects.
     */
    private String script() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(LightAppTest.fragment(page).getWebView()).getLastEvaluatedJavascript();
    }

    /** The screen that the page started for a result answers with resultCode. */
    private Intent answer(Class<? extends Activity> screen, int resultCode, Intent data) {
        // Takes the next start-for-result and fails if it is not the expected screen. It then
        // delivers the result with that same intent, so the page can match the answer to its
        // request.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    @Test
    public void pageOpensTheAppsScreens() {
        bridge.share("https://irm.example/notice.html", "公告", "业绩说明会");
        Intent share = next();
        assertEquals(app.getPackageName() + ".action.GOD_SHARE", share.getAction());
        assertEquals("https://irm.example/notice.html", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("公告", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("业绩说明会", share.getStringExtra(Intent.EXTRA_TEXT));

        // The third argument becomes extra.SHARE_ENABLE.
        bridge.html("https://irm.example/notice.html", "公告", true);
        Intent web = next();
        assertEquals(ChromeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://irm.example/notice.html", web.getDataString());
        assertTrue(web.getBooleanExtra("extra.SHARE_ENABLE", false));

        bridge.open("http://irm.example/files/1005.pdf", "投资者关系活动记录表", false);
        Intent file = next();
        assertEquals(TbsFileLookActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("http://irm.example/files/1005.pdf", file.getStringExtra("extra.URL"));
        assertEquals("投资者关系活动记录表", file.getStringExtra("extra.TITLE"));

        bridge.login("onLogin");
        shadowOf(Looper.getMainLooper()).idle();
        // With no session, login starts SignInActivity for a result; RESULT_OK makes the callback
        // run with 1 and an empty object.
        answer(SignInActivity.class, Activity.RESULT_OK, null);
        assertEquals("onLogin(1, {})", script());

        bridge.logout();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking the flags checks that both CLEAR_TASK and NEW_TASK are set, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));

        bridge.gestureModify();
        assertEquals(GestureModifyActivity.class.getName(), next().getComponent().getClassName());
        bridge.setGestureEnable(true, "onGesture");
        shadowOf(Looper.getMainLooper()).idle();
        // Enabling the gesture lock needs the input screen to return RESULT_OK before the callback
        // receives true.
        answer(GestureInputWithCloseActivity.class, Activity.RESULT_OK, null);
        assertEquals("onGesture(true)", script());

        bridge.back("onBack");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // back finishes the page with RESULT_OK and passes the callback name, with parentheses
        // added, in the result's callback extra.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("onBack()", shadowOf(page).getResultIntent().getStringExtra("callback"));
    }

    /** A signed-in page's login is answered: just after the session's own login, and after a token login in flight. */
    @Test
    public void aSignedInPagesLoginIsAnsweredOnceTheSessionHasLoggedIn() throws Exception {
        // Trampoline schedulers run IO and main-thread work at once on the calling thread, so each
        // login completes before the next line.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clearing the instance makes getInstance build a fresh service for this application.
        LoginService.instance = null;
        LoginService service = LoginService.getInstance(app);
        try {
            LoginActivityTest.investorLogin(LoginActivityTest.start(LoginActivity.class), "13800000003", "zhang888");
            bridge.login("onLogin");
            // Once signed in, login answers at once and starts no screen.
            assertEquals("onLogin(1, {})", script());

            LoginActivityTest.managerLogin(LoginActivityTest.start(LoginActivity.class), "13900009001", "dongmi2024");
            // Only the main-thread handler is reset, while IO stays on a trampoline. The token
            // check therefore finishes here, but its result is queued on the main looper.
            RxAndroidPlugins.reset();
            service.verifyToken(null); // answered, the answer not yet on the main thread
            bridge.login("onManagerLogin");
            // Idling for up to a second delivers the queued answer, and only then is the second
            // login's callback evaluated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("onManagerLogin(1, {})", script());
        } finally {
            service.logout();
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void pageReadsAndSetsTheAppsState() throws Exception {
        assertEquals("{\"marketingVersion\":\"3.0.0\",\"hasNewVersion\":false}", bridge.version());
        // aesEncrypt must give the same result as Helpers.encrypt on the same input.
        assertEquals(Helpers.encrypt("13800000001"), bridge.aesEncrypt("13800000001"));

        assertFalse(bridge.isEnabledGesture());
        Helpers.setLockEnabled(true);
        assertTrue(bridge.isEnabledGesture());
        // Turning the lock off needs no screen; after idling, the lock is disabled.
        bridge.setGestureEnable(false, "onGesture");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Helpers.isLockEnabled());

        // Fingerprint support needs the system feature, detected hardware and at least one
        // enrolled fingerprint in the shadow manager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(fingerprints);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        assertTrue(bridge.isSupportBiometric());
        assertTrue(bridge.hasEnrolled());
        bridge.setBiometricEnable(true, "onBiometric");
        // Enabling biometrics answers at once and stores the flag in the default MMKV under
        // KEY_BIOMETRIC_BIOMETRIC.
        assertEquals("onBiometric(true)", script());
        assertTrue(bridge.isBiometricEnable());
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_BIOMETRIC_BIOMETRIC"));

        // The file is 1,572,864 bytes, which is 1.5 times 1,048,576, so the size reads 1.50MB with
        // two decimals. This holds only while this file is all the cache contains.
        Files.write(new File(app.getCacheDir(), "page.bin").toPath(), new byte[1024 * 1024 + 1024 * 1024 / 2]);
        assertEquals("1.50MB", bridge.getCacheSize());
        bridge.clearCache("onCleared");
        // The clear callback arrives later, so the test waits for it before measuring again.
        LightAppTest.waitFor(() -> "onCleared(true)".equals(script()));
        assertEquals("0.00MB", bridge.getCacheSize());
    }
}

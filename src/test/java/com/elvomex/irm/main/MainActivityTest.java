/*
 * Robolectric tests run MainActivity through HybridProcess, which setUp resets to a new install,
 * and cover the agreement dialog, the upgrade prompt from ConfigService, the ActionActivity popups
 * and the gesture lock on return. Background work is awaited with HybridProcess.waitFor. Screens
 * the app launches are read with HybridProcess.nextStarted, and the tests then start those screens
 * themselves, as the platform would. Flags stored in MMKV, such as showAgreement and
 * actionShowed1, decide what a start shows, so start(true) skips the agreement and the first popup
 * and leaves the upgrade prompt as the first thing shown.
 */
package com.elvomex.irm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.HybridProcess;
import app.agreement.AgreementDialog;
import app.install.TagFragment;
import app.web.Options;
import app.startup.UserRepository;
import app.upgrade.ConfigService;
import app.upgrade.UpgradeManager;

import club.pellerio.support.upgrade.Upgrade;
import club.pellerio.support.webview.WebActivity;

import cn.pellerio.support.appcompat.ExitAppActivity;

import com.elvomex.irm.Action.Action;
import com.elvomex.irm.Action.ActionActivity;
import com.elvomex.irm.JsInterfaceAppImpl;
import com.elvomex.irm.gesture.GestureVerifyActivity;
import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginActivityTest;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import e.w.Helpers;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import popup.ui.ActionHelper;
import popup.ui.ActionImageFragment;

import rallaren.irm.mobile.R;

/** The hybrid main screen: the agreement, the upgrade prompt, the popups and the lock, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        HybridProcess.newInstall();
    }

    /** Starts the main screen as the splash does; agreed: as on a start after the agreement, the guest's popup already seen. */
    private static MainActivity start(boolean agreed) {
        // Without these flags, a start shows the agreement first and, once it is accepted, popup
        // 1.
        if (agreed) {
            MMKV.defaultMMKV().encode("showAgreement", false);
            MMKV.defaultMMKV().encode("actionShowed1", true);
        }
        return HybridProcess.start(MainActivity.class, new Intent());
    }

    /** Starts the popup screen that the app started, as Android would. */
    private static ActionActivity popup(int id) throws InterruptedException {
        // Takes the next launched intent, checks that its Action has the expected id, and starts
        // ActionActivity with that same intent.
        Intent intent = HybridProcess.nextStarted();
        assertEquals(id, ((Action) intent.getSerializableExtra("action")).id);
        return HybridProcess.start(ActionActivity.class, intent);
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        // findFragmentByTag gives null when no fragment has that tag, and the cast keeps the null,
        // so tests can assert that a dialog is absent.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static AlertDialog upgradeDialog() throws InterruptedException {
        // Waits for the newest dialog to be a showing AlertDialog, because the upgrade check
        // answers asynchronously.
        HybridProcess.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the hourly check now, as ConfigService's handler does, until it has answered. */
    private static void checkAgain() throws InterruptedException {
        // Clearing the answer first makes the wait end only when the new check answers, not on the
        // result of an earlier one.
        ConfigService.instance.upgrade = null;
        ConfigService.instance.handler.sendEmptyMessage(1);
        HybridProcess.waitFor(() -> ConfigService.instance.upgrade != null);
    }

    @Test
    public void agreeingStartsTheUpgradeCheckAndThePopups() throws Exception {
        MainActivity main = start(false);
        // decodeBool defaults to true, so a missing key would count as not agreed. The check
        // proves the click wrote false.
        dialog(main, "agreement").requireDialog().findViewById(R.id.agree_btn).performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("showAgreement", true));
        // Agreeing starts popup 1 and the upgrade check, and both show.
        Intent popup = HybridProcess.nextStarted();
        assertEquals(ActionActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(1, ((Action) popup.getSerializableExtra("action")).id);
        assertTrue(upgradeDialog().isShowing());

        // A second start after agreeing shows no agreement dialog.
        assertNull(dialog(start(false), "agreement"));
    }

    @Test
    public void disagreeingClosesAndLogsOut() {
        UserRepository.saveRole(1);
        UserRepository.saveToken("token-1");
        // turned while the agreement shows: one agreement, the screen's new one
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AgreementDialog).count());
        // Disagreeing finishes the screen, signs the user out (role -1, no token), and leaves the
        // upgrade check without an answer.
        dialog(main, "agreement").requireDialog().findViewById(R.id.disagree_btn).performClick();
        assertTrue(main.isFinishing());
        assertEquals(-1, UserRepository.getRole());
        assertNull(UserRepository.getToken());
        assertNull(ConfigService.instance.upgrade);
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity main = start(true);
        AlertDialog dialog = upgradeDialog();
        // The positive button downloads the package and hands it to the installer with
        // ACTION_VIEW, the package-archive type and a read grant on the URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = HybridProcess.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file lands in the external cache as irm-3.1.0.apk. The test opens it as a zip and
        // checks that its first entry, README.txt, names version 3.1.0.
        File apk = new File(main.getExternalCacheDir(), "irm-3.1.0.apk");
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("README.txt", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes()).contains("version 3.1.0"));
        }
    }

    @Test
    public void nextRemindWaitsForTheNextRunAndNotRemindForTheNextVersion() throws Exception {
        start(true);
        AlertDialog first = upgradeDialog();
        // The negative button defers the prompt: a new check in the same run shows no new dialog,
        // so the latest dialog is still the first one.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        checkAgain();
        assertEquals(first, ShadowDialog.getLatestDialog());

        // A new UpgradeManager stands for the next run of the app, and it prompts again.
        ConfigService.instance.upgradeManager = new UpgradeManager(ConfigService.instance.listeners); // the next run
        checkAgain();
        AlertDialog second = upgradeDialog();
        // The neutral button skips this version: even after another new run, no dialog is added,
        // and the one that was shown stays hidden.
        second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ConfigService.instance.upgradeManager = new UpgradeManager(ConfigService.instance.listeners);
        checkAgain();
        assertEquals(second, ShadowDialog.getLatestDialog());
        assertFalse(second.isShowing());
    }

    @Test
    public void guestsPopupShowsItsPictureTitleAndButtonThatLeadsBackToTheMainScreen() throws Exception {
        // Only the agreement is marked as seen, not actionShowed1, so the guest's popup 1 is
        // shown.
        MMKV.defaultMMKV().encode("showAgreement", false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActionActivity popup = popup(1);
        // texts() joins every label in view order, each followed by '|', so this checks the title
        // and button text in sequence.
        assertTrue(texts(popup).contains("业绩说明会|查看详情|"));
        assertTrue(popup.getSupportFragmentManager().getFragments().get(1) instanceof ActionImageFragment);
        popup.findViewById(R.id.tv_enter).performClick();
        Intent back = HybridProcess.nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The return intent has exactly CLEAR_TOP and SINGLE_TOP, so the existing main screen
        // receives it through newIntent instead of a new one being created.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(popup.isFinishing());
        main.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        // After the new intent, the content fragment is the home page, with tag "home" and path
        // "index.html".
        TagFragment home = (TagFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("home", home.tag);
        assertEquals("index.html", home.path);
    }

    @Test
    public void theHomePageShowsAndHidesTheFloatingButtonAndTakesBackFirst() throws Exception {
        MainActivity main = start(true);
        TagFragment home = (TagFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The bridge is the object registered on the home WebView under Options.JS_NAME. Its show
        // and hide calls post to the main looper, so each is followed by an idle.
        JsInterfaceAppImpl bridge = (JsInterfaceAppImpl) shadowOf(home.getWebView()).getJavascriptInterface(Options.JS_NAME);
        bridge.showSuspensionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        bridge.hiddenSuspensionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());

        WebView page = home.getWebView();
        // The page loads asynchronously, so the URL is awaited before it is used as the first
        // history entry.
        HybridProcess.waitFor(() -> page.getUrl() != null);
        String homePage = page.getUrl();
        shadowOf(page).pushEntryToHistory(homePage); // the page, then a link of it, as the WebView records them
        shadowOf(page).pushEntryToHistory(homePage + "#news");
        // The first back goes back in the page's history to the home URL and keeps the screen
        // open. The second finds no history left and finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(homePage, page.getUrl());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void investorsClosedPopupIsNotShownAgainAndAVoiceOnlyOnceCached() throws Exception {
        // An investor with a user id sees popup 1. Closing it sends a closePopups request that is
        // visible only in stdout, so System.out is captured until that line appears and restored
        // in finally.
        UserRepository.saveRole(1);
        UserRepository.getStorage().encode("userId", "popup-investor");
        MainActivity main = start(true);
        ActionActivity first = popup(1);
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            first.findViewById(R.id.tv_enter).performClick();
            HybridProcess.waitFor(() -> log.toString().contains("closePopups"));
        } finally {
            System.setOut(stdout);
        }
        // Takes the screen that the closing click started, so the next popup() reads the voice
        // popup's intent.
        HybridProcess.nextStarted();

        // Fetching the popups again skips the closed popup 1 and shows popup 2. Its voice is on
        // local storage before the popup is checked.
        ActionHelper.INSTANCE.fetchActions(main);
        ActionActivity voice = popup(2);
        assertTrue(texts(voice).contains("董秘说|播放|去看看|"));
        assertTrue(new File(voice.action.localVoicePath).exists());
        voice.findViewById(R.id.tv_enter).performClick();
        Intent page = HybridProcess.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The voice popup's button opens WebActivity. The tag and path are passed in the
        // "extra_arguments" bundle.
        Bundle args = page.getBundleExtra("extra_arguments");
        assertEquals("news", args.getString("extra_tag"));
        assertEquals("detail.html", args.getString("extra_path"));
    }

    /** A manager signs in (the lock and the start's token check are for managers) and sets a gesture. */
    @Test
    public void eachStartVerifiesTheTokenAndAReturnAfterTheLockTimeAsksForTheGesture() throws Exception {
        // Trampoline schedulers make the manager login finish within the clicks; finally restores
        // them and turns the lock off again.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivityTest.managerLogin(login.get(), "13900009001", "dongmi2024");
            assertEquals(2, UserRepository.getRole());
            Helpers.setLockEnabled(true);

            String token = UserRepository.getToken();
            // Creating the main screen verifies the token, which replaces it, and starts no lock
            // screen on that first start.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            assertNotEquals(token, UserRepository.getToken());
            assertNull(shadowOf(main.get()).getNextStartedActivity());

            // The login screen is destroyed and the main screen stopped. The looper's clock then
            // moves five minutes ahead, so the next start counts as a return.
            login.pause().stop().destroy();
            main.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            token = UserRepository.getToken();
            main.start();
            // On return, the main screen starts GestureVerifyActivity with "unlock" set, and it
            // verifies the token again, which replaces it.
            Intent lock = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());
            assertTrue(lock.getBooleanExtra("unlock", false));
            assertNotEquals(token, UserRepository.getToken());
        } finally {
            Helpers.setLockEnabled(false);
            RxJavaPlugins.reset();
            RxAndroidPlugins.reset();
        }
    }

    /**
     * Walks the decor view depth first and appends each TextView's text followed by '|'. For
     * example, a title "A" and a button "B" give "A|B|".
     */
    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Buttons are TextViews, so their labels are included. A TextView's children, if any, are
        // not visited.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void forcedUpgradeOffersOnlyUpgradeOrExit() throws Exception {
        MMKV.defaultMMKV().encode("showAgreement", false);
        MMKV.defaultMMKV().encode("actionShowed1", true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The regular prompt is dismissed first, so that the forced one shown next is the only
        // upgrade dialog.
        upgradeDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Version 9.0.0 with updateState 1 is the forced upgrade passed straight to
        // onUpgradeLoaded, without waiting for the check.
        Upgrade forced = new Gson().fromJson("{\"version\":\"9.0.0\",\"updateState\":1}", Upgrade.class);
        screen.get().onUpgradeLoaded(forced);
        shadowOf(Looper.getMainLooper()).idle();
        // turned: the restored prompt has no callback for its buttons and goes; the screen's own check asks again
        MainActivity main = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(main, "UpgradeFragment"));
        main.onUpgradeLoaded(forced);
        shadowOf(Looper.getMainLooper()).idle();
        // The forced prompt offers exit, and the exit button starts ExitAppActivity.
        Dialog dialog = dialog(main, "UpgradeFragment").requireDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(ExitAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

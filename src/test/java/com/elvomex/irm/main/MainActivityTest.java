package com.elvomex.irm.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.HybridProcess;
import app.startup.UserRepository;
import app.upgrade.ConfigService;
import app.upgrade.UpgradeManager;

import club.pellerio.support.upgrade.Upgrade;

import cn.pellerio.support.appcompat.ExitAppActivity;

import com.elvomex.irm.Action.Action;
import com.elvomex.irm.Action.ActionActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rallaren.irm.mobile.R;

/** The hybrid main screen: the agreement, the upgrade prompt and the popups, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        HybridProcess.newInstall();
    }

    /** Starts the main screen as the splash does; agreed: as on a start after the agreement, the guest's popup already seen. */
    private static MainActivity start(boolean agreed) {
        if (agreed) {
            MMKV.defaultMMKV().encode("showAgreement", false);
            MMKV.defaultMMKV().encode("actionShowed1", true);
        }
        return HybridProcess.start(MainActivity.class, new Intent());
    }

    private static DialogFragment dialog(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static AlertDialog upgradeDialog() throws InterruptedException {
        HybridProcess.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the hourly check now, as ConfigService's handler does, until it has answered. */
    private static void checkAgain() throws InterruptedException {
        ConfigService.instance.upgrade = null;
        ConfigService.instance.handler.sendEmptyMessage(1);
        HybridProcess.waitFor(() -> ConfigService.instance.upgrade != null);
    }

    @Test
    public void agreeingStartsTheUpgradeCheckAndThePopups() throws Exception {
        MainActivity main = start(false);
        dialog(main, "agreement").requireDialog().findViewById(R.id.agree_btn).performClick();
        assertFalse(MMKV.defaultMMKV().decodeBool("showAgreement", true));
        Intent popup = HybridProcess.nextStarted();
        assertEquals(ActionActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(1, ((Action) popup.getSerializableExtra("action")).id);
        assertTrue(upgradeDialog().isShowing());

        assertNull(dialog(start(false), "agreement"));
    }

    @Test
    public void disagreeingClosesAndLogsOut() {
        UserRepository.saveRole(1);
        UserRepository.saveToken("token-1");
        MainActivity main = start(false);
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
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = HybridProcess.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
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
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        checkAgain();
        assertEquals(first, ShadowDialog.getLatestDialog());

        ConfigService.instance.upgradeManager = new UpgradeManager(ConfigService.instance.listeners); // the next run
        checkAgain();
        AlertDialog second = upgradeDialog();
        second.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ConfigService.instance.upgradeManager = new UpgradeManager(ConfigService.instance.listeners);
        checkAgain();
        assertEquals(second, ShadowDialog.getLatestDialog());
        assertFalse(second.isShowing());
    }

    @Test
    public void forcedUpgradeOffersOnlyUpgradeOrExit() throws Exception {
        MainActivity main = start(true);
        upgradeDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Upgrade forced = new Gson().fromJson("{\"version\":\"9.0.0\",\"updateState\":1}", Upgrade.class);
        main.onUpgradeLoaded(forced);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialog(main, "UpgradeFragment").requireDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(ExitAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

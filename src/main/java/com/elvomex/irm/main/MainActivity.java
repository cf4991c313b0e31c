package com.elvomex.irm.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.agreement.AgreementDialog;
import app.agreement.MainAgreementHandler;
import app.agreement.PageStateListener;
import app.agreement.WebPageFragment;
import app.install.TagFragment;
import app.upgrade.ConfigService;
import app.upgrade.UpgradeManager;

import club.pellerio.support.upgrade.Upgrade;

import com.elvomex.irm.Action.Action;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import popup.ui.ActionHelper;

import rallaren.irm.mobile.R;

/**
 * Main screen of the hybrid generation: the home light app (WebPageFragment of the built-in tag
 * home, at the intent's arg_path, back going through its history first; a popup's tag app_ircs
 * comes back here), the user agreement until it is agreed to (MainAgreementHandler, which then
 * starts the config check and the popups), the popup that ActionHelper's "action_data" broadcast
 * brings, and the upgrade prompt when ConfigService reports a newer version.
 */
public class MainActivity extends AppCompatActivity implements ConfigService.ConfigListener, PageStateListener {
    public static final String HOME_TAG = "home";

    /** The popup to show: the first one that ActionHelper's last fetch left to display. */
    public Action actionContainer;

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onActionsLoaded();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_hybrid);
        showHome(getIntent());
        ActionHelper.INSTANCE.registerActionReceiver(this, actionReceiver);
        MainAgreementHandler handler = new MainAgreementHandler(this);
        if (MMKV.defaultMMKV().decodeBool("showAgreement", true)) {
            AgreementDialog dialog = new AgreementDialog();
            dialog.listener = handler;
            dialog.show(getSupportFragmentManager(), "agreement");
        } else {
            handler.onAgree();
        }
    }

    /** A popup's button comes back here (CLEAR_TOP, SINGLE_TOP) with the page to show. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showHome(intent);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        ConfigService.instance.listeners.remove(this);
        super.onDestroy();
    }

    public final void showHome(Intent intent) {
        TagFragment fragment = new WebPageFragment();
        fragment.setArguments(TagFragment.newArguments(HOME_TAG, intent.getStringExtra("arg_path")));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    /** Back goes through the home page's history before it leaves, as WebActivity's does. */
    @Override
    public void onBackPressed() {
        TagFragment home = (TagFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (home != null && home.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Loads the popup's picture first (a video has none), then shows it as ActionHelper decides. */
    public final void onActionsLoaded() {
        if (ActionHelper.INSTANCE.displayActions.isEmpty()) {
            return;
        }
        Action action = actionContainer = ActionHelper.INSTANCE.displayActions.get(0);
        Observable.<Boolean>create(emitter -> {
            if (action.displayImg == null) {
                emitter.onNext(true);
            } else {
                ActionHelper.loadDisplayImage(this, action, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> ActionHelper.INSTANCE.onShowResult(this, action, show), e -> ActionHelper.logFetchError(this, e));
    }

    /** The home page shows the floating button (its bridge's showSuspensionView). */
    @Override
    public void onLoadStart() {
        findViewById(R.id.fab).setVisibility(View.VISIBLE);
    }

    /** The home page hides the floating button (hiddenSuspensionView). */
    @Override
    public void onLoadFinish() {
        findViewById(R.id.fab).setVisibility(View.GONE);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onDialogShown() {
    }

    @Override
    public void onDialogDismissed() {
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
    }

    /**
     * A newer version: a forced one (updateState 1) in UpgradeDialogFragment (upgrade or exit),
     * another in the dialog with "next remind" (this run) and "not remind" (this version).
     */
    @Override
    public void onUpgradeLoaded(Upgrade upgrade) {
        UpgradeManager manager = ConfigService.instance.upgradeManager;
        if (upgrade == null || manager.showing || upgrade.version.equals(manager.ignoredVersion)
                || upgrade.version.equals(MMKV.mmkvWithID("Upgrade").decodeString("ignore_version"))) {
            return;
        }
        if (upgrade.isForcedUpdate()) {
            manager.showUpgradeFragment(this, upgrade);
        } else {
            manager.showUpgradeDialog(this, upgrade);
        }
    }
}

/*
 * Carries out the user's choice from AgreementDialog for a MainActivity. Agreeing registers the
 * activity with ConfigService, gives it a fixed config JSON location and version, posts message 1
 * to its handler and fetches popup actions. Disagreeing finishes the activity and logs the user
 * out.
 */
package app.agreement;

import com.elvomex.irm.main.MainActivity;

import app.upgrade.ConfigService;

import popup.ui.ActionHelper;
import app.login.LoginService;

public class MainAgreementHandler implements AgreementDialog.AgreementListener {

    public MainAgreementHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onAgree() {

        ConfigService manager = ConfigService.instance;
        manager.listeners.add(activity);
        manager.appId = "https://assets.example/extmobile/appresources/ircsapp/native/android_app_config.json";
        manager.currentVersion = "3.0.0";
        // Removing any pending what=1 message first leaves a single queued one, even if onAgree
        // runs twice.
        manager.handler.removeMessages(1);
        manager.handler.sendEmptyMessage(1);
        ActionHelper.INSTANCE.fetchActions(activity);
        // A popup already loaded is shown; none is loaded before the first fetch ends.
        if (activity.actionContainer != null) {
            ActionHelper.INSTANCE.showAction(activity, activity.actionContainer);
        }
    }

    public void onDisagree() {
        activity.finish();
        LoginService.getInstance(activity).logout();
    }

    public final MainActivity activity;
}

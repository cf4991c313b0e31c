package rallaren.irm.mobile.data;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import app.drawable.TbsManager;
import app.log.LogClient;
import app.log.LogFacade;
import app.net2.SharedState;
import app.startup.HttpConfig;
import app.startup.JsInterfaceFactory;
import app.startup.LockLifecycleCallbacks;
import app.upgrade.ConfigService;
import app.upgrade.UpgradeManager;
import app.web.WebConfig;
import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DownloadTaskManager;
import rallaren.irm.mobile.dialog.MyDialog;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.util.VolleyUtil;

/**
 * The application: the signed-in account, the cached "my info", one fragment history per bottom
 * tab, and the request queues and skin, which are set up here before any screen starts. For the
 * hybrid generation it also sets up what its classes read as done: the app lock, the HTTP
 * configuration, the log client, the X5 engine, the upgrade prompt and the light apps' bridge
 * (JsInterfaceAppImpl).
 */
public class EasyIRApplication extends Application {
	/** The number of bottom tabs, one history each. */
	private static final int TAB_COUNT = 5;

	public static Account account;
	public static MyInfo myInfo;
	public static long myInfoInTimeMilli;
	public static TabHistory[] fragmentHistory;

	private static EasyIRApplication instance;

	public int currentTab;
	public int oldTab;
	public String versionStr;
	public boolean hasNerVersion;
	public QuestionTypes questionTypes;

	public static EasyIRApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		clearTabs();
		try {
			versionStr = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionStr = "";
		}
		VolleyUtil.init(this);
		SkinUtil.init(this);
		registerActivityLifecycleCallbacks(new LockLifecycleCallbacks());
		SharedState.registry = new HttpConfig(this);
		LogFacade.delegate = new LogClient(this);
		TbsManager.initTbs(this);
		ConfigService.instance.upgradeManager = new UpgradeManager(ConfigService.instance.listeners);
		WebConfig.OPTIONS.provider = new JsInterfaceFactory();
	}

	/** Empty histories for the bottom tabs, the first one current. */
	private void clearTabs() {
		fragmentHistory = new TabHistory[TAB_COUNT];
		for (int i = 0; i < TAB_COUNT; i++) {
			fragmentHistory[i] = new TabHistory();
		}
		currentTab = 0;
		oldTab = 0;
	}

	/**
	 * Asks whether to leave the app. On yes the download states are kept, the screen closes, and
	 * the tabs start empty again, as the fragments they hold close with it.
	 */
	public void showExitAppDialog(final Activity activity) {
		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DownloadTaskManager.saveTaskStatus(activity);
				activity.finish();
				clearTabs();
			}
		};
		MyDialog.showAlertDialog(activity, activity.getString(R.string.prompt), "确定退出应用?",
				activity.getString(R.string.cancel), activity.getString(R.string.confirm),
				cancelListener, exitListener, null);
	}
}

/*
 * Hosts the bottom tab bar. When no account is logged in or the first-run flag is still set,
 * onCreate sends the user to WelcomeActivity. Otherwise it checks for updates and shows the tab 0
 * fragment. Tab indices tie the radio buttons to class names in Constant.fragmentArra, which are
 * instantiated by reflection. They also index the shared currentTab, oldTab and fragmentHistory in
 * EasyIRApplication. onNewIntent re-selects the stored tab, and Back either steps back within a
 * tab or offers to exit.
 */
package rallaren.irm.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.UpdateManager;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.LogUtil;

import com.baidu.mobstat.StatService;

/**
 * 主界面类
 * 
 */
public class MainActivity extends BaseActivity {
	private static String TAG = "MainActivity";

	private RadioGroup rgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");

		SharedPreferences preferences = getSharedPreferences("Preference_First_In",
				Context.MODE_PRIVATE);
		// Defaults to true, so a device that never wrote this key counts as a first run.
		boolean isFirstIn = preferences
				.getBoolean("isFirstIn", true);
		/*
		 * 若account=null，或者是程序第一次运行，直接进入欢迎界面
		 */
		if (EasyIRApplication.account == null || isFirstIn) {
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		} else {

			new UpdateManager(this).checkVersion(EasyIRApplication.getInstance().versionStr, false);
			showTab(new LatestRepliesFragment(), 0,
					0);

			setContentView(R.layout.activity_main);
			initView();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The listener is detached while the button is checked in code, otherwise setChecked would
		// fire onCheckedChanged and build a second fragment; it is reattached at the end. rgs is
		// assigned only on the logged-in path of onCreate.
		rgs.setOnCheckedChangeListener(null);
		((RadioButton) rgs.getChildAt(EasyIRApplication.getInstance().currentTab))
				.setChecked(true);
		Fragment fragment;
		try {
			fragment = (Fragment) Class.forName(
					Constant.fragmentArra[EasyIRApplication.getInstance().currentTab]).newInstance();
		} catch (Exception e) {
			// Any failure to build the class named for the tab falls back to
			// LatestRepliesFragment.
			fragment = new LatestRepliesFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("entry_fragment", true);
		fragment.setArguments(bundle);
		showTab(fragment, EasyIRApplication.getInstance().oldTab, EasyIRApplication.getInstance().currentTab);
		// oldTab is updated after showTab so that call still receives the previous index.
		EasyIRApplication.getInstance().oldTab = EasyIRApplication.getInstance().currentTab;
		rgs.setOnCheckedChangeListener(tabOnCheckedChangeListener);
	}

	private void initView() {

		initTitleBar(0, 0, 0);

		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		rgs.setOnCheckedChangeListener(tabOnCheckedChangeListener);
	}

	/**
	 * 返回键响应
	 */
	@Override
	public void onBackPressed() {
		int currentTab = EasyIRApplication.getInstance().currentTab;
		Fragment fragment = EasyIRApplication.fragmentHistory[currentTab].getLast();
		// If no fragment is recorded for the tab, Back does nothing.
		if (fragment == null)
			return;
		switch (currentTab) {
		case 0:
			EasyIRApplication.getInstance().showExitAppDialog(MainActivity.this);
			break;
		case 1:
			// On tabs 1 and 4, Back offers to exit only from the tab's root page (MyPageFragment
			// or MyModuleFragment, and MoreFragment); deeper pages step back within the tab, while
			// tabs 0, 2 and 3 always offer to exit.
			if (fragment instanceof MyPageFragment || fragment instanceof MyModuleFragment) {
				EasyIRApplication.getInstance().showExitAppDialog(MainActivity.this);
			} else {
				onBackInTab(currentTab);
			}
			break;
		case 2:
			EasyIRApplication.getInstance().showExitAppDialog(MainActivity.this);
			break;
		case 3:
			EasyIRApplication.getInstance().showExitAppDialog(MainActivity.this);
			break;
		case 4:
			if (fragment instanceof MoreFragment) {
				EasyIRApplication.getInstance().showExitAppDialog(MainActivity.this);
			} else {
				onBackInTab(currentTab);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 底部Tab选项卡切换监听
	 */
	private RadioGroup.OnCheckedChangeListener tabOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int count = rgs.getChildCount();
			for (int i = 0; i < count; i++) {
				// The child position i is the tab index, so the order of the radio buttons must
				// match Constant.fragmentArra and tabHostEventArray.
				if (rgs.getChildAt(i).getId() != checkedId) {
					continue;
				} else {
					Fragment fragment = null;
					try {
						fragment = (Fragment) Class.forName(Constant.fragmentArra[i]).newInstance();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("entry_fragment", true);
					fragment.setArguments(bundle);
					// showTab gets the old currentTab before it is overwritten with i.
					showTab(fragment, EasyIRApplication.getInstance().currentTab, i);
					EasyIRApplication.getInstance().currentTab = i;

					// Records a statistics event whose id and label are the two entries stored for
					// this tab.
					StatService.onEvent(MainActivity.this,
							Constant.Statistics.tabHostEventArray[i][0],
							Constant.Statistics.tabHostEventArray[i][1]);

					break;
				}
			}

		}
	};

}

/*
 * Base for the app's activities. It builds the shared title bar, routes clicks, tracks whether
 * fragment transactions may be committed, and drives per-tab fragment stacks kept in
 * EasyIRApplication.fragmentHistory. The lifecycle hooks report to StatService, apply the current
 * skin on resume, and cancel network requests tagged with the subclass's simple name on stop;
 * request uses that same tag. Subclasses override onTitleLeftBtnClick, onTitleRightBtnClick and
 * myOnClick, because onClick is final, and they receive network results through
 * parseNetworkResponse.
 */
package rallaren.irm.mobile.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DataManager;
import rallaren.irm.mobile.controller.IVolleyResponse;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.util.TimeUtil;
import rallaren.irm.mobile.util.VolleyUtil;

import com.baidu.mobstat.StatService;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, IVolleyResponse {
	protected TextView leftTextView;
	protected TextView rightTextView;
	protected TextView titleTextView;
	protected View titleLayout;
	protected String beginDate;
	protected View baseBack;

	/**
	 * When set, the first press of the back key goes to this callback instead of the default
	 * handling.
	 */
	private KeyInterface onKeyInterface;
	private View loadingView;
	private View noDataView;
	
	/**
	 * True from onStart or onResume until onSaveInstanceState, because FragmentManager throws
	 * IllegalStateException on commits made after the state is saved.
	 */
	private boolean mIsSafeToCommitTransactions;

	private String TAG = "BaseActivity";

	public void setOnKeyInterface(KeyInterface onKeyInterface) {
		this.onKeyInterface = onKeyInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		LogUtil.d(TAG, "onStart()");
		mIsSafeToCommitTransactions = true;
	}

	@Override
	protected void onResume() {

		StatService.onResume(this);
		super.onResume();
		LogUtil.d(TAG, "onResume()");
		mIsSafeToCommitTransactions = true;
		SkinUtil.applyCurrentSkin(this);

	}

	@Override
	protected void onPause()
	{
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d(TAG,
				new StringBuilder(String.valueOf(getClass().getSimpleName()))
						.append(" onStop()").toString());
		// The tag matches the one request passes to DataManager, so this screen's requests are
		// cancelled when it stops.
		VolleyUtil.cancelRequests(getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.d(TAG, "onSaveInstanceState()");
		mIsSafeToCommitTransactions = false;
	}
	
	public boolean isSafeToCommitTransactions() {
		return mIsSafeToCommitTransactions;
	}

	public void showFragment(FragmentTransaction ft, Fragment fragment) {
		LogUtil.d(TAG, "showFragment()");
		// A null fragment is ignored, and a fragment that is already visible is not shown again.
		if (fragment != null && fragment.isHidden()) {
			ft.show(fragment);
		}
	}

	public void hideFragment(FragmentTransaction ft, Fragment fragment) {
		LogUtil.d(TAG, "hideFragment()");
		if (fragment != null && !fragment.isHidden()) {
			ft.hide(fragment);
		}
	}

	/**
	 * Hides the last fragment of the old tab in its own committed transaction and calls its
	 * onPause by hand, since hiding does not pause a fragment. It then shows the given fragment in
	 * the new tab's history. A null last fragment skips the hide.
	 */
	protected void showTab(Fragment fragment, int oldTabIndex, int newTabIndex) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment oldFragment = EasyIRApplication.fragmentHistory[oldTabIndex]
				.getLast();

		if (oldFragment != null) {
			oldFragment.onPause();
			ft.hide(oldFragment);
			ft.commit();
		}

		showFragment(fragment, newTabIndex);
	}

	protected void switchFragment(Fragment fragment, int tabIndex) {
		// Passes the same index as old and new tab, so the tab's current top is hidden before the
		// new fragment is shown.
		showTab(fragment, tabIndex, tabIndex);
	}

	/**
	 * Shows the second-to-last history entry through switchFragment and then calls
	 * removeLastButOne on the history; nothing happens when there is no such entry.
	 */
	protected void onBackInTab(int tabIndex) {
		Fragment fragment = EasyIRApplication.fragmentHistory[tabIndex]
				.getLastButOne();

		if (fragment != null) {
			switchFragment(fragment, tabIndex);
			EasyIRApplication.fragmentHistory[tabIndex].removeLastButOne();
		}
	}

	/**
	 * History entries are looked up by simple class name, so each tab keeps one instance per
	 * fragment class. A new class is added to R.id.tab_content with that name as its tag and
	 * appended to the history. A class already present has its stored instance moved to the front
	 * and shown, and the passed instance is used only for its arguments.
	 */
	protected void showFragment(Fragment fragment, int tabIndex) {
		int index = EasyIRApplication.fragmentHistory[tabIndex]
				.isInHistory(fragment.getClass().getSimpleName());
		if (index < 0) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(R.id.tab_content, fragment, fragment.getClass()
					.getSimpleName());
			ft.commit();
			EasyIRApplication.fragmentHistory[tabIndex]
					.addToTabHistory(fragment);
		} else {
			Fragment f = EasyIRApplication.fragmentHistory[tabIndex]
					.moveToFront(index);
			/** 把当前fragment传入的bundle，复制到栈中 */
			if (f.getArguments() != null && fragment.getArguments() != null
					&& f.getArguments() != fragment.getArguments()) {
				f.getArguments().clear();
				f.getArguments().putAll(fragment.getArguments());
			}
			// onResume is called by hand because show alone does not resume the stored fragment.
			f.onResume();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.show(f);
			ft.commit();
		}
	}

	protected void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}

	protected void initTitleBar(int leftDrawableResId, int titleStrResId,
			int rightDrawableResId) {
		String titleStr = null;
		// A title resource of 0 means no title, which leaves the title view untouched.
		if (titleStrResId != 0) {
			titleStr = getString(titleStrResId);
		}
		initTitleBar(leftDrawableResId, titleStr, rightDrawableResId, false);
	}
	
	protected void initTitleBarWithDropDownIcon(int leftDrawableResId,
			int titleStrResId, int rightDrawableResId, View.OnClickListener listener) {
		String titleStr = null;
		if (titleStrResId != 0) {
			titleStr = getString(titleStrResId);
		}
		initTitleBar(leftDrawableResId, titleStr, rightDrawableResId, true, listener);
	}

	protected void initTitleBar(int leftDrawableResId, String titleStr,
			int rightDrawableResId, boolean dropdonwVisiable) {
		initTitleBar(leftDrawableResId, titleStr, rightDrawableResId,
				dropdonwVisiable, null);
	}

	protected void initTitleBar(int leftDrawableResId, String titleStr,
			int rightDrawableResId, boolean dropdonwVisiable, View.OnClickListener listener) {
		// Each view is looked up again on every call, and any that is missing is skipped, so
		// layouts without a title bar still work.
		leftTextView = (TextView) findViewById(R.id.left_btn_tv);
		rightTextView = (TextView) findViewById(R.id.right_btn_tv);
		titleTextView = (TextView) findViewById(R.id.title_tv);
		if (leftTextView != null) {
			leftTextView.setBackgroundResource(leftDrawableResId);
			leftTextView.setOnClickListener(this);
		}
		// An empty title leaves the title view's text, arrow and listener as they were.
		if (titleTextView != null && !TextUtils.isEmpty(titleStr)) {
			titleTextView.setText(titleStr);

			// The arrow goes in the right-hand drawable slot only for a dropdown title; otherwise
			// all drawables are cleared.
			titleTextView.setCompoundDrawablesWithIntrinsicBounds(
					0,
					0,
					dropdonwVisiable ? R.drawable.ic_down_arrow
							: 0, 0);
			if (!dropdonwVisiable) {
				titleTextView.setOnClickListener(null);
			} else {
				titleTextView.setOnClickListener(listener);	
			}
		}
		if (rightTextView != null) {
			rightTextView.setBackgroundResource(rightDrawableResId);
			rightTextView.setOnClickListener(this);
		}

		// Cached here, so setLoadingViewVisibility and setNoDataViewVisible do nothing until
		// initTitleBar has run.
		loadingView = findViewById(R.id.page_loading_layout);
		noDataView = findViewById(R.id.page_nodata_layout);
	}

	protected void onTitleLeftBtnClick() {

	}

	protected void onTitleRightBtnClick() {

	}

	public View getTitleView() {
		// Found once and then cached.
		if (titleLayout == null) {
			titleLayout = findViewById(R.id.title_layout);
		}

		return titleLayout;
	}

	/**
	 * Final, so the title buttons always reach their hooks, and subclasses handle every other view
	 * in myOnClick.
	 */
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn_tv:
			onTitleLeftBtnClick();
			break;
		case R.id.right_btn_tv:
			onTitleRightBtnClick();
			break;
		default:
			myOnClick(v);
			break;
		}
	}

	protected void myOnClick(View v) {

	}

	public final void request(String url, Map<String, String> params,
			Type objType, int requestType) {
		// By default, DataManager's own error handling is turned off.
		request(url, params, objType, requestType, false);
	}

	public final void request(String url, Map<String, String> params,
			Type objType, int requestType, boolean defaultErrEnable) {
		// A new DataManager is created for each call. The class's simple name tags the request so
		// that onStop can cancel it.
		DataManager<BaseActivity> dataManager = new DataManager<BaseActivity>(
				this, this);
		dataManager.setDefaultErrEnable(defaultErrEnable);
		dataManager.request(url, params, objType, requestType,
				getClass().getSimpleName());
	}

	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the first event of a held back key is forwarded, and only when a callback is
		// registered; the event is then reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& onKeyInterface != null) {
			onKeyInterface.onKeyCallback();
			handled = true;
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	protected void setLoadingViewVisibility(int visibility) {
		if (loadingView != null) {
			loadingView.setVisibility(visibility);
		}
	}

	protected void showNormalErrorMsg() {
		Toast.makeText(this, R.string.nomal_error_msg, Toast.LENGTH_SHORT)
				.show();
	}

	protected void toastMsg(int strResId) {
		Toast.makeText(this, strResId, Toast.LENGTH_SHORT)
				.show();
	}

	protected void toastMsg(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT)
				.show();
	}
	
	protected String getItemTimeAddOneSecond(Object item) {
		// Returns getItemTime's value unchanged.
		String result = getItemTime(item);
		return result;
	}
	
	/**
	 * Uses the time field for questions and news and releaseDate for investor-relation items; any
	 * other type gives "".
	 */
	protected String getMixItemTime(Object item) {
		String result = "";
		if (item instanceof QuestionItem) {
			QuestionItem lastQuestion = (QuestionItem) item;
			result = lastQuestion.time;
		} else if (item instanceof CompanyNewsItem) {
			CompanyNewsItem companyNewsItem = (CompanyNewsItem) item;
			result = companyNewsItem.time;
		} else if (item instanceof InvestorRelationItem) {
			result = ((InvestorRelationItem) item).releaseDate;
		}
		return result;
	}
	
	protected String getItemTime(Object item) {
		String result = "";
		if (item instanceof QuestionItem) {
			QuestionItem lastQuestion = (QuestionItem) item;
			// Prefers questionTime and falls back to questionDate when it is null.
			if (lastQuestion.questionTime != null) {
				result = lastQuestion.questionTime;
			}
			else {
				result = lastQuestion.questionDate;
			}
		} else if (item instanceof CompanyNewsItem) {
			CompanyNewsItem companyNewsItem = (CompanyNewsItem) item;
			result = companyNewsItem.createDate;
		} else if (item instanceof InvestorRelationItem) {
			result = ((InvestorRelationItem) item).releaseDate;
		}
		return result;
	}

	protected String getFromDate(String endDateTimeStr) {
		// Gives "" when TimeUtil cannot parse the input.
		String fromDate = "";
		Date endDate = TimeUtil.getDate(endDateTimeStr);
		if (endDate != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(endDate);
			// Calendar pins the day of month to the shorter month, so an end date of 31 March
			// gives 28 or 29 February.
			calendar.add(Calendar.MONTH, -1);
			fromDate = TimeUtil.getTimeStr(calendar.getTime());
		}
		LogUtil.d(TAG, "==========" + fromDate);
		return fromDate;
	}

	protected String getFromDateHundredDay(String endDateTimeStr) {
		String fromDate = "";
		Date endDate = TimeUtil.getDate(endDateTimeStr);
		if (endDate != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(endDate);
			// add normalises across year boundaries, so 50 days into a year gives a date 50 days
			// back in the previous year.
			calendar.add(Calendar.DAY_OF_YEAR, -100);
			fromDate = TimeUtil.getTimeStr(calendar.getTime());
		}
		LogUtil.d(TAG, "==========" + fromDate);
		return fromDate;
	}
	
	protected String getFromDateInYear(String endDateTimeStr) {
		String fromDate = "";
		Date endDate = TimeUtil.getDate(endDateTimeStr);
		if (endDate != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(endDate);
			// An end date of 29 February gives 28 February of the year before.
			calendar.add(Calendar.YEAR, -1);
			fromDate = TimeUtil.getTimeStr(calendar.getTime());
		}
		LogUtil.d(TAG, "==========" + fromDate);
		return fromDate;
	}

	protected void setNoDataViewVisible(boolean visible) {
		if (noDataView != null) {
			// setVisibility is called only when the visibility actually changes.
			if (visible && noDataView.getVisibility() != View.VISIBLE) {
				noDataView.setVisibility(View.VISIBLE);
			}
			else if (!visible && noDataView.getVisibility() != View.GONE) {
				noDataView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Undoes startRotateTitleLeftBtn by making the button clickable again and clearing its
	 * animation.
	 */
	protected void stopRotateTitleLeftBtn()
	{
		if (leftTextView != null)
		{
			leftTextView.setClickable(true);
			leftTextView.clearAnimation();
		}
	}

	/**
	 * Spins the left title button and disables clicks on it while it turns; this relies on
	 * initTitleBar having set leftTextView.
	 */
	protected void startRotateTitleLeftBtn()
	{
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null)
		{
			leftTextView.setClickable(false);
			leftTextView.startAnimation(operatingAnim);
		}
	}


	/**
	 * Set through setOnKeyInterface to take over the first back-key press from onKeyDown.
	 */
	public interface KeyInterface {
		public void onKeyCallback();
	}

}

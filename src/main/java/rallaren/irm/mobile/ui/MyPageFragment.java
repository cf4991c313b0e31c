package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.MyCollect;
import rallaren.irm.mobile.data.MyInfo;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Personal page showing portrait, name and five counters. The fetched info is kept app-wide and
 * refetched once TimeUtil.isFiveMinuInterval reports the cached time as due.
 */
public class MyPageFragment extends BaseFragment {
	/** 个人主页数据请求类型 **/
	private static final int REQUEST_TYPE_MYPAGE = 0;

	private MyModuleFragment fragment;
	String[] mypage_style;

	private ForegroundColorSpan colorSpan;
	private SpannableString spannableStr;

	private TextView mTxtInfoStyle[];
	private ImageView mImgPortrait, mypageBgIv;
	private TextView mTxtUsername, mTxtUserSetting;
	private MyInfo myInfo;

	private String TAG = "MyPageFragment";

	/**
	 * Counter order matches txt_ids and mypage_style: questions, companies, investors, fans,
	 * favorites.
	 */
	private String accounts[] = new String[5];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		mypage_style = getResources().getStringArray(R.array.mypage_style);
		// Sized from mypage_style, while initViews and showData index txt_ids and accounts with
		// the same index. The string array must therefore hold at most 5 entries.
		mTxtInfoStyle = new TextView[mypage_style.length];
		colorSpan = new ForegroundColorSpan(Color.parseColor("#3c96d2"));
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_mypage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public void initViews(View view) {
		// 皮肤背景
		mypageBgIv = (ImageView) view.findViewById(R.id.mypage_bg_iv);

		mImgPortrait = (ImageView) view.findViewById(R.id.img_user_portrait);
		mTxtUsername = (TextView) view.findViewById(R.id.txt_username);
		mTxtUserSetting = (TextView) view.findViewById(R.id.txt_user_setting);
		mTxtUserSetting.setOnClickListener(this);

		int txt_ids[] = { R.id.txt_question, R.id.txt_company,
				R.id.txt_investment, R.id.txt_audience, R.id.txt_collect };
		for (int i = 0; i < mypage_style.length; i++) {
			mTxtInfoStyle[i] = (TextView) view.findViewById(txt_ids[i]);
			mTxtInfoStyle[i].setOnClickListener(this);
			// Counters start as "0" with a highlight length of 0, so nothing is colored until data
			// arrives.
			String str = "0" + "\n" + mypage_style[i];
			highlight(str, 0, mTxtInfoStyle[i]);
		}
		// The list fragment is looked up by its tag, "moduleFragment". onTitleLeftBtnClick uses it
		// to refresh the list together with the header.
		fragment = (MyModuleFragment) mParent.getSupportFragmentManager()
				.findFragmentByTag("moduleFragment");
	}

	/**
	 * 高亮显示前 lenth 个字符
	 */
	private void highlight(String str, int lenth, TextView text) {
		// The color covers characters [0, lenth). For "12\nQuestions" with a length of 2, only
		// "12" is colored.
		spannableStr = new SpannableString(str);
		spannableStr.setSpan(colorSpan, 0, lenth,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		text.setText(spannableStr);
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.txt_question:
			mParent.switchFragment(QuestionsFragment.newInstance(),
					1);
			break;
		case R.id.txt_company:
			mParent.switchFragment(
					CompanyFragment.newInstance(1),
					1);
			break;
		case R.id.txt_investment:
			mParent.switchFragment(
					InvestorFragment
							.newInstance(Constant.INVESTOR_TYPE_MY),
					1);
			break;
		case R.id.txt_audience:
			mParent.switchFragment(
					InvestorFragment
							.newInstance(Constant.INVESTOR_TYPE_FANS),
					1);
			break;
		case R.id.txt_collect:
			mParent.switchFragment(
					MyCollectFragment.newInstance(new MyCollect()),
					1);
			break;
		case R.id.txt_user_setting:
			Intent intent = new Intent(mParent, SettingActivity.class);
			mParent.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置皮肤背景
		mypageBgIv.setBackgroundResource(SkinUtil.getMyPageBgResId());
		myInfo = EasyIRApplication.myInfo;
		// Refetch when nothing is cached or the cache time is due; otherwise render the cached
		// copy without a request.
		if (myInfo == null
				|| TimeUtil
						.isFiveMinuInterval(EasyIRApplication.myInfoInTimeMilli)) {
			HashMap<String, String> params = new HashMap<String, String>();
			boolean isLogin = EasyIRApplication.account != null;
			if (isLogin) {
				params.put("access_token",
						EasyIRApplication.account.access_token);
				request("https://irm.example/ircs/v/ircs/myInformation", params, MyInfo.class,
						REQUEST_TYPE_MYPAGE);
			} else {
				// When logged out this returns before the title button rotation is stopped.
				return;
			}
		} else {
			showData();
		}
		mParent.stopRotateTitleLeftBtn();
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onTitleRightBtnClick() {
		mParent.startActivity(new Intent(mParent, PublishActivity.class));
	}

	@Override
	protected void onTitleLeftBtnClick() {
		boolean isLogin = EasyIRApplication.account != null;
		if (isLogin) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token", EasyIRApplication.account.access_token);
			request("https://irm.example/ircs/v/ircs/myInformation", params, MyInfo.class, REQUEST_TYPE_MYPAGE);
			fragment.onTitleLeftBtnClick();
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		LogUtil.d(TAG, "parseNetworkResponse()");
		if (isSucced) {
			myInfo = (MyInfo) responseObj;
			// Only code 200 updates the shared cache and its timestamp. Other codes leave the
			// cache unchanged and show a server error.
			if (myInfo.code == 200) {
				// 存入缓存并标记缓存时间
				EasyIRApplication.myInfo = myInfo;
				EasyIRApplication.myInfoInTimeMilli = System
						.currentTimeMillis();

				// 更新界面
				showData();
			} else {
				mParent.toastMsg(R.string.server_error);
			}
		} else {
			mParent.toastMsg(error.errorMsg);
		}
	}

	private void showData() {
		// The portrait URL is szseAddress, a slash, then logoPath.
		ImageUtil.loadImageByVolley(mImgPortrait, myInfo.szseAddress + "/"
				+ myInfo.items.logoPath);
		mTxtUsername.setText(myInfo.items.name + "");

		accounts[0] = myInfo.items.questionCount + "";
		accounts[1] = myInfo.items.companyCount + "";
		accounts[2] = myInfo.items.investorCount + "";
		accounts[3] = myInfo.items.fans + "";
		accounts[4] = myInfo.items.favoriteCount + "";

		for (int i = 0; i < mypage_style.length; i++) {
			String str1 = accounts[i] + "" + "\n" + mypage_style[i];
			highlight(str1, accounts[i].length(), mTxtInfoStyle[i]);

		}
	}

	@Override
	public void initTitle() {
		mParent.initTitleBar(R.drawable.ref_bg, R.string.my,
				R.drawable.post_bg);
		mParent.titleTextView.setOnClickListener(null);
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
		List<Fragment> mfragments = mParent.getSupportFragmentManager()
				.getFragments();
		FragmentTransaction fts = mParent.getSupportFragmentManager()
				.beginTransaction();
		// Every visible fragment except this page and MyModuleFragment is hidden through the one
		// shared transaction.
		if (mfragments != null && mfragments.size() > 0) {
			for (Fragment fragment : mfragments) {
				if (fragment instanceof MyPageFragment) {
					continue;
				}
				if (fragment instanceof MyModuleFragment) {
					continue;
				}
				if (!fragment.isHidden()) {
					mParent.hideFragment(fts, fragment);
				}
			}
			return;
		}
	}
}

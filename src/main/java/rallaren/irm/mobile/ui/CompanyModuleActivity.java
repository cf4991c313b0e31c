/*
 * Shows one company's header (short name with stock code, follower count and logo), a
 * follow/unfollow button and a bottom tab bar, and hosts the company fragments below them.
 * onCreate reads the stock code from the intent and requests the company info. The reply fills the
 * header, adds CompanyModuleFragment on the first load and sets the button from the shared company
 * field. Follow and unfollow replies arrive in the same parseNetworkResponse and are told apart by
 * the response type. farward swaps fragments in the company_special_page container, and a tab
 * choice hands control back to MainActivity.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.Company;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.List;

/**
 * 公司模块入口主界面
 * 
 * */
public class CompanyModuleActivity extends BaseActivity {
	public final static String EXTRA_STOCKCODE = "stockcode";
	private String stockcode;
	private TextView mTxtComCode;
	private TextView mTxtNoticeNumber;
	private ImageView mImgComLogo;
	private TextView mBtnNotice;
	/**
	 * Starts as an empty Company and is replaced by each successful company-info reply; the follow
	 * toggle and button state read and change its items.
	 */
	private Company company = new Company();
	/**
	 * First load: the reply also adds CompanyModuleFragment. The follow and unfollow requests pass
	 * 0 as well, so their replies also hide the loading view.
	 */
	private final static int REQUEST_TYPE_COMPANY_INFO = 0;
	/**
	 * Refresh only: the reply updates the header and button but adds no fragment.
	 */
	private final static int REQUEST_TYPE_REF_COMPANY_INFO = 1;
	private String TAG = "CompanyModuleActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		setContentView(R.layout.activity_module);
		this.initViews();
		stockcode = this.getIntent().getStringExtra(EXTRA_STOCKCODE);
		// Without a stock code no request is sent and the header keeps its default logo.
		if (stockcode != null) {
			requestCompany(REQUEST_TYPE_COMPANY_INFO);
		}
	}

	/***
	 * 请求公司基本信息
	 * 
	 * */
	private void requestCompany(int requestType) {
		setNoDataViewVisible(false);
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			// With no signed-in account, or a blank token, nothing is requested and no error is
			// shown.
			if (!DataUtils.isBlank(access_token)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", access_token);
				params.put("stockCode", stockcode);
				request("http://api.example/ircs/v/ircs/companyInfo", params, Company.class,
						requestType);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 关注或取消关注公司
	 * 
	 * @param isAdd
	 * 
	 * */
	private void addOrCancelNotice(boolean isAdd) {
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (!DataUtils.isBlank(access_token)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", access_token);
				// Disabled until a reply arrives (parseNetworkResponse re-enables it) or the limit
				// check below fails, so repeated taps cannot send duplicate requests.
				mBtnNotice.setEnabled(false);
				if (isAdd) {
					int companyCount = 0;
					if (EasyIRApplication.myInfo != null) {
						companyCount = EasyIRApplication.myInfo.items.companyCount;
					}
					// The count comes from the shared myInfo, which the reply handler raises or
					// lowers after each successful change; with no myInfo the count is taken as 0
					// and the request goes ahead.
					if (companyCount < 300) {
						params.put("stockcode", stockcode);
						params.put("stocktype", "S");
						request("http://api.example/ircs/v/ircs/attentionCompany", params,
								BaseBean.class, 0, false);
					} else {
						Toast.makeText(CompanyModuleActivity.this,
								"当前关注的公司超过300个！", Toast.LENGTH_SHORT).show();
						mBtnNotice.setEnabled(true);
					}
				} else {
					params.put("stockcodes", stockcode);
					request("http://api.example/ircs/v/ircs/canceCompany", params,
							BaseBean.class, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// bottomBar is still null during this call, so the fragment check in the initTitleBar
		// override below does nothing yet.
		this.initTitleBar(R.drawable.back_bg, R.string.company_info,
				R.drawable.post_bg);
		this.initBottomBar();
		leftTextView.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		mTxtComCode = (TextView) findViewById(R.id.txt_company_code);
		mTxtNoticeNumber = (TextView) findViewById(R.id.txt_notice_number);
		mImgComLogo = (ImageView) findViewById(R.id.img_company_logo);
		mImgComLogo.setBackgroundResource(R.drawable.com_default_logo);
		mBtnNotice = (TextView) this.findViewById(R.id.btn_notice);
		mBtnNotice.setOnClickListener(this);
	}

	protected void onResume() {
		// Runs before super.onResume so the button matches the stored follow flag each time the
		// screen returns.
		this.setAttentionBtn();
		super.onResume();
	}

	@Override
	protected void myOnClick(View v) {
		super.myOnClick(v);
		switch (v.getId()) {
		case R.id.btn_notice:
			// The current flag picks the action: a company already followed is unfollowed,
			// otherwise it is followed.
			addOrCancelNotice(!DataUtils.str2Boolean(company.items.isAttention));
			break;
		default:
			break;
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		boolean isAttention;
		mBtnNotice.setEnabled(true);
		if (requestType == 0) {
			setLoadingViewVisibility(View.GONE);
		}
		LogUtil.d(TAG, "parseNetworkResponse()");
		if (isSucced) {
			// Only the company-info request returns a Company; any other successful reply is
			// treated as the BaseBean of a follow or unfollow request.
			if (responseObj instanceof Company) {
				company = (Company) responseObj;
				if (company.code == 200) {
					// Stored here so the fragments opened later can read the stock code from the
					// company they are given.
					company.items.stockcode = stockcode;
					mTxtComCode.setText(company.items.shortName + "(" + stockcode + ")");
					mTxtNoticeNumber
							.setText(company.items.attentionCount + "");
					ImageUtil.loadImageByVolley(mImgComLogo, company.webAddress
							+ "/" + company.items.logo);
					if (requestType == REQUEST_TYPE_COMPANY_INFO) {
						farward("CompanyModuleFragment",
								CompanyModuleFragment.newInstance(company), null);
					}
					this.setAttentionBtn();
				} else {
					toastMsg(R.string.server_error);
				}
			} else {
				BaseBean bean = (BaseBean) responseObj;
				// Read before the toggle, so it says which action was sent: true means an unfollow
				// was requested.
				isAttention = DataUtils.str2Boolean(company.items.isAttention);
				if (bean.code == 200) {
					// Flips the stored flag between "0" and "1", then reads it back so the toast,
					// the shared count and the follower count follow the new state. For example,
					// after a successful follow of a company shown with 10 followers, the flag
					// becomes "1", myInfo's count rises by one and 11 is shown.
					company.items.isAttention = isAttention ? "0" : "1";
					isAttention = DataUtils.str2Boolean(company.items.isAttention);
					this.setAttentionBtn();
					Toast.makeText(
							CompanyModuleActivity.this,
							isAttention ? R.string.add_notice_success
									: R.string.cancel_notice_success,
							Toast.LENGTH_SHORT).show();
					if (EasyIRApplication.myInfo != null) {
						if (isAttention) {
							EasyIRApplication.myInfo.items.companyCount++;
						} else {
							EasyIRApplication.myInfo.items.companyCount--;
						}
					}
					company.items.attentionCount = isAttention ? company.items.attentionCount + 1
							: company.items.attentionCount - 1;
					mTxtNoticeNumber.setText(company.items.attentionCount + "");
				} else {
					// Uses the pre-toggle flag: a failure while following means the unfollow
					// failed, otherwise the follow failed.
					Toast.makeText(
							CompanyModuleActivity.this,
							isAttention ? R.string.cancel_notice_failure
									: R.string.add_notice_failure,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			toastMsg(error.errorMsg);
		}

	}

	private void setAttentionBtn() {
		boolean isAttention;
		isAttention = DataUtils.str2Boolean(company.items.isAttention);
		mBtnNotice.setText(isAttention ? R.string.plus_noticed
				: R.string.plus_notice);
		mBtnNotice
				.setBackgroundResource(isAttention ? SkinUtil
						.getToCancelAttentBgResId() : SkinUtil
						.getToAttentBgResId());
	}

	/**
	 * Reuses a fragment already registered under tag by showing it, or else adds newfragment under
	 * that tag. When oldfragment is given it is paused and hidden and the step goes on the back
	 * stack, so Back shows it again.
	 */
	public void farward(String tag, Fragment newfragment, Fragment oldfragment) {
		try {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			Fragment fragment = manager.findFragmentByTag(tag);
			if (fragment == null) {
				transaction.add(R.id.company_special_page, newfragment, tag);
			} else {
				fragment.onResume();
				transaction.show(fragment);
			}
			if (oldfragment != null) {
				oldfragment.onPause();
				transaction.hide(oldfragment);
				transaction.addToBackStack(null);
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 点击标题栏右按钮事件
	 * 
	 * */
	protected void onTitleRightBtnClick() {
		startActivity(new Intent(this, PublishActivity.class));
	}

	/***
	 * 点击标题栏主页按钮事件
	 * 
	 * */
	protected void onTitleLeftBtnClick() {
		onBackPressed();
	}

	private void initBottomBar() {
		bottomBar = findViewById(R.id.module_bottom);
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		((RadioButton) rgs.getChildAt(EasyIRApplication.getInstance().currentTab))
				.setChecked(true);
		rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int count = rgs.getChildCount();
				// Finds the index of the checked button, saves the previous and the new tab index
				// on the application instance, logs the matching statistics event and returns to
				// MainActivity without a transition animation.
				for (int i = 0; i < count; i++) {
					View view = rgs.getChildAt(i);
					if (view.getId() == checkedId) {
						EasyIRApplication.getInstance().oldTab = EasyIRApplication
								.getInstance().currentTab;
						EasyIRApplication.getInstance().currentTab = i;
						StatService.onEvent(CompanyModuleActivity.this,
								Constant.Statistics.tabHostEventArray[i][0],
								Constant.Statistics.tabHostEventArray[i][1]);
						startActivity(new Intent(CompanyModuleActivity.this,
								MainActivity.class));
						overridePendingTransition(0, 0);
						finish();
						break;
					}
				}

			}
		});
	}

	private RadioGroup rgs;
	protected View bottomBar;

	@Override
	protected void initTitleBar(int leftDrawble, int titileId, int rightDrawble) {
		super.initTitleBar(leftDrawble, titileId, rightDrawble);
		// On later calls, a visible CompanyModuleFragment keeps the bottom bar shown, while any
		// other visible fragment hides it and refreshes the company info so the header stays
		// current.
		if (bottomBar != null) {
			List<Fragment> fragments = getSupportFragmentManager()
					.getFragments();
			if (fragments != null && fragments.size() > 0) {
				for (Fragment f : fragments) {
					if (f != null && f.isVisible()) {
						if (f instanceof CompanyModuleFragment) {
							bottomBar.setVisibility(View.VISIBLE);
						} else {
							this.requestCompany(REQUEST_TYPE_REF_COMPANY_INFO);
							bottomBar.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

}

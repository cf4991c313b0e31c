/*
 * Shows six activity counts for one company (questions, replies, company news, investor relations,
 * hot questions and major events) from the Company passed in its arguments. Tapping a count's row
 * or its number opens the matching list fragment through the host activity's farward, hiding this
 * one behind it.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Company;
import rallaren.irm.mobile.util.CommonUtils;
import rallaren.irm.mobile.util.LogUtil;

/**
 * The host must be a CompanyModuleActivity, because each click casts mParent to that type to call
 * farward.
 */
public class CompanyModuleFragment extends BaseFragment implements View.OnClickListener {
	
	private Company company;
	private TextView mTxtQuestionNumber;
	private TextView mTxtCompanyVoiceNumber;
	private TextView mTxtResponseNumber;
	private TextView mTxtInvestorNumber;
	private TextView mTxtHotQuestionNumber;
	private TextView mTxtBigEventNumber;
	private String TAG = "CompanyInfoFragment";
	/**
	 * Holds the six clickable rows, in the same order as the ids listed in initViews.
	 */
	private RelativeLayout[] mLayouts = new RelativeLayout[6];
	/**
	 * 默认构造函数
	 * */
	public CompanyModuleFragment() {
		super();
	}
	
	/**
	 * Stores the company as a Parcelable under the "Company" key, which initViews reads back when
	 * the view is built.
	 */
	static CompanyModuleFragment newInstance(Company com) {
		CompanyModuleFragment sInstance = new CompanyModuleFragment();
		Bundle b = new Bundle();
		b.putParcelable("Company", com);
		sInstance.setArguments(b);
		return sInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.d(TAG, "onSaveInstanceState()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreateView()");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	/***
	 * 初始化主视图布局id
	 * 
	 * */
	public void initLayout() {
		// Sets the inherited layoutId to this fragment's layout resource.
		layoutId = R.layout.fragment_module_layout;
	}

	/***
	 * 初始化视图
	 * 
	 * */
	public void initViews(View view) {
		int[] resId = new int[] {R.id.question_layout, R.id.response_layout, R.id.company_voice_layout, R.id.investor_relationship_layout,
				R.id.hot_question_layout, R.id.big_event_layout};
		for (int i = 0; i < resId.length; i++) {
			mLayouts[i] = (RelativeLayout) view.findViewById(resId[i]);
			mLayouts[i].setOnClickListener(this);
		}
		
		mTxtQuestionNumber = (TextView) view.findViewById(R.id.txt_question_number);
		mTxtCompanyVoiceNumber = (TextView) view.findViewById(R.id.txt_company_voice_number);
		mTxtResponseNumber = (TextView) view.findViewById(R.id.txt_response_number);
		mTxtInvestorNumber = (TextView) view.findViewById(R.id.txt_investor_number);
		mTxtHotQuestionNumber = (TextView) view.findViewById(R.id.txt_hot_question_number);
		mTxtBigEventNumber = (TextView) view.findViewById(R.id.txt_big_event_number);
		mTxtQuestionNumber.setOnClickListener(this);
		mTxtCompanyVoiceNumber.setOnClickListener(this);
		mTxtResponseNumber.setOnClickListener(this);
		mTxtInvestorNumber.setOnClickListener(this);
		mTxtHotQuestionNumber.setOnClickListener(this);
		mTxtBigEventNumber.setOnClickListener(this);
		// Without a "Company" argument the counts keep their layout text and company stays null.
		if (getArguments() != null && getArguments().containsKey("Company")) {
			company = getArguments().getParcelable("Company");
			mTxtQuestionNumber.setText(company.items.questionCount + "");
			mTxtCompanyVoiceNumber.setText(company.items.voiceCount + "");
			mTxtResponseNumber.setText(company.items.replyCount + "");
			mTxtInvestorNumber.setText(company.items.invRelationCount + "");
			mTxtHotQuestionNumber.setText(company.items.hotQuestionCount + "");
			mTxtBigEventNumber.setText(company.items.bigEventsCount + "");
		}		
	}
	
	public void initTitle() {
		
	}
	
	public void onPause() {
		super.onPause();
	}

	/**
	 * 点击事件处理
	 * */
	@Override
	protected void myOnClick(View v) {
		// Taps that CommonUtils.isFastClick reports as too fast are ignored, so rapid taps cannot
		// open a screen twice.
		if (!CommonUtils.isFastClick()) {
			switch (v.getId()) {
			// Each row and its number open the same screen. The tag passed to farward lets a
			// screen opened before be shown again instead of added twice.
			case R.id.question_layout:
				((CompanyModuleActivity) this.mParent).farward("LatestQuestionsFragment", LatestQuestionsFragment.newInstance(company.items.stockcode), this);		
				break;
			case R.id.txt_question_number:
				((CompanyModuleActivity) this.mParent).farward("LatestQuestionsFragment", LatestQuestionsFragment.newInstance(company.items.stockcode), this);
				break;
			case R.id.response_layout:
				((CompanyModuleActivity) this.mParent).farward("LatestRepliesFragment", LatestRepliesFragment.newInstance(company.items.stockcode), this);
				break;
			case R.id.txt_response_number:
				((CompanyModuleActivity) this.mParent).farward("LatestRepliesFragment", LatestRepliesFragment.newInstance(company.items.stockcode), this);
				break;
			case R.id.company_voice_layout:
				((CompanyModuleActivity) this.mParent).farward("CompanyNewsFragment", CompanyNewsFragment.newInstance(company.items.stockcode), this);
				break;
			case R.id.txt_company_voice_number:
				((CompanyModuleActivity) this.mParent).farward("CompanyNewsFragment", CompanyNewsFragment.newInstance(company.items.stockcode), this);
				break;
			case R.id.hot_question_layout:
				((CompanyModuleActivity) this.mParent).farward("HotQuestionsFragment", HotQuestionsFragment.newInstance(company.items.stockcode), this);								
				break;
			case R.id.txt_hot_question_number:
				((CompanyModuleActivity) this.mParent).farward("HotQuestionsFragment", HotQuestionsFragment.newInstance(company.items.stockcode), this);								
				break;
			case R.id.investor_relationship_layout:
				((CompanyModuleActivity) this.mParent).farward("InvestorRelationFragment", InvestorRelationFragment.newInstance(company.items.stockcode), this);
				break;	
			case R.id.txt_investor_number:
				((CompanyModuleActivity) this.mParent).farward("InvestorRelationFragment", InvestorRelationFragment.newInstance(company.items.stockcode), this);
				break;	
			// The major-events screen receives the whole company. The other screens receive only
			// the stock code the activity stored in items.
			case R.id.big_event_layout:	
				((CompanyModuleActivity) this.mParent).farward("BigEventFragment", BigEventFragment.newInstance(company), this);
				break;
			case R.id.txt_big_event_number:
				((CompanyModuleActivity) this.mParent).farward("BigEventFragment", BigEventFragment.newInstance(company), this);
				break;
			default:
				break;
			}
		}
	}
	
	protected void onTitleLeftBtnClick() {
		this.mParent.onBackPressed();
	}
	
	protected void onTitleRightBtnClick() {
		this.mParent.startActivity(new Intent(this.mParent, PublishActivity.class));
	}

}

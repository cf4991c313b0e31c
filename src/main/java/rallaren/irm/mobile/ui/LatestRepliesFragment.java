/*
 * Shows a paged, pull-to-refresh list of replies, either across all companies or for one company
 * when newInstance gets a non-blank stock code. initViews reads the stock code, shows cached data
 * when allowed and calls doRequest. Pull gestures and the title's left button set currentPageNo
 * before calling doRequest. parseNetworkResponse replaces the list on page 1, appends on later
 * pages, caches page 1 when allowed and rolls the page number back on failure. Caching, the
 * drop-down title and the reload-on-left-button behaviour are switched off when hosted in
 * LatestQuestionsActivity or given a stock code.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.QuestionsAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.data.Questions;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.CommonUtils;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class LatestRepliesFragment extends HomePageBaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	private ListView listView;

	private Questions questions;

	private PullToRefreshListView pullToRefreshListView;
	private QuestionsAdapter questionsAdapter;
	private final String TAG = "LatestRepliesFragment";

	/**
	 * One-based page sent as currentPageNo. 1 means "replace the list", and higher values append.
	 */
	private int currentPageNo = 1;

	private static final int REQUESTTYPE_ALLQUESTIONS = 1;

	private static final int POSITION_IN_FILTER = 0;

	/**
	 * Sent as the type parameter on every request, in both modes.
	 */
	private int DATA_TYPE = 3;

	private String stockcode = "";

	static LatestRepliesFragment newInstance(String stockcode) {
		LatestRepliesFragment f = new LatestRepliesFragment();
		Bundle b = new Bundle();
		b.putString("stockcode", stockcode);
		f.setArguments(b);

		return f;
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_latest_replies;
	}

	private void initData() {
		if (getArguments() != null)
			stockcode = getArguments().getString("stockcode");
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		setSecletedPositon(POSITION_IN_FILTER);

		// 第一次进来时会显示缓存数据
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.latestreplies_listview);
		pullToRefreshListView.setOnRefreshListener(this);
		listView = pullToRefreshListView.getRefreshableView();

		listView.setOnItemClickListener(this);

		initData();
		// The cache is skipped in single-company mode and in a LatestQuestionsActivity host. These
		// are the same cases in which parseNetworkResponse does not save it, so the two stay in
		// step.
		if (DataUtils.isBlank(stockcode)
				&& !(mParent instanceof LatestQuestionsActivity)) {
			Questions ques = (Questions) FileUtil.readCacheData(mContext,
					TAG, Questions.class);
			if (ques != null) {
				initList(ques);
				mParent.startRotateTitleLeftBtn();
			}
		}
		doRequest();
	}

	/**
	 * Only rebuilds the adapter. The field questions is set by parseNetworkResponse, not here, so
	 * cached items shown this way are replaced rather than appended to.
	 */
	private void initList(Questions questions) {
		setLoadingViewVisibility(View.GONE);

		questionsAdapter = new QuestionsAdapter(mParent, questions, false);
		listView.setAdapter(questionsAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Repeated taps that isFastClick reports as too quick are ignored, so one item does not
		// open twice.
		if (!CommonUtils.isFastClick()) {
			if (EasyIRApplication.account != null
					&& EasyIRApplication.account.nickName != null
					&& !"".equals(EasyIRApplication.account.nickName)
					&& EasyIRApplication.account.password != null
					&& !"".equals(EasyIRApplication.account.password)) {
				Adapter obj = parent.getAdapter();
				QuestionItem item = (QuestionItem) obj.getItem(position);

				// Company and investor hosts show the detail as a fragment in place. Any other
				// host starts ContentActivity, with an empty webAddress until a page has loaded.
				if (mParent instanceof CompanyModuleActivity) {
					((CompanyModuleActivity) mParent)
							.farward("ContentFragment",
									ContentFragment.newInstance(item), this);
				} else if (mParent instanceof InvestorModuleActivity) {
					((InvestorModuleActivity) mParent)
							.farward("ContentFragment",
									ContentFragment.newInstance(item), this);
				} else {
					Intent intent = new Intent(mParent, ContentActivity.class);
					intent.putExtra("Object", item);
					intent.putExtra("webAddress",
							questions != null ? questions.webAddress : "");
					mParent.startActivity(intent);
				}

			} else {
				// Without an account that has a non-empty nickname and password, the options menu
				// opens instead of the item.
				mParent.openOptionsMenu();
			}
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		// The refresh header stops for every reply, so an error does not leave it spinning.
		pullToRefreshListView.onRefreshComplete();
		if (currentPageNo == 1)
			mParent.stopRotateTitleLeftBtn();
		if (isSucced) {
			Questions responseQuestions = (Questions) responseObj;
			if (responseQuestions.code == 200) {// 返回成功
				if (currentPageNo == 1) {
					mParent.stopRotateTitleLeftBtn();
					// Dropping the held list on page 1 makes the branch below rebuild the adapter
					// from this reply instead of appending.
					questions = null;
				}
				if (responseQuestions.items != null) {
					if (questions == null) {
						questions = responseQuestions;
						initList(questions);
						if (DataUtils.isBlank(stockcode) && !(mParent instanceof LatestQuestionsActivity)) {
							FileUtil.saveCache(mContext, TAG,
									responseQuestions);
						}
					} else {
						questions.page = responseQuestions.page;
						questions.items.addAll(responseQuestions.items);
						questionsAdapter.notifyDataSetChanged();
					}
				}

				// The empty view shows only when nothing is held after this reply. A page marked
				// as the last one switches to pull-down only until doRequest restores BOTH.
				if (questions == null || questions.items == null
						|| questions.items.isEmpty()) {
					setNoDataViewVisible(true);
				} else if (responseQuestions.page != null
						&& responseQuestions.page.isNoMoreData()) {// 判断是否有更多数据
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

			} else {
				// Undoes the pull-up increment so a retry requests the same page: a failed page 4
				// returns to 3, and the next pull asks for 4 again.
				if (currentPageNo > 1)
					currentPageNo--;
				mParent.toastMsg(R.string.server_error);
			}
		} else {
			if (currentPageNo > 1)
				currentPageNo--;
			mParent.toastMsg(error.errorMsg);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initTitle() {
		super.initTitle();
		if (DataUtils.isBlank(stockcode)
				&& !(mParent instanceof LatestQuestionsActivity)) {
			mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg,
					R.string.homepage_latestreply,
					R.drawable.publish_btn_selector, this);
		} else {
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.homepage_latestreply,
					R.drawable.publish_btn_selector);
		}
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);

	}

	@Override
	public void onDestroyView() {
		// Puts back the host's own title bar that initTitle replaced while this list was shown.
		if (mParent instanceof CompanyModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.company_info,
					R.drawable.post_bg);
		} else if (mParent instanceof InvestorModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.investor_info,
					R.drawable.post_bg);
		}
		super.onDestroyView();
	}

	/**
	 * Requests page currentPageNo of 10 replies; the result comes back through
	 * parseNetworkResponse. A NullPointerException while building the query is printed, and no
	 * request is sent.
	 */
	private void doRequest() {
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("currentPageNo",
					String.valueOf(currentPageNo));
			params.put("pageSize",
					String.valueOf(10));
			params.put("type",
					String.valueOf(DATA_TYPE));

			// The token is added only when both the account and its token exist.
			if (EasyIRApplication.account != null && EasyIRApplication.account.access_token != null) {
				params.put("access_token",
						EasyIRApplication.account.access_token);

			}
			// The end of the time window is set on page 1 and kept for later pages, so the same
			// window is paged through.
			if (currentPageNo == 1 || TextUtils.isEmpty(endDate)) {
				endDate = TimeUtil.getCurrTimeStr();
			}
			if (!DataUtils.isBlank(stockcode)) {
				// a single company's replies are queried from a fixed start date
				params.put("stockCode", stockcode);
				beginDate = "2010-01-01 00:00:00";
			} else {
				if (currentPageNo == 1 || TextUtils.isEmpty(beginDate)) {
					// In all-companies mode the start is derived by the host from endDate, again
					// only on page 1 or when unset.
					beginDate = mParent.getFromDate(endDate);
				}
			}

			params.put("dateTo", endDate);
			params.put("dateFrom", beginDate);

			request("http://ir-portal.example/ircs/v/ircs/questions", params, Questions.class,
					REQUESTTYPE_ALLQUESTIONS);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		// Only a company host treats the left button as back. Other hosts reload page 1, ignoring
		// taps that isFastClick reports as too quick.
		if (mParent instanceof CompanyModuleActivity) {
			mParent.onBackPressed();
		} else {
			if (!CommonUtils.isFastClick()) {
				setNoDataViewVisible(false);
				setLoadingViewVisibility(View.VISIBLE);
				currentPageNo = 1;
				doRequest();
			}
		}

	}

	/**
	 * Unlike initList, this also stores the object as questions, so later pages append to it and
	 * item clicks get its webAddress. A null object leaves the list unchanged.
	 */
	protected void readCache(Object object) {
		if (object != null) {
			setLoadingViewVisibility(View.GONE);
			questions = (Questions) object;
			questionsAdapter = new QuestionsAdapter(mParent, questions, false);
			listView.setAdapter(questionsAdapter);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);// update lable
		currentPageNo = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);// update lable
		currentPageNo++;
		// Advances before requesting; parseNetworkResponse steps back if this page fails.
		doRequest();
	}

}

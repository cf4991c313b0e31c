/*
 * Shows a paged, pull-to-refresh list of questions, either across all companies or, when
 * newInstance is given a non-blank stock code, for one company. initViews reads the stock code,
 * shows the on-disk cache for the all-companies list and calls doRequest. Pull gestures and the
 * title's left button reset or advance currentPageNo before calling doRequest again.
 * parseNetworkResponse receives the reply: it replaces the list on page 1, appends on later pages,
 * caches page 1 in all-companies mode and rolls the page number back on failure. endDate and
 * beginDate are kept between requests so that later pages reuse page 1's time window.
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
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class LatestQuestionsFragment extends HomePageBaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
	private static final String TAG = "LatestQuestionsFragment";

	private ListView listView;

	private Questions questions;

	private PullToRefreshListView latestQuestionsListView;
	private QuestionsAdapter questionsAdapter;
	/**
	 * One-based page sent as currentPageNo. parseNetworkResponse treats 1 as "replace the list"
	 * and anything higher as "append to it".
	 */
	private int currentPageNo = 1;

	private static final int REQUESTTYPE_ALLQUESTIONS = 1;

	private static final int POSITION_IN_FILTER = 1;

	/**
	 * Blank means the all-companies list. A non-blank value switches the request, the title and
	 * the left button to single-company mode.
	 */
	private String stockcode = "";

	/**
	 * Sent as the type parameter only in single-company mode; the all-companies request sends 4
	 * instead.
	 */
	private int DATA_TYPE = 1;

	static LatestQuestionsFragment newInstance(String stockcode) {
		LatestQuestionsFragment f = new LatestQuestionsFragment();

		Bundle b = new Bundle();
		b.putString("stockcode", stockcode);
		f.setArguments(b);

		return f;
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_latest_questions;
	}

	private void initData() {
		if (getArguments() != null)
			stockcode = getArguments().getString("stockcode");
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		LogUtil.d(TAG, "initViews()");

		setSecletedPositon(POSITION_IN_FILTER);

		// 第一次进来时会显示缓存数据
		latestQuestionsListView = (PullToRefreshListView) view
				.findViewById(R.id.latestquestions_listview);
		latestQuestionsListView.setOnRefreshListener(this);
		listView = latestQuestionsListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		initData();
		// The cache is read only in all-companies mode, the same case in which
		// parseNetworkResponse saves it. The rotating title button marks a refresh in progress and
		// stops when the page-1 reply arrives.
		if (DataUtils.isBlank(stockcode)) {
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
	 * Builds a fresh adapter over the given data, so appending later pages goes through
	 * notifyDataSetChanged rather than this method.
	 */
	private void initList(Questions questions) {
		setLoadingViewVisibility(View.GONE);
		questionsAdapter = new QuestionsAdapter(mParent, questions, false);
		listView.setAdapter(questionsAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Opening an item needs an account with a non-empty nickname and password; without one
			// the options menu opens instead. A NullPointerException anywhere in this handler is
			// only printed, so the click then does nothing.
			if (EasyIRApplication.account != null
					&& EasyIRApplication.account.nickName != null
					&& !"".equals(EasyIRApplication.account.nickName)
					&& EasyIRApplication.account.password != null
					&& !"".equals(EasyIRApplication.account.password)) {

				Adapter obj = parent.getAdapter();
				QuestionItem item = (QuestionItem) obj.getItem(position);

				// Inside CompanyModuleActivity the detail opens as a fragment in the same
				// activity. Elsewhere ContentActivity starts with the item and, once a page has
				// loaded, the list's webAddress.
				if (mParent instanceof CompanyModuleActivity) {

					((CompanyModuleActivity) mParent).farward(
							"ContentFragment",
							ContentFragment.newInstance(item, 0), this);
				} else {

					Intent intent = new Intent(mParent, ContentActivity.class);
					intent.putExtra("Object", item);
					if (questions != null) {
						intent.putExtra("webAddress", questions.webAddress);
					}
					mParent.startActivity(intent);
				}

			} else {
				mParent.openOptionsMenu();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		// The refresh header is stopped for every reply, failed or not, so an error does not leave
		// it spinning.
		latestQuestionsListView.onRefreshComplete();
		if (currentPageNo == 1)
			mParent.stopRotateTitleLeftBtn();
		if (isSucced) {

			Questions responseQuestions = (Questions) responseObj;
			if (responseQuestions.code == 200) {
				if (currentPageNo == 1) {
					// Clearing on page 1 makes the branch below rebuild the adapter from this
					// reply instead of appending to stale items, for example after a pull-down.
					questions = null;
				}
				if (responseQuestions.items != null) {
					if (questions == null) {// 第一页数据，直接赋给questions
						questions = responseQuestions;
						initList(questions);
						if (DataUtils.isBlank(stockcode)) {
							FileUtil.saveCache(mContext, TAG,
									responseQuestions);
						}
					} else {
						questions.items.addAll(responseQuestions.items);
						questions.page = responseQuestions.page;
						questionsAdapter.notifyDataSetChanged();
					}

				}

				// The empty view shows only when nothing is held after this reply. Otherwise, a
				// page flagged as the last one disables pull-up until doRequest sets the mode back
				// to BOTH.
				if (questions == null || questions.items == null
						|| questions.items.isEmpty()) {
					setNoDataViewVisible(true);
				} else if (responseQuestions.page != null
						&& responseQuestions.page.isNoMoreData()) {
					// 判断是否有更多数据
					latestQuestionsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

			} else {

				// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
				// same page: a failed page 3 leaves 2, and the next pull requests 3 again.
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
		LogUtil.d(TAG, "onResume()");
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		// In a company host or in single-company mode the left button acts as back. Otherwise it
		// reloads page 1 behind the loading view.
		if (mParent instanceof CompanyModuleActivity
				|| !DataUtils.isBlank(stockcode)) {
			mParent.onBackPressed();
		} else {
			setLoadingViewVisibility(View.VISIBLE);
			currentPageNo = 1;
			doRequest();
		}
	}

	@Override
	public void initTitle() {
		super.initTitle();
		if (!DataUtils.isBlank(stockcode)) {
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.homepage_latestquestion,
					R.drawable.publish_btn_selector);
		} else {
			mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg,
					R.string.homepage_latestquestion,
					R.drawable.publish_btn_selector, this);
		}
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);

	}

	@Override
	public void onDestroyView() {
		// Restores the company title bar that initTitle replaced when this fragment was shown.
		if (mParent instanceof CompanyModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.company_info,
					R.drawable.post_bg);
		}
		super.onDestroyView();
	}

	/**
	 * Builds the query for currentPageNo with a page size of 10; the reply arrives in
	 * parseNetworkResponse. Setting the mode to BOTH re-enables pull-up after a last-page reply.
	 */
	private void doRequest() {
		latestQuestionsListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo",
				String.valueOf(currentPageNo));
		params.put("pageSize",
				String.valueOf(10));
		if (EasyIRApplication.account != null) {
			params.put("access_token",
					EasyIRApplication.account.access_token);
		}
		// The window's end is fixed on page 1 and reused for later pages, so paging does not drift
		// as new questions arrive; it is recomputed only if unset.
		if (currentPageNo == 1 || TextUtils.isEmpty(endDate)) {
			endDate = TimeUtil.getCurrTimeStr();
		}
		if (!DataUtils.isBlank(stockcode)) {
			// a single company's questions are queried from a fixed start date
			params.put("type", String.valueOf(DATA_TYPE));
			beginDate = "2010-01-01 00:00:00";
			params.put("stockCode", stockcode);
		}
		else {
			if (currentPageNo == 1 || TextUtils.isEmpty(beginDate)) {
				// In all-companies mode the host derives the window's start from endDate.
				beginDate = mParent.getFromDate(endDate);
			}
			params.put("type", String.valueOf(4));
		}
		params.put("dateTo", endDate);
		params.put("dateFrom", beginDate);
		request("http://ir-portal.example/ircs/v/ircs/questions", params, Questions.class,
				REQUESTTYPE_ALLQUESTIONS);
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
		// Advances before requesting; parseNetworkResponse steps back if this page fails.
		currentPageNo++;
		doRequest();
	}

}

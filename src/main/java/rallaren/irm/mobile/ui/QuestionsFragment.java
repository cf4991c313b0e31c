/*
 * Shows a paged list of investor questions with pull-to-refresh, optionally limited to one account
 * passed as an argument. initViews sets up the list and requests page 1. Pulling down resets
 * currentPageNo to 1, pulling up increments it, and doRequest sends the current page.
 * parseNetworkResponse replaces the list on page 1, appends on later pages, turns off pull-up once
 * the data ends, and steps the page back on failure. Tapping a row opens its detail as a fragment
 * inside InvestorModuleActivity, or as ContentActivity elsewhere.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.MyQuestionsAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.MyQuestion;
import rallaren.irm.mobile.data.MyQuestionItem;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <Pre>
 * 投资者提问列表 Fragment
 * </Pre>
 */
public class QuestionsFragment extends HomePageBaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ListView listView;

	/**
	 * Page to request next, counted from 1; changed only by the pull handlers, and rolled back
	 * when a later page fails.
	 */
	private int currentPageNo = 1;

	/**
	 * Rows shown by adapter; it is changed in place so the adapter keeps holding the same list.
	 */
	private List<MyQuestionItem> dataList = new ArrayList<MyQuestionItem>();

	private PullToRefreshListView questionsListView;

	private MyQuestionsAdapter adapter;

	/**
	 * Detail link base kept from the first reply that carries one, and passed on to
	 * ContentActivity.
	 */
	private String webAddress;

	/**
	 * Empty means no account filter; it also chooses the title and an adapter flag.
	 */
	private String account = "";

	private static final String TAG = "QuestionsFragment";

	/**
	 * Stores the account under "Account", which initViews reads back.
	 */
	static QuestionsFragment newInstance(String account) {
		QuestionsFragment fragment = new QuestionsFragment();
		Bundle args = new Bundle();
		args.putString("Account", account);
		fragment.setArguments(args);
		return fragment;
	}

	static QuestionsFragment newInstance() {
		QuestionsFragment fragment = new QuestionsFragment();
		return fragment;
	}

	public QuestionsFragment() {
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_latest_questions;
	}

	@Override
	public void initViews(View v) {
		super.initViews(v);
		LogUtil.d(TAG, "initViews()");
		questionsListView = (PullToRefreshListView) v.findViewById(R.id.latestquestions_listview);
		questionsListView.setOnRefreshListener(this);

		if (getArguments() != null) {
			account = getArguments().getString("Account");
		}

		listView = questionsListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		// The last argument is true when no account filter is set.
		adapter = new MyQuestionsAdapter(mParent, dataList, DataUtils.isBlank(account));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		doRequest();
	}

	/**
	 * 初始化列表
	 */
	private void initList(MyQuestion module) {
		setLoadingViewVisibility(View.GONE);
		dataList.addAll(module.items);
		adapter.notifyDataSetChanged();
		if (dataList.isEmpty()) {
			setNoDataViewVisible(true);
		}
		// 第一次为空或不满一页就不再显示更多
		else if (module.items.size() < 10) {
			questionsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		questionsListView.onRefreshComplete();
		setLoadingViewVisibility(View.GONE);
		// Stops the title button animation only for page-1 replies.
		if (currentPageNo == 1) {
			mParent.stopRotateTitleLeftBtn();
		}
		if (isSucced) {
			MyQuestion myModule = (MyQuestion) responseObj;
			if (myModule.items != null && myModule.items.size() > 0) {
				// A page-1 reply replaces the list, so a pull-down shows fresh rows instead of
				// duplicates.
				if (currentPageNo == 1) {
					dataList.clear();
				}

				if (DataUtils.isBlank(webAddress)) {
					webAddress = myModule.webAddress;
				}

				initList(myModule);
				adapter.setUrl(myModule.webAddress, myModule.szseAddress);
				adapter.notifyDataSetChanged();
				if (dataList.size() == 0) {
					setNoDataViewVisible(true);
				} else if (myModule.page.isNoMoreData()) {
					questionsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {
				// 请求成功,第一次无数据，显示没有数据的提示, 否则显示没有更多数据
				setNoDataViewVisible(dataList.size() == 0);
				// An empty page disables pull-up; the no-data view appears only when nothing had
				// been loaded before.
				questionsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			// 请求失败, 显示错误提示
			if (currentPageNo > 1) {
				// Steps back so the next pull-up asks for the same page again. Example: page 3
				// fails, currentPageNo returns to 2, and the next pull-up requests 3.
				currentPageNo--;
			}
			mParent.toastMsg(error.errorMsg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		try {
			// Reads the row through the clicked view's own adapter rather than dataList.
			Adapter itemAdapter = adapter.getAdapter();
			MyQuestionItem myItem = (MyQuestionItem) itemAdapter.getItem(position);
			QuestionItem item = myItem.object;
			if (mParent instanceof InvestorModuleActivity) {
				((InvestorModuleActivity) mParent).farward("ContentFragment", ContentFragment.newInstance(item, 0), this);
			} else {
				Intent intent = new Intent(mParent, ContentActivity.class);
				intent.putExtra("Object", item);
				intent.putExtra("webAddress", webAddress);
				mParent.startActivity(intent);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initTitle() {
		super.initTitle();
		mParent.initTitleBar(R.drawable.back_bg, !DataUtils.isBlank(account) ? R.string.homepage_latestquestion : R.string.my_question, R.drawable.publish_btn_selector);
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		mParent.onBackPressed();
	}

	private void doRequest() {
		// Re-enables pull-up on every request; the reply turns it off again when the data ends.
		questionsListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo", String.valueOf(currentPageNo));
		// Must match the 10 that initList uses to detect a short last page.
		params.put("pageSize", String.valueOf(10));
		if (EasyIRApplication.account != null) {
			params.put("access_token", EasyIRApplication.account.access_token);
		}
		// Questions are requested from a fixed start time up to the current time.
		String dataTo = TimeUtil.getCurrTimeStr();
		params.put("dateTo", dataTo);
		if (!DataUtils.isBlank(account)) {
			params.put("account", account);
		}
		params.put("dateFrom", "2010-01-01 00:00:00");
		request("http://api.example/ircs/v/ircs/invQuestions", params, MyQuestion.class, 0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo++;
		doRequest();
	}

	@Override
	public void onDestroyView() {
		// Restores the host activity's own title bar when this fragment leaves it.
		if (mParent instanceof InvestorModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.investor_info, R.drawable.post_bg);
		}
		super.onDestroyView();
	}
}

/*
 * Shows a paged list of questions from the platform's questions endpoint. Pull-down reloads the
 * first page and pull-up appends the next one. initViews reads the optional stock code, shows any
 * cached list when no code is set, and then calls doRequest. Each response comes back through
 * parseNetworkResponse, which replaces the list on page 1 and appends to it on later pages.
 * currentPageNo, endDate and beginDate are shared between the request and response sides, and a
 * tapped item opens inside a CompanyModuleActivity or in a separate ContentActivity.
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
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class HotQuestionsFragment extends HomePageBaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2 {
	private static final String TAG = "HotQuestionsFragment";
	/**
	 * Request type passed to request and handed back to parseNetworkResponse; it is the only
	 * request type this fragment sends.
	 */
	private static final int REQUESTTYPE_ALLQUESTIONS = 1;
	
	private PullToRefreshListView pullToRefreshListView;
	private Questions questions;
	private ListView listView;
	private QuestionsAdapter questionsAdapter;
	private String stockcode;
	/**
	 * This 1-based page number is reset to 1 on reload and raised before a pull-up request. It is
	 * lowered again when that request fails, so it stays on the last page that actually loaded.
	 */
	private int currentPageNo=1;
	private static final int POSITION_IN_FILTER = 3;
	
	/**
	 * Sent as the "type" request parameter on every request.
	 */
	private int DATA_TYPE = 2;

	/**
	 * Stores the code under "stockcode" for initData to read back; a blank code gives the
	 * unfiltered list, which is the only list that uses the cache.
	 */
	static HotQuestionsFragment newInstance(String code){
		HotQuestionsFragment f = new HotQuestionsFragment();
		Bundle b = new Bundle();
		b.putString("stockcode", code);
		f.setArguments(b);
		return f;
	}

	private void initData(){
		if(getArguments() != null){
			Bundle bundle = getArguments();
			if(bundle.containsKey("stockcode")){
				stockcode = bundle.getString("stockcode");
			}
		}
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_hot_questions;
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		setSecletedPositon(POSITION_IN_FILTER);
		pullToRefreshListView= (PullToRefreshListView) view.findViewById(R.id.hotquestions_listview);
		pullToRefreshListView.setOnRefreshListener(this);
		listView=pullToRefreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		initData();

		// Only the unfiltered list is saved under TAG, so the cache is read only in that case. The
		// title button rotates until the page-1 response stops it.
		if(DataUtils.isBlank(stockcode)){
			Questions ques = (Questions) FileUtil.readCacheData(mContext, TAG, Questions.class);
			if(ques != null){
				initList(ques);
				mParent.startRotateTitleLeftBtn();
			} 
		}

		// The request is sent even when cached data is shown, and its page-1 response replaces the
		// cached list.
		doRequest();
	}


	/**
	 * A new adapter is built on each call, so this is used only for the first page; later pages
	 * are added to the same Questions object and the adapter is notified instead.
	 */
	private void initList(Questions questions) {
		setLoadingViewVisibility(View.GONE);
		questionsAdapter=new QuestionsAdapter(mParent, questions,false);
		listView.setAdapter(questionsAdapter);
	}

	private void doRequest(){
		// Both pull directions are enabled again, because an earlier last page may have limited
		// the list to pull-from-start.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPageNo",String.valueOf(currentPageNo));
		params.put("pageSize", String.valueOf(10));
		params.put("type", String.valueOf(DATA_TYPE));

		if(EasyIRApplication.account!=null&&EasyIRApplication.account.access_token!=null)
		{
			params.put("access_token", EasyIRApplication.account.access_token);
		}
		// endDate is fixed when page 1 is requested, so later pages query the same time window; it
		// is taken again only on page 1 or when it was never set.
		if(currentPageNo == 1 || TextUtils.isEmpty(endDate)){
			endDate = TimeUtil.getCurrTimeStr();
		}
		
		// With a stock code, the window starts at a fixed early date. Otherwise the parent derives
		// the start from endDate, and like endDate it is kept across later pages.
		if(!TextUtils.isEmpty(stockcode)){
			params.put("stockCode", stockcode);
			beginDate = "2011-11-01 00:00:00";
		}else if(currentPageNo == 1 || TextUtils.isEmpty(beginDate)){
			beginDate = mParent.getFromDate(endDate);
		}

		params.put("dateTo", endDate);
		params.put("dateFrom", beginDate);
		
		request("http://ir-platform.example/ircs/v/ircs/questions", params,Questions.class, REQUESTTYPE_ALLQUESTIONS);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Adapter obj = adapter.getAdapter();
		QuestionItem item = (QuestionItem)obj.getItem(position);
		if(mParent instanceof CompanyModuleActivity){
			((CompanyModuleActivity) mParent).farward("ContentFragment", ContentFragment.newInstance(item), this);
		}else{
			Intent intent = new Intent(mParent, ContentActivity.class);
			intent.putExtra("Object", item);
			// the list may still show cached data before any response has arrived
			intent.putExtra("webAddress", questions != null ? questions.webAddress : null);
			mParent.startActivity(intent);
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error,int requestType) {
		super.parseNetworkResponse(isSucced, responseObj,error,requestType);
		pullToRefreshListView.onRefreshComplete();
		setLoadingViewVisibility(View.GONE);
		// Only page-1 requests come after the title button starts rotating, so only their
		// responses stop it.
		if (currentPageNo == 1) {
			mParent.stopRotateTitleLeftBtn();
		}
		
		if(isSucced){
			Questions responseQuestions = (Questions) responseObj;
			if(responseQuestions.code == 200){
				// A page-1 response drops the old list so that the branch below builds a fresh
				// adapter instead of appending.
				if (currentPageNo == 1) {
					questions = null;
				}
				if (responseQuestions.items != null) {
					if (questions == null) {
						questions = responseQuestions;
						initList(questions);
						if(DataUtils.isBlank(stockcode)){
							FileUtil.saveCache(mContext, TAG, responseQuestions);							
						}
					} else {
						questions.items.addAll(responseQuestions.items);
						questionsAdapter.notifyDataSetChanged();
					}
				}
				// The no-data view shows only when nothing is loaded at all; a later page with no
				// items leaves the existing list on screen.
				if(questions == null || questions.items ==null || questions.items.isEmpty()){
					setNoDataViewVisible(true);
				}else{
					// Once the server reports no more data, pull-up is turned off by allowing
					// pull-from-start only.
					if (responseQuestions.page.isNoMoreData()) {
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}else{
				// This undoes the increment from onPullUpToRefresh, so the next pull-up asks for
				// the same page again; page 1 is never lowered below 1.
				if (currentPageNo > 1) {
					currentPageNo--;
				}
				mParent.toastMsg(R.string.server_error);
			}
		}else{
			if (currentPageNo > 1) {
				currentPageNo--;
			}
			mParent.toastMsg(error.errorMsg);
		}
	}
	@Override
	public void onDestroyView() {
		if (mParent instanceof CompanyModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.company_info, R.drawable.post_bg);
		} else if (mParent instanceof InvestorModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.investor_info, R.drawable.post_bg);
		}
		super.onDestroyView();
	}
	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
	
		// With a stock code the left button acts as back; without one it reloads page 1 and shows
		// the loading view until the response hides it.
		if(!DataUtils.isBlank(stockcode)){
			mParent.onBackPressed();
		}else{
			currentPageNo = 1;
			doRequest();
			setLoadingViewVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo = 1;
		doRequest();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		// The page is raised before the request, and parseNetworkResponse lowers it again if the
		// request fails.
		currentPageNo++;
		doRequest();

	}

	@Override
	public void initTitle() {
		super.initTitle();
		// The filtered list gets a plain back-button title, while the unfiltered list gets the
		// drop-down icon and the refresh button that onTitleLeftBtnClick handles.
		if (!DataUtils.isBlank(stockcode)) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.homepage_hotquesion,
					R.drawable.publish_btn_selector);
		} else {
			mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg,
					R.string.homepage_hotquesion,
					R.drawable.publish_btn_selector,this);
		}

		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}
}

/*
 * Shows the signed-in user's module feed as a paged pull-to-refresh list, in one of two modes
 * picked by a bundle flag, and mixes question, published-news and investor-relation entries in one
 * list. initViews picks the mode, fills the list at once from a per-mode file cache, then calls
 * doRequest. Pull-down and the title button reset to page 1, while pull-up moves one page on.
 * parseNetworkResponse clears the list only for page 1, caches that page and appends the new items
 * through initList. dataList is shared with the adapter, so each change is followed by
 * notifyDataSetChanged.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.MyModuleAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.MyModule;
import rallaren.irm.mobile.data.MyModuleItem;
import rallaren.irm.mobile.data.MyModuleItemObject;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyModuleFragment extends HomePageBaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	private MyModuleAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private String TAG = "MyModuleFragment";
	/**
	 * Converted items in display order; the adapter gets this same list, so items added here
	 * appear after notifyDataSetChanged.
	 */
	private List<Object> dataList = new ArrayList<Object>();
	// 刷新列表完毕
	private static final int HANDLER_CLOSE_REFRESH = 1;
	/**
	 * 1 means the first page. The request always sends page number 1, so later pages come only
	 * from moving dateTo back to the last listed item's time.
	 */
	private int currentPageNo = 1;
	private ListView listView;
	// 模块访问请求类型
	private static final int REQUESTTYPE = 1;
	/**
	 * Passed to ContentActivity when an item is opened.
	 */
	private String webAddress;

	private String pictureWebAddress;// 图片域名

	public static final String EXTRA_MYATTENTION_DATA = "my_attention";

	//我的关注或我的动态标识
	private int Attention_Type = 1;

	private static final int POSITION_IN_FILTER = 6;

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_my_attention;
	}

	@Override
	public void initViews(View view) {
		setSecletedPositon(POSITION_IN_FILTER);
		super.initViews(view);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview);
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnRefreshListener(this);

		listView = pullToRefreshListView.getRefreshableView();

		// The mode must be known before the adapter and the cache key below are built from it.
		Bundle bundle = getArguments();
		if (bundle != null) {
			Attention_Type = (bundle.getBoolean(EXTRA_MYATTENTION_DATA, false) ? 0 : 1);
		}
		adapter = new MyModuleAdapter(mParent, dataList,Attention_Type == 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The cache key adds the mode to TAG, e.g. "MyModuleFragment0", so the two modes never
		// share cached data; the cached page is replaced when the page-1 response clears the list.
		if (currentPageNo == 1) {
			MyModule myModule = (MyModule) FileUtil.readCacheData(mContext, TAG+Attention_Type,
					MyModule.class);
			if (myModule != null) {
				initList(myModule);
				mParent.startRotateTitleLeftBtn();
			}
		}
		doRequest();
	}

	/**
	 * Appends the converted items, sets the adapter's address prefixes, and shows the empty view
	 * if nothing is listed. Fewer than 10 items (the page size) means no further page, so pull-up
	 * is switched off; e.g. 7 items leaves only pull-down.
	 */
	private void initList(MyModule myModule) {
		setLoadingViewVisibility(View.GONE);
		handleReciveData(myModule);
		adapter.setUrl(myModule.szseAddress, myModule.webAddress,
				myModule.pictureWebAddress);
		webAddress = myModule.webAddress;
		adapter.notifyDataSetChanged();
		if (dataList.isEmpty()) {
			setNoDataViewVisible(true);
		} else {
			if (myModule.items.size() < 10) {
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		mParent.stopRotateTitleLeftBtn();
		// Loading view and refresh state are closed on both success and failure, so the list never
		// stays in a refreshing state.
		setLoadingViewVisibility(View.GONE);
		pullToRefreshListView.onRefreshComplete();
		if (currentPageNo == 1) {
			mParent.stopRotateTitleLeftBtn();
		}
		if (isSucced) {
			MyModule myModule = (MyModule) responseObj;
			// Only a non-empty response changes the list; for page 1 the old rows, including any
			// cached ones, are cleared first and the new page becomes the cache.
			if (myModule.items != null && myModule.items.size() > 0) {
				if (currentPageNo == 1) {
					dataList.clear();
					FileUtil.saveCache(mContext, TAG+Attention_Type, myModule);
				}
				initList(myModule);
				pictureWebAddress = myModule.pictureWebAddress;
				adapter.setUrl(myModule.szseAddress, myModule.webAddress,
						myModule.pictureWebAddress);
				webAddress = myModule.webAddress;
				adapter.notifyDataSetChanged();
				if (dataList.isEmpty()) {
					setNoDataViewVisible(true);
				} else {
					if (myModule.items.size() < 10) {
						pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			} else {
				// Empty response: existing rows stay, the empty view shows only when nothing is
				// listed, and pull-up is switched off because no more pages follow.
				setNoDataViewVisible(dataList.size() == 0 ? true : false);
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			mParent.toastMsg(error.errorMsg);
		}
	}

	/**
	 * "question" becomes a QuestionItem, "publish" a CompanyNewsItem, and any other type an
	 * InvestorRelationItem, keeping the server's order.
	 */
	private void handleReciveData(MyModule myModule) {
		for (MyModuleItem item : myModule.items) {
			String type = item.type;
			MyModuleItemObject object = item.object;
			if (type.equals("question")) {
				QuestionItem questionItem = object.toQuestionItem();
				dataList.add(questionItem);
			} else if (type.equals("publish")) {
				CompanyNewsItem companyNewsItem = object.toCompanyNewsItem();
				dataList.add(companyNewsItem);
			} else {
				InvestorRelationItem investorRelationItem = object
						.toInvestorRelationItem();
				dataList.add(investorRelationItem);
			}
		}
	}

	@Override
	public void initTitle() {
		// The title bar is set up only while tab 0 is current and the fragment is in mode 0.
		if (EasyIRApplication.getInstance().currentTab == 0
				&& Attention_Type == 0) {
			super.initTitle();
			mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg,
					R.string.homepage_myattention, R.drawable.publish_btn_selector,
					this);
			mParent.leftTextView.setOnClickListener(this);
			mParent.rightTextView.setOnClickListener(this);
		}
	}

	private void doRequest() {
		// Each request re-enables both pull directions and hides the empty view; the response then
		// narrows the mode again.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		Map<String, String> params = new HashMap<String, String>();
		boolean isLogin = EasyIRApplication.account != null;
		if (isLogin) {
			params.put("access_token", EasyIRApplication.account.access_token);
			params.put("currentPageNo", String.valueOf(1));
			params.put("pageSize", String.valueOf(10));
			String dateTo;
			// For later pages the window ends at the last listed item's time (getItemTimeAddOneSecond
			// adds no second).
			if (currentPageNo > 1 && dataList.size() > 0) {
				Object object = dataList.get(dataList.size() - 1);
				dateTo = mParent.getItemTimeAddOneSecond(object);
			} else {
				dateTo = TimeUtil.getCurrTimeStr();
			}
			params.put("dateTo", dateTo);
			// The window start is worked out from dateTo on page 1, or when none is stored yet;
			// later pages reuse it, so all pages share one start date.
			if (currentPageNo == 1
					|| TextUtils.isEmpty(beginDate)) {
				beginDate = mParent.getFromDate(dateTo);
				params.put("dateFrom", (beginDate));
			} else {
				params.put("dateFrom", beginDate);
			}
			params.put("irmType", "251314");
			// Mode 1 adds "type"="1"; mode 0 sends no type.
			if(Attention_Type == 1){
				params.put("type", "1");
			}
			request("https://irm.example/ircs/v/ircs/myModule", params,
					MyModule.class, REQUESTTYPE);
		} else {
			// Without an account no request is sent, so the spinner and the pull state are closed
			// here.
			mParent.stopRotateTitleLeftBtn();
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo = 1;
		doRequest();
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		mParent.startRotateTitleLeftBtn();
		currentPageNo = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo++;
		doRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.d(TAG, "onItemClick()");
		// Reading from the ListView's adapter rather than the field keeps the position correct if
		// the list view wraps the adapter.
		Object obj = parent.getAdapter().getItem(position);
		// Investor-relation rows open nothing; every other row must be Parcelable to be passed to
		// ContentActivity.
		if (obj instanceof InvestorRelationItem) {
			return;

		}
		Intent intent = new Intent(mParent, ContentActivity.class);
		intent.putExtra("Object", (Parcelable) parent.getAdapter().getItem(
				position));
		intent.putExtra("webAddress", webAddress);
		intent.putExtra("picAddress", pictureWebAddress);
		mParent.startActivity(intent);
	}

}

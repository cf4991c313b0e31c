/*
 * Shows a paged list of company news, either for every stock or for the one stock code passed in
 * the fragment arguments. initViews wires the pull-to-refresh list, may show a cached list at
 * once, and then calls doRequest. parseNetworkResponse either rebuilds the list (page 1) or
 * appends to it, and steps currentPageNo back when a request fails. currentPageNo and endDate are
 * shared by the pull handlers, the title button and doRequest, so each handler sets the page
 * before calling doRequest. Tapping an item opens its content only when the account has a
 * non-empty nickname and password; otherwise the options menu opens.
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
import rallaren.irm.mobile.adapter.CompanyNewsAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.CompanyNews;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司动态
 * 
 */
public class CompanyNewsFragment extends HomePageBaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

	private static final String TAG = "CompanyNewsFragment";
	private static final int REQUESTTYPE_COMPANY_NEWS = 1;
	/**
	 * Passed to setSecletedPositon in initViews.
	 */
	private static final int POSITION_IN_FILTER = 2;

	private ListView listView;
	private PullToRefreshListView companyNewsListView;
	private CompanyNewsAdapter companyNewsAdapter;

	private String stockCode;
	/**
	 * One-based page number: pull-up increments it, while pull-down and the title refresh reset it
	 * to 1. When a later page fails it is decremented, so a retry asks for the same page: on page
	 * 3, pull-up sets 4, and a failure returns it to 3.
	 */
	private int currentPageNo = 1;
	/**
	 * Holds the accumulated list that the adapter is bound to; later pages are appended to its
	 * items.
	 */
	private CompanyNews companyNews;

	/**
	 * The stock code is stored under "stockcode" for initData; a blank code means news for all
	 * stocks.
	 */
	static CompanyNewsFragment newInstance(String stockcode) {
		CompanyNewsFragment myFragment = new CompanyNewsFragment();
		Bundle args = new Bundle();
		args.putString("stockcode", stockcode);
		myFragment.setArguments(args);
		return myFragment;
	}

	/**
	 * Leaves stockCode unchanged when there are no arguments or no "stockcode" key.
	 */
	private void initData() {
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.containsKey("stockcode")) {
				stockCode = bundle.getString("stockcode");
			}
		}
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_company_news;
	}

	@Override
	public void initViews(View parentView) {
		super.initViews(parentView);
		setSecletedPositon(POSITION_IN_FILTER);

		companyNewsListView = (PullToRefreshListView) parentView
				.findViewById(R.id.company_news_listview);
		companyNewsListView.setOnRefreshListener(this);
		listView = companyNewsListView.getRefreshableView();
		listView.setOnItemClickListener(this);

		// 获取个股信息
		initData();
		// 需要查询其他股票的动态或需要缓存，则需要从网络获取，没有缓存则直接从网络获取.
		if (DataUtils.isBlank(stockCode) && !(mParent instanceof CompanyNewsActivity)) {
			// The cache is used only for the all-stocks list outside CompanyNewsActivity, the same
			// condition that guards saving and the title choice. The cached list appears at once
			// while the request still runs, and the rotating title button is stopped when the
			// page-1 response arrives.
			companyNews = (CompanyNews) FileUtil.readCacheData(
					mContext, TAG, CompanyNews.class);
			if (companyNews != null) {
				initList(companyNews);
				mParent.startRotateTitleLeftBtn();
			}
		}
		doRequest();
	}

	/**
	 * Builds a new adapter over the given object, so appends must change this same object's items
	 * and then call notifyDataSetChanged.
	 */
	private void initList(CompanyNews companyNews) {
		setLoadingViewVisibility(View.GONE);
		companyNewsAdapter = new CompanyNewsAdapter(mParent, companyNews);
		listView.setAdapter(companyNewsAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (EasyIRApplication.account != null
				&& EasyIRApplication.account.nickName != null
				&& !(EasyIRApplication.account.nickName.equals(""))
				&& EasyIRApplication.account.password != null
				&& !(EasyIRApplication.account.password.equals(""))) {
			Adapter adapter = parent.getAdapter();
			CompanyNewsItem item = (CompanyNewsItem) adapter.getItem(position);
			// Clicks are ignored until some list data exists.
			if (companyNews != null) {
				// Inside CompanyModuleActivity the content is shown as a fragment; elsewhere
				// ContentActivity gets the item and the addresses as extras.
				if (mParent instanceof CompanyModuleActivity) {
					((CompanyModuleActivity) mParent)
							.farward("ContentFragment",
									ContentFragment.newInstance(item,
											companyNews.pictureWebAddress),
									this);
				} else {
					Intent intent = new Intent(mParent, ContentActivity.class);
					intent.putExtra("Object", item);
					intent.putExtra("webAddress", companyNews.logoWebAddress);
					intent.putExtra("picAddress", companyNews.pictureWebAddress);
					mParent.startActivity(intent);
				}

			}
		} else {
			mParent.openOptionsMenu();
		}
	}

	@Override
	public void parseNetworkResponse(boolean succed, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(succed, responseObj, error, requestType);
		// Refresh completion and hiding the loading view happen whatever the outcome.
		companyNewsListView.onRefreshComplete();
		setLoadingViewVisibility(View.GONE);
		if (currentPageNo == 1) {
			mParent.stopRotateTitleLeftBtn();
		}
		if (succed) {
			CompanyNews responseComNews = (CompanyNews) responseObj;
			if (responseComNews.code == 200) {
				// A successful page 1 drops the old list so the branch below rebuilds the adapter.
				// If page 1 has null items, companyNews stays null and the no-data view appears.
				if (currentPageNo == 1) {
					companyNews = null;
				}
				if (responseComNews.items != null) {
					if (companyNews == null) {
						companyNews = responseComNews;
						initList(companyNews);
						// 需要查询其他股票的动态或需要缓存，则需要从网络获取，没有缓存则直接从网络获取.
						if (DataUtils.isBlank(stockCode) && !(mParent instanceof CompanyNewsActivity)) {
							// Reached only when a new list was built, so the cache always holds a
							// first page.
							FileUtil.saveCache(mContext, TAG, responseComNews);
						}
					} else {
						companyNews.items.addAll(responseComNews.items);
						companyNewsAdapter.notifyDataSetChanged();
					}
				}
				if (companyNews == null || companyNews.items == null
						|| companyNews.items.isEmpty()) {
					setNoDataViewVisible(true);
				} else {
					if (responseComNews.page.isNoMoreData()) {
						// When the server reports no more data, pull-up is turned off; doRequest
						// turns both directions back on for the next request.
						companyNewsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			} else {
				// A non-200 code is treated like a failed request: the page is rolled back and a
				// server error is shown.
				if (currentPageNo > 1) {
					currentPageNo--;
				}
				mParent.toastMsg(R.string.server_error);
			}
		} else {
			if (currentPageNo > 1) {
				currentPageNo--;
			}
			mParent.toastMsg(error.errorMsg);
		}
	}

	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		// 个股动态
		if (!DataUtils.isBlank(stockCode)) {
			mParent.onBackPressed();
		} else {
			// 首页->动态 / 更多->公司动态.
			setLoadingViewVisibility(View.VISIBLE);
			currentPageNo = 1;
			doRequest();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Restores the parent's own title bar when this fragment's views go away inside a module
		// activity.
		if (mParent instanceof CompanyModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.company_info,
					R.drawable.post_bg);
		} else if (mParent instanceof InvestorModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg, R.string.investor_info,
					R.drawable.post_bg);
		}
		super.onDestroyView();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Do work to refresh the list here.
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Do work to refresh the list here.
		DataUtils.lastUpdateLabel(mContext, refreshView);
		// Asks for the next page; parseNetworkResponse rolls this back if the request fails.
		currentPageNo++;
		doRequest();
	}

	private void doRequest() {
		// Every request turns both pull directions back on and hides the no-data view.
		companyNewsListView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		Map<String, String> params = new HashMap<String, String>();

		setNoDataViewVisible(false);

		params.put("pageNo", String.valueOf(currentPageNo));
		params.put("pageSize", String.valueOf(10));
		// endDate is fixed when page 1 is requested and reused for later pages, so pages come from
		// one time window: page 1 at time T sets endDate to T, and page 2 also uses T.
		if (currentPageNo == 1 || TextUtils.isEmpty(endDate)) {
			endDate = TimeUtil.getCurrTimeStr();
		}
		if (TextUtils.isEmpty(stockCode)) {
			// -1 is sent as the stock code when the list covers all stocks.
			params.put("stockcode", String.valueOf(-1));
		} else {
			// 单个股票
			params.put("stockcode", stockCode);
		}

		params.put("endDate", endDate);
		params.put("begDate", "2013-06-01 00:00:00");

		// The response is handled in parseNetworkResponse under REQUESTTYPE_COMPANY_NEWS.
		request("http://irm.rallaren.com.cn/ircs/v/ircs/queryPublish", params, CompanyNews.class,
				REQUESTTYPE_COMPANY_NEWS);
	}

	@Override
	public void initTitle() {
		super.initTitle();
		// The all-stocks list gets a refresh button with a drop-down title; a single-stock list
		// gets a back button.
		if (DataUtils.isBlank(stockCode) && !(mParent instanceof CompanyNewsActivity)) {
			// 首页->动态 / 更多->公司动态
			mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg,
					R.string.homepage_companynews, R.drawable.publish_btn_selector, this);
		} else {
			// 个股动态
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.homepage_companynews, R.drawable.publish_btn_selector);
		}
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}
}

/*
 * Shows a paged list of events for the company passed in the arguments: pulling down reloads from
 * page 1, and pulling up asks for the next page and appends it. doRequest sends the access token,
 * stock code, page number and a page size of 10, and parseNetworkResponse either replaces or
 * extends the list, then sets the no-data view and the pull mode. currentPageNo is moved before
 * each request and moved back by one when a page after the first fails. The title bar shows this
 * screen's title on resume and is reset to the company info title when the view is destroyed.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.BigEventAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BigEvents;
import rallaren.irm.mobile.data.Company;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase.Mode;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;

import java.util.HashMap;

public class BigEventFragment extends BaseFragment implements OnRefreshListener2 {
	private String TAG = "BigEventFragment";

	/**
	 * Passed as the request type; parseNetworkResponse does not check it.
	 */
	private static final int REQUEST_TYPE_COMPANY_INFO = 6;
	private ListView mEventView;
	private PullToRefreshListView mRefreshView;

	/**
	 * 1-based page number, raised by one before each pull-up request.
	 */
	private int currentPageNo = 1;

	private BigEvents bigEvents;
	private BigEventAdapter mAdapter;
	private Company company;

	/**
	 * The company is stored under the key "Company", which initViews reads back.
	 */
	static BigEventFragment newInstance(Company com) {
		BigEventFragment f = new BigEventFragment();
		Bundle b = new Bundle();
		b.putParcelable("Company", com);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LogUtil.d(TAG, "onCreateView()");
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_big_event;

	}

	@Override
	public void initViews(View view) {
		// The company is read before doRequest, which needs its stock code; the first request is
		// sent as soon as the views exist.
		if (getArguments() != null && getArguments().containsKey("Company")) {
			company = getArguments().getParcelable("Company");
		}
		mRefreshView = (PullToRefreshListView) view
				.findViewById(R.id.event_list);
		mEventView = mRefreshView.getRefreshableView();
		mRefreshView.setOnRefreshListener(this);
		doRequest();
	}

	public void onResume() {
		super.onResume();

	};

	public void onDestroyView() {
		// The company info title is put back before the views are torn down, so the title bar does
		// not keep this screen's title.
		mParent.initTitleBar(R.drawable.back_bg, R.string.company_info,
				R.drawable.post_bg);
		super.onDestroyView();
	}

	@Override
	protected void onTitleLeftBtnClick() {
		mParent.onBackPressed();
	}

	@Override
	protected void onTitleRightBtnClick() {
		mParent.startActivity(new Intent(mParent, PublishActivity.class));
	}

	private void doRequest() {
		// BOTH turns pull-up back on in case an earlier last page set PULL_FROM_START.
		mRefreshView.setMode(Mode.BOTH);
		setNoDataViewVisible(false);
		try {
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			// With no account or a blank token no request is sent, and the refresh indicator and
			// loading view are cleared so they do not keep spinning.
			if (!DataUtils.isBlank(access_token)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", access_token);
				params.put("stockCode", company.items.stockcode);
				params.put("pageNo", currentPageNo + "");
				params.put("pageSize", "10");
				request("http://irm.exchange-portal.example/ircs/v/ircs/companyEvents", params,
						BigEvents.class, REQUEST_TYPE_COMPANY_INFO);
			} else {
				mRefreshView.onRefreshComplete();
				setLoadingViewVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		// The refresh indicator stops whatever the result is.
		mRefreshView.onRefreshComplete();

		LogUtil.d(TAG, "parseNetworkResponse()");
		if (isSucced) {
			BigEvents responseComNews = (BigEvents) responseObj;
			if (responseComNews.code == 200) {
				// Page 1 drops the list built so far, so a fresh adapter is created; for example,
				// pulling down after three pages replaces 30 items with the first 10.
				if (currentPageNo == 1) {
					bigEvents = null;
				}
				if (responseComNews.items != null) {
					if (bigEvents == null) {
						setLoadingViewVisibility(View.GONE);
						bigEvents = responseComNews;
						mAdapter = new BigEventAdapter(mContext, bigEvents);
						mEventView.setAdapter(mAdapter);
					} else {
						// Later pages are appended to the existing item list and the adapter is
						// told to redraw.
						bigEvents.items.addAll(responseComNews.items);
						mAdapter.notifyDataSetChanged();
					}
				}
				// The no-data view shows only when nothing has been gathered; otherwise, when the
				// server reports the last page, pull-up is switched off.
				if (bigEvents == null || bigEvents.items == null
						|| bigEvents.items.isEmpty()) {
					setNoDataViewVisible(true);
				} else {
					if (responseComNews.page.isNoMoreData()) {
						mRefreshView.setMode(Mode.PULL_FROM_START);
					}

				}

			} else {
				// Undoes the earlier step: a pull-up from page 2 asked for page 3, so a failure
				// goes back to 2 and the next pull-up asks for page 3 again.
				if (currentPageNo > 1) {
					currentPageNo = currentPageNo - 1;
				}
				mParent.toastMsg(R.string.server_error);
			}
		} else {
			if (currentPageNo > 1) {
				currentPageNo = currentPageNo - 1;
			}
			mParent.toastMsg(error.errorMsg);
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		// Pulling down always restarts from the first page.
		currentPageNo = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		DataUtils.lastUpdateLabel(mContext, refreshView);
		currentPageNo = currentPageNo + 1;
		doRequest();
	}

	/**
	 * Called from the base class handler after each resume while the fragment is not hidden.
	 */
	@Override
	public void initTitle() {
		mParent.initTitleBar(R.drawable.back_bg, R.string.com_big_event,
				R.drawable.publish_btn_selector);
	}
}

/*
 * Shows a paged list of investors: the user's follows, the user's fans, or the follows of another
 * account. Choosing an investor opens it in InvestorModuleActivity. onCreateView reads the list
 * type and account from the arguments and sends the first request. Pull-down reloads page 1 and
 * pull-up asks for the next page, with currentPageNo shared by doRequest and parseNetworkResponse.
 * A page-1 response replaces the list with a new adapter, while later pages are appended to it.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.InvestorAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.Investors;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;

import java.util.HashMap;

public class InvestorFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2{
	
	/**
	 * Argument key for the list type; EXTRA_ACCOUNT_TYPE is the key for the account string that
	 * initData reads only for INVESTOR_TYPE_OTHER.
	 */
	public static String EXTRA_INVESTOR_TYPE = "INVESTOR_TYPE";
	public static String EXTRA_ACCOUNT_TYPE = "ACCOUNT";
	
	/**
	 * Request type passed to request and handed back to parseNetworkResponse.
	 */
	private static final int REQUEST_TYPE_INVESTOR = 4;
	private String TAG = "InvestorFragment";
	private ListView mInvestorView;
	private PullToRefreshListView mRefreshView;
	private InvestorAdapter mAdapter;
	private Investors investors;
	/**
	 * This 1-based page number is reset by pull-down, raised by pull-up, and lowered again when a
	 * later page fails.
	 */
	private int currentPageNo = 1;
	/**
	 * Defaults to the user's own follows when no type argument was given.
	 */
	private int type = Constant.INVESTOR_TYPE_MY;
	/**
	 * Only set for INVESTOR_TYPE_OTHER; for other types it stays empty and is never sent.
	 */
	private String account = "";
	
	static InvestorFragment newInstance(int type){
		InvestorFragment sInstance = new InvestorFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_INVESTOR_TYPE, type);
		sInstance.setArguments(b);
		return sInstance;
	}
	
	static InvestorFragment newInstance(int type,String account){
		InvestorFragment sInstance = new InvestorFragment();
		Bundle b = new Bundle();
		b.putInt(EXTRA_INVESTOR_TYPE, type);
		b.putString(EXTRA_ACCOUNT_TYPE, account);
		sInstance.setArguments(b);
		return sInstance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreateView()");
		// doRequest uses mRefreshView, which initViews assigns, so it runs only after the base
		// view has been created.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initData();
		doRequest();
		return view;
	}

	private void initData(){
		if(getArguments() != null){
			Bundle bundle = getArguments();
			if(bundle.containsKey(EXTRA_INVESTOR_TYPE)){
				type = bundle.getInt(EXTRA_INVESTOR_TYPE);
				// The account is read only for the other-user type; for any other type the stored
				// string is ignored.
				if(type == Constant.INVESTOR_TYPE_OTHER){
					account = bundle.getString(EXTRA_ACCOUNT_TYPE);
				}
			}
		}
	}
	private void doRequest(){
		mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		setNoDataViewVisible(false);
		// Any exception while building or sending the request is printed and otherwise ignored,
		// which leaves the current list unchanged.
		try {
			String access_token = "";
			if(EasyIRApplication.account != null){
				access_token = EasyIRApplication.account.access_token;
			}
			// No request is sent when there is no signed-in account or its token is blank.
			if(!DataUtils.isBlank(access_token)){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("access_token", access_token);
				params.put("pageNo", currentPageNo+"");
				params.put("pageSize", "10");
				// The follows endpoint is the default. The other-user type uses the same endpoint
				// plus an "account" parameter, and the fans type uses its own endpoint.
				String url = "http://ir-platform.example/ircs/v/ircs/myFollows";
				if(type == Constant.INVESTOR_TYPE_MY){
					url = "http://ir-platform.example/ircs/v/ircs/myFollows";
				}else if(type == Constant.INVESTOR_TYPE_FANS){
					url = "http://ir-platform.example/ircs/v/ircs/myFans";
				}else if(type == Constant.INVESTOR_TYPE_OTHER){
					params.put("account", account);
					url = "http://ir-platform.example/ircs/v/ircs/myFollows";
				}
				request(url, params, Investors.class, REQUEST_TYPE_INVESTOR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initLayout() {
		layoutId = R.layout.fragment_list;
	}
	
	@Override
	protected void onTitleRightBtnClick() {
		// For another user's list the right button opens publishing; for the user's own lists it
		// opens search with search_type 1.
		if(type == Constant.INVESTOR_TYPE_OTHER){
			mParent.startActivity(new Intent(mParent,PublishActivity.class));
		}else{
			Intent intent = new Intent(mParent,
					SearchActivity.class);
			intent.putExtra("search_type", 1);
			mParent.startActivity(intent);
		}
	}

	@Override
	public void initViews(View view) {
		LogUtil.d(TAG, "initViews()");
		mRefreshView = (PullToRefreshListView) view.findViewById(R.id.fragment_listview);
		mInvestorView = mRefreshView.getRefreshableView();
		mRefreshView.setOnRefreshListener(this);
		mInvestorView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d(TAG, "onResume()");
	
	}
	@Override
	public void onDestroyView() {
		if (mParent instanceof InvestorModuleActivity) {
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.investor_info, R.drawable.post_bg);
		}
		super.onDestroyView();
	}
	@Override
	protected void onTitleLeftBtnClick() {
		super.onTitleLeftBtnClick();
		// Every list here is opened from another screen, so the left button always goes back.
		mParent.onBackPressed();
	}
	
	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,MyResponseError error,
			int requestType) {
		
		super.parseNetworkResponse(isSucced, responseObj,error,requestType);
		mRefreshView.onRefreshComplete();
		LogUtil.d(TAG, "parseNetworkResponse()");
		if(isSucced){
			Investors item = (Investors)responseObj;
			if(item.code == 200){
				// A page-1 response drops the old list so the branch below builds a new adapter
				// instead of appending.
				if (currentPageNo == 1) {
					investors = null;
				}
				if (item.items != null) {
					if (investors == null) {
						// The loading view is hidden only when a list is first built from a
						// response with items.
						setLoadingViewVisibility(View.GONE);
						investors = item;
						mAdapter = new InvestorAdapter(mContext,investors);
						mInvestorView.setAdapter(mAdapter);
					} else {
						investors.items.addAll(item.items);
						mAdapter.notifyDataSetChanged();
					}
				}
				// The no-data view shows only when nothing is loaded at all; an empty later page
				// keeps the current list.
				if(investors == null || investors.items ==null || investors.items.isEmpty()){
					setNoDataViewVisible(true);
				}else{
					// Once the server reports no more data, pull-up is turned off by allowing
					// pull-from-start only.
					if (item.page.isNoMoreData()) {
						mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}else{
				// This undoes the pull-up increment, so the same page is asked for again next
				// time; page 1 is never lowered.
				if (currentPageNo > 1) currentPageNo--;
				mParent.toastMsg(R.string.server_error);
			}
		}else{
			if (currentPageNo > 1) currentPageNo--;
			mParent.toastMsg(error.errorMsg);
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
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		LogUtil.d(TAG, "onItemClick()");
		Adapter obj = adapter.getAdapter();
		Intent intent = new Intent(getActivity(),InvestorModuleActivity.class);
		// Only the investor's account string is passed on, and InvestorModuleActivity opens with
		// it.
		intent.putExtra("account", ((InvestorItem)obj.getItem(position)).account);
		startActivity(intent);
	
	}

	@Override
	public void initTitle() {
		// The title text and right icon follow the list type, and only the three known types set a
		// title bar; both title buttons then report to this fragment's click handling.
		if(type == Constant.INVESTOR_TYPE_MY){
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.my_investors,
					R.drawable.search_bg);
		}else if(type == Constant.INVESTOR_TYPE_OTHER){
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.notice_investors,
					R.drawable.post_bg);
		}else if(type == Constant.INVESTOR_TYPE_FANS){
			mParent.initTitleBar(R.drawable.back_bg,
					R.string.my_fans,
					R.drawable.search_bg);
		}
		mParent.leftTextView.setOnClickListener(this);
		mParent.rightTextView.setOnClickListener(this);
	}

}

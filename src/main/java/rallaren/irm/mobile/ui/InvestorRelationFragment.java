/*
 * Lists investor-relations records in a pull-to-refresh list, ten per request. With a stockCode it
 * lists that stock from a fixed start date; without one, the date window comes from the parent.
 * The unfiltered list (no stockCode and not hosted by InvestorRelationActivity) shows a cached
 * first page at once, saves each fresh first page to the cache, and uses a drop-down title with a
 * refresh button. doRequest builds the query from currentPageNo and the date fields.
 * parseNetworkResponse replaces or appends items, restores each item's download progress and
 * reattaches running download tasks to the adapter.
 */
package rallaren.irm.mobile.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.InvestorRelationAdapter;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.controller.DownloadTaskManager;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.InvestorRelations;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.PreferenceUtils;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;

public class InvestorRelationFragment extends HomePageBaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Argument key whose value becomes stockCode in onCreate.
     */
    static final private String EXTRA_TYPE = "type";

    /**
     * Passed to setSecletedPositon when the views are built.
     */
    private static final int POSITION_IN_FILTER = 5;

    private InvestorRelationAdapter investorRelationAdapter;

    private ListView listView;

    private PullToRefreshListView fileList;

    private String TAG = "InvestorRelationFragment";

    /**
     * Starts at 1. Pull-up raises it, pull-down and the refresh button reset it to 1, and a failed
     * reply for a page above 1 steps it back.
     */
    private int currentPageNo =1;

    private static final int REQUEST_TYPE_INVESTOR_RELATION = 0;

    /**
     * The accumulated list shown by the adapter; it is set to null at each page-1 reply, so that
     * page replaces the items instead of adding to them.
     */
    private InvestorRelations investorRelations;
    
    private String stockCode;


    static InvestorRelationFragment newInstance(String type) {
        InvestorRelationFragment f = new InvestorRelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate()");
        Bundle bundle = getArguments();
        if (bundle != null) {
            stockCode = bundle.getString(EXTRA_TYPE);
            investorRelations =
                    (InvestorRelations) bundle.getParcelable("investorRelations");
        }
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.fragment_investor_relation;
    }

    @Override
    public void initViews(View view) {
        setSecletedPositon(POSITION_IN_FILTER);
        fileList = (PullToRefreshListView) view.findViewById(R.id.file_list);
        fileList.setOnRefreshListener(this);
        listView = fileList.getRefreshableView();
        listView.setSelector(new BitmapDrawable(mContext.getResources()));
        listView.setOnItemClickListener(this);
        // The cache is used only for the unfiltered list. The title button starts rotating here,
        // and the page-1 reply stops it.
        if (DataUtils.isBlank(stockCode)&&!(mParent instanceof InvestorRelationActivity)) {
            InvestorRelations inRelations =
                    (InvestorRelations) FileUtil.readCacheData(mContext, TAG, InvestorRelations.class);
            if (inRelations != null) {
                initList(inRelations);
                mParent.startRotateTitleLeftBtn();
            } 
        } 
        // The request is sent even when cached data is already shown, so the list is replaced by
        // fresh data.
        doRequest();
    }

    /**
     * Builds a new adapter each time and reattaches the callback of any download task running for
     * an item's attachUrl, so progress updates reach the new adapter.
     */
    private void initList(InvestorRelations inRelations) {
        setLoadingViewVisibility(View.GONE);
        investorRelationAdapter = new InvestorRelationAdapter(mParent, inRelations);
        listView.setAdapter(investorRelationAdapter);
        if (inRelations.items != null) {
            for (InvestorRelationItem item : inRelations.items) {
                DownloadTask task = DownloadTaskManager.getTask(item.attachUrl);
                if (task != null) {
                    task.setCallback(investorRelationAdapter);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {

        // Restores the company title when this list closes inside CompanyModuleActivity.
        if (mParent instanceof CompanyModuleActivity) {
            mParent.initTitleBar(R.drawable.back_bg, R.string.company_info, 0);
        }
        super.onDestroyView();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        if(DataUtils.isBlank(stockCode)&&!(mParent instanceof InvestorRelationActivity) ){
            mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg, R.string.investor_no,
                    R.drawable.publish_btn_selector,this);
        }else{
            mParent.initTitleBar(R.drawable.back_bg, R.string.investor_no,
                    R.drawable.publish_btn_selector);
        }
        mParent.leftTextView.setOnClickListener(this);
        mParent.rightTextView.setOnClickListener(this);

    }

    @Override
    protected void onTitleLeftBtnClick(){
        super.onTitleLeftBtnClick();
        // With a stockCode the button means Back; without one it reloads from page 1.
        if(!DataUtils.isBlank(stockCode)){
            mParent.onBackPressed();
        }else{
            setLoadingViewVisibility(View.VISIBLE);
            currentPageNo =1;
            doRequest();
        }
      
    }

    private void doRequest() {
        // Reset to BOTH before each request, so a reply without more data can later narrow it to
        // pull-from-start.
        fileList.setMode(PullToRefreshBase.Mode.BOTH);
        setNoDataViewVisible(false);

        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pageNo", String.valueOf(currentPageNo));
            params.put("pageSize", String.valueOf(10));
            // endDate is fixed only for page 1, so later pages query the same window: page 3
            // reuses the end time set for page 1.
            if (currentPageNo ==1
                    || TextUtils.isEmpty(endDate)) {
                endDate = TimeUtil.getCurrTimeStr();
            }

            // A stock list uses a fixed start date. Otherwise the parent derives the begin date
            // from endDate, also only for page 1.
            if (!TextUtils.isEmpty(stockCode)) {
                beginDate = "2012-07-01 00:00:00";
                params.put("stockCode", stockCode);
            } else {
                if (currentPageNo ==1
                        || TextUtils.isEmpty(beginDate)) {
                    beginDate = mParent.getFromDate(endDate);
                }
            }

            params.put("endDate", endDate);
            params.put("begDate", beginDate);
            params.put("irmType", "251314");
            request("http://ir.example/ircs/v/ircs/irmList", params, InvestorRelations.class,
                    REQUEST_TYPE_INVESTOR_RELATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj,
            MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        LogUtil.d(TAG, "parseNetworkResponse()");
        fileList.onRefreshComplete();
        setLoadingViewVisibility(View.GONE);
        // Only a page-1 request starts the title rotation, so only its reply stops it.
        if (currentPageNo == 1) {
            mParent.stopRotateTitleLeftBtn();
        }
        if (isSucced) {
            InvestorRelations irm =
                    (InvestorRelations) responseObj;
            if (irm.code == 200) {
                if (currentPageNo ==1) {
                    investorRelations = null;
                }
                if (irm.items != null) {
                    for (InvestorRelationItem item:irm.items) {

                        // Progress is stored per attachUrl in "download_list" preferences, with 0
                        // when nothing is stored.
                        item.downloadedPercent =
                                PreferenceUtils.getPrefInt(mContext,
                                        "download_list",
                                        item.attachUrl, 0);

                        // Derive the download status from the stored progress
                        if (item.downloadedPercent == 0) {
                            // For example, 0 gives status 0, 100 gives status 3, and 40 gives
                            // status 2.
                            item.status = 0;
                        } else if (item.downloadedPercent == 100) {
                            item.status = 3;
                        } else {
                            item.status = 2;
                        }

                        // On a page-1 reply this may point to the previous adapter or null;
                        // initList below attaches the callback again to the new one.
                        DownloadTask task = DownloadTaskManager.getTask(item.attachUrl);
                        if (task != null) {
                            task.setCallback(investorRelationAdapter);
                        }
                    }
                    
                    // True for page 1, because the list was cleared above, and on the first reply;
                    // only then is the cache written for the unfiltered list.
                    if (investorRelations == null) {
                        investorRelations = irm;
                        initList(investorRelations);
                        if (DataUtils.isBlank(stockCode)&&!(mParent instanceof InvestorRelationActivity))
                            FileUtil.saveCache(mContext, TAG, irm);

                    } else {
                        // The page info is replaced so that isNoMoreData below reflects the latest
                        // page.
                        investorRelations.items.addAll(irm.items);
                        investorRelations.page=irm.page;
                        investorRelationAdapter.notifyDataSetChanged();
                    }
                }
                // The no-data view appears for an empty result, including a page 1 with null
                // items. Otherwise, the last page disables pull-up.
                if (investorRelations == null
                        || investorRelations.items == null
                        || investorRelations.items.isEmpty()) {
                    setNoDataViewVisible(true);
                } else if (irm.page.isNoMoreData()) {
                    fileList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                mParent.toastMsg(R.string.server_error);
                // Steps back so the next pull-up asks for the same page again.
                if (currentPageNo > 1) {
                    currentPageNo--;
                }
            }
        } else {
            mParent.toastMsg(error.errorMsg);
            if (currentPageNo > 1) {
                currentPageNo--;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        LogUtil.d(TAG, "onItemClick()");
        // A tap only acts when no one is signed in; it then opens the options menu.
        if(EasyIRApplication.account==null){
            mParent.openOptionsMenu();
        }
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Back to page 1, which clears the list when its reply arrives and resets the date window.
        currentPageNo = 1;
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Asks for the next page within the same date window; the failure branches undo this
        // increment.
        currentPageNo++;
        doRequest();
    }

}

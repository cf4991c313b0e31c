/*
 * Shows the signed-in user's favorites as one list that mixes questions and company news items,
 * with pull-down and pull-up refresh. The adapter is bound once to dataList, and every change goes
 * through that list and then notifyDataSetChanged. doRequest sends a request only when an access
 * token exists; it asks for 10 items ending at dateTo, which is now on page 1 or the time of the
 * last loaded item on later pages, so paging moves by date. parseNetworkResponse clears the list
 * on page 1, turns each favorite into a QuestionItem or CompanyNewsItem, and limits pulling to the
 * top when a batch is empty or has fewer than 10 items. A tapped item opens ContentActivity with
 * the addresses from the latest response.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.MyModuleAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.MyCollect;
import rallaren.irm.mobile.data.MyModule;
import rallaren.irm.mobile.data.MyModuleItem;
import rallaren.irm.mobile.data.MyModuleItemObject;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：我的收藏界面
 */
public class MyCollectFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {
    /**
     * Bound to dataList by reference in initViews, so changing dataList and notifying this adapter
     * updates the list.
     */
    private MyModuleAdapter adapter;
    private PullToRefreshListView mRefreshView;
    private ListView listView;
    /**
     * Request type code passed to request with the favorites call.
     */
    private static final int REQUEST_TYPE_COLLECT = 5;
    /**
     * These two addresses come from the latest non-empty response and go to ContentActivity with
     * the tapped item.
     */
    private String webAddress;
    private String pictureWebAddress;
    
    
    /**
     * One-based page counter. The request always sends "1" as currentPageNo and pages by moving
     * dateTo back instead.
     */
    private int currentPageNo = 1;
    
    /**
     * Holds QuestionItem and CompanyNewsItem objects together in the order handleReciveData adds
     * them.
     */
    private List<Object> dataList = new ArrayList<Object>();
    /**
     * Stores the given MyCollect in the arguments under the key "MyCollect".
     */
    static MyCollectFragment newInstance(MyCollect collect) {
        MyCollectFragment f = new MyCollectFragment();
        Bundle b = new Bundle();
        b.putParcelable("MyCollect", collect);
        f.setArguments(b);
        return f;
    }
    @Override
    public void initLayout() {
        layoutId = R.layout.fragment_list;
    }

    @Override
    public void initViews(View view) {
        mRefreshView = (PullToRefreshListView) view.findViewById(R.id.fragment_listview);
        mRefreshView.setOnRefreshListener(this);
        listView = mRefreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        adapter=new MyModuleAdapter(mParent, dataList, false);
        listView.setAdapter(adapter);
        
        doRequest();
    }
    private void doRequest(){
        // Both pull directions are enabled again for each request, because parseNetworkResponse
        // may have limited them.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        setNoDataViewVisible(false);
        // Any exception while building the request is printed and swallowed, so no request is
        // sent.
        try { 
            String access_token = "";
            if (EasyIRApplication.account != null) {
                access_token = EasyIRApplication.account.access_token;
            }
            if (!DataUtils.isBlank(access_token)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", access_token);
                params.put("currentPageNo", "1");
                params.put("pageSize", String.valueOf(10));
                String dataTo;
                // After page 1, the window ends at the time mParent.getMixItemTime gives for the
                // last item in dataList, so the next batch continues from the end of what is
                // loaded.
                if (currentPageNo > 1 && dataList.size() > 0) {
                    Object obj = dataList.get(dataList.size() - 1);
                    dataTo = mParent.getMixItemTime(obj);
                } else {
                    dataTo = TimeUtil.getCurrTimeStr();
                }

                params.put("dateTo", dataTo);
                // Later pages reuse the inherited beginDate; page 1, or an unset beginDate,
                // recomputes it from dataTo with getFromDateInYear and stores it.
                if (currentPageNo != 1 && !TextUtils.isEmpty(beginDate)) {
                    params.put("dateFrom", beginDate);
                } else {
                    beginDate = mParent.getFromDateInYear(dataTo);
                    params.put("dateFrom", beginDate);
                }
                request("http://investor-portal.example/ircs/v/ircs/myFavorite", params, MyModule.class,
                        REQUEST_TYPE_COLLECT);
            }
            } catch (Exception e) {
                e.printStackTrace();
            } 
        
        
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onTitleRightBtnClick(){
        // The title's right button opens PublishActivity.
        startActivity(new Intent(mParent, PublishActivity.class));
     
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
     // 进入对应详细信息界面
        Intent intent = new Intent(mParent, ContentActivity.class);
        // Each item is cast to Parcelable for the extra, so every element placed in dataList must
        // implement Parcelable.
        intent.putExtra("Object", (Parcelable)((Adapter)adapter.getAdapter()).getItem(position));
        intent.putExtra("webAddress", webAddress);
        intent.putExtra("picAddress", pictureWebAddress);
        mParent.startActivity(intent);
    }
    /**
     * Inserts by comparing getItemTime strings with String.compareTo. An empty list just takes the
     * item. Otherwise the scan stops at the first element whose time compares lower and inserts
     * one place before it (never below 0); if no element compares lower, the item is appended.
     */
    private void addItemToTemListBySort(List<Object> tempList, Object item) {
        if (!tempList.isEmpty()) {
            String itemTime = mParent.getItemTime(item);
            int positon = 0;
            for (int j = 0; j < tempList.size(); j++) {
                Object object2 = tempList.get(j);
                if (itemTime.compareTo(mParent.getItemTime(object2)) > 0) {
                    positon = Math.max(j - 1, 0);
                    break;
                } else if (j == (tempList.size() - 1)) {
                    positon = j + 1;
                }
            }

            tempList.add(positon, item);

        } else {
            tempList.add(item);
        }
    }

    /**
     * Maps each favorite by its type: "question" becomes a QuestionItem and "publish" becomes a
     * CompanyNewsItem, each given the favorite's time. Any other type is skipped, and items are
     * appended in response order.
     */
    private void handleReciveData(MyModule myModule) {
        for (MyModuleItem item : myModule.items) {
            String type = item.type;
            MyModuleItemObject object = item.object;
            if (type.equals("question")) {
                QuestionItem questionItem = object.toQuestionItem();
                questionItem.time = item.time;
                dataList.add(questionItem);
            } else if (type.equals("publish")) {
                CompanyNewsItem companyNewsItem = object.toCompanyNewsItem();
                companyNewsItem.time = item.time;
                dataList.add(companyNewsItem);
            }
        }

    }
    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        // The loading view and the refresh indicator are cleared for every outcome.
        setLoadingViewVisibility(View.GONE);
        mRefreshView.onRefreshComplete();
        if (isSucced) {
            MyModule myModule = (MyModule) responseObj;
            // An empty batch clears the list only on page 1, shows the no-data view when nothing
            // is left, and turns off pull-up.
            if (myModule.items==null || myModule.items.size() <= 0) {
                if (currentPageNo == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                setNoDataViewVisible(dataList.size() == 0 ? true : false);
                mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                // Page 1 replaces the list; later pages append to what is loaded.
                if (currentPageNo == 1) {
                    dataList.clear();
                }
                handleReciveData(myModule);
                webAddress = myModule.webAddress;
                pictureWebAddress = myModule.pictureWebAddress;
                // The adapter receives szseAddress, webAddress and pictureWebAddress from each
                // non-empty response.
                adapter.setUrl(myModule.szseAddress, myModule.webAddress, myModule.pictureWebAddress);
                adapter.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    setNoDataViewVisible(true);
                } else {
                    // A batch smaller than the page size of 10 is treated as the last one, so
                    // pull-up is turned off.
                    if (myModule.items.size() < 10) {
                        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }

            }

        } else {
            // A failed request only shows the error message; the list is left as it was.
            mParent.toastMsg(error.errorMsg);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Pull-down reloads from page 1, which resets dateTo to the current time.
        currentPageNo = 1;
        doRequest();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Pull-up raises the page count so doRequest pages from the last loaded item's time.
        currentPageNo++;
        doRequest();
    }
    @Override
    public void initTitle() {
        // Title bar with back and post buttons; this fragment listens to both side views.
        mParent.initTitleBar(R.drawable.back_bg, R.string.my_collect, R.drawable.post_bg);
        mParent.leftTextView.setOnClickListener(this);
        mParent.rightTextView.setOnClickListener(this);   
    }
    @Override
    protected void onTitleLeftBtnClick() {
        super.onTitleLeftBtnClick();
        // The left title button goes back through the parent activity.
        mParent.onBackPressed();
    }
}

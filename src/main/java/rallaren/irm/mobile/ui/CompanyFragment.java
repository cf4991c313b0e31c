/*
 * Shows a paged, pull-to-refresh list of companies and opens a company's detail screen when a row
 * is tapped. The page type read from the arguments picks one of three request paths: the home
 * list, which is split into four plates chosen from a drop-down under the title; a personal list;
 * or a list for one account. On the home list each plate keeps its own rows, page counter and
 * scroll position in allDataSource, while currentDataSource holds only the rows the adapter shows.
 * Page-1 results are also cached to file per plate, so a plate switch can show rows before the
 * network answers. Every reply ends in parseNetworkResponse, which replaces or appends rows by
 * page number and rolls the page counter back on failure.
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
import android.widget.PopupWindow;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.CompanyAdapter;
import rallaren.irm.mobile.adapter.MyPopWinAdapter;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.Companies;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.PageListData;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Receives both company row taps and pop-up plate picks through one onItemClick, and both
 * pull-down and pull-up refreshes.
 */
public class CompanyFragment extends BaseFragment implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mRefreshView;
    private ListView mCompanyView;
    private CompanyAdapter mAdapter;
    private String TAG = "CompanyFragment";

    /**
     * One slot per plate, indexed 0 to 3 in the same order as getComTypeName and request type
     * codes 0 to 3; filled with four empty slots in onCreateView and read per plate only on the
     * home list.
     */
    private List<PageListData<Companies>> allDataSource = new ArrayList<PageListData<Companies>>();
    /**
     * Never reassigned; its items are cleared and refilled in place after the adapter is built
     * with it.
     */
    private Companies currentDataSource = new Companies();

    private PopupWindow popupWindow;
    private MyPopWinAdapter popWinAdapter;

    /*** 首页 为0 ***/
    private int pageType = 0;

    /**
     * Name of the plate currently shown; getCurrentCompanyTypeNo turns it into the allDataSource
     * index.
     */
    private String plate_type = Constant.PLATE_TYPE_ALL;

    // 页面类型：0全部公司，1我的公司，2订阅的某一个账号
    protected static final String EXTRA_COMPANY_TYPE = "TYPE";
    protected static final String EXTRA_ACCOUNT_TYPE = "ACCOUNT";
    /**
     * Filled only when the page type is 2.
     */
    private String account = "";

    /**
     * The only page counter for the personal and account lists; on the home list it just mirrors
     * the active slot after each get or set.
     */
    private int currentPageNo = 1;

    private ListView listView;

    /**
     * Passed to request and handed back to parseNetworkResponse; codes 0 to 3 double as plate
     * indices into allDataSource.
     */
    private static final int REQUEST_TYPE_COMPANY_ALL = 0;
    private static final int REQUEST_TYPE_COMPANY_SZ = 1;
    private static final int REQUEST_TYPE_COMPANY_ZX = 2;
    private static final int REQUEST_TYPE_COMPANY_CY = 3;
    private static final int REQUEST_TYPE_COMPANY_MY = 4;
    private static final int REQUEST_TYPE_COMPANY_OTHER = 5;

    /**
     * Plate titles from resources, loaded in initTitle for the home list only; each index matches
     * the plate index.
     */
    private String[] companyarrays;

    /**
     * The page type is stored in the arguments and read by initData during onCreateView.
     */
    static CompanyFragment newInstance(int type) {
        CompanyFragment sInstance = new CompanyFragment();
        Bundle b = new Bundle();
        b.putInt(EXTRA_COMPANY_TYPE, type);
        sInstance.setArguments(b);
        return sInstance;
    }

    /**
     * The account is stored as well, but initData keeps it only for page type 2.
     */
    static CompanyFragment newInstance(int type, String account) {
        CompanyFragment sInstance = new CompanyFragment();
        Bundle b = new Bundle();
        b.putInt(EXTRA_COMPANY_TYPE, type);
        b.putString(EXTRA_ACCOUNT_TYPE, account);
        sInstance.setArguments(b);
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Four slots, one per plate, so later get calls with indices 0 to 3 succeed.
        for (int i = 0; i < 4; i++) {
            allDataSource.add(new PageListData<Companies>(new Companies()));
        }
        // Must run before the adapter is built, since pageType is passed to it.
        initData();
        mAdapter = new CompanyAdapter(mContext, currentDataSource, pageType);
        mCompanyView.setAdapter(mAdapter);
        doRequest();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当从首界面进入'公司'时，切回全部。
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When this flag is set, the home list returns to the all-companies plate; the flag is
            // removed afterwards, so the reset happens once per setting.
            boolean entryFlag = bundle.getBoolean("entry_fragment", false);
            if (entryFlag) {
                if (pageType == 0) {
                    plate_type = Constant.PLATE_TYPE_ALL;
                    if (popWinAdapter != null) {
                        popWinAdapter.setPos(0);
                        popWinAdapter.notifyDataSetChanged();
                    }
                    bundle.remove("entry_fragment");
                    // Shows cached all-plate rows if there are any; no request is sent here.
                    showCache();
                }
            }
        }
    }

    /**
     * Returns true only when a non-empty cached list exists for the current plate, after copying
     * it into the displayed list; returning false leaves the displayed rows untouched.
     */
    private boolean showCache() {
        Companies cacheData = (Companies) FileUtil.readCacheData(mContext, TAG + plate_type, Companies.class);
        if (cacheData != null && cacheData.items != null && cacheData.items.size() > 0) {
            currentDataSource.items.clear();
            currentDataSource.items.addAll(cacheData.items);
            showData();
            return true;
        } else
            return false;
    }

    private void showData() {
        if (currentDataSource != null && currentDataSource.items != null) {
            setLoadingViewVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onTitleRightBtnClick() {
        // On the account list the right button opens publishing; every other type opens search
        // with search type 0.
        if (pageType == 2) {
            mParent.startActivity(new Intent(mParent, PublishActivity.class));
        } else {
            Intent intent = new Intent(mParent, SearchActivity.class);
            intent.putExtra("search_type", 0);
            mParent.startActivity(intent);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey(EXTRA_COMPANY_TYPE)) {
                pageType = bundle.getInt(EXTRA_COMPANY_TYPE);
                if (pageType == 2) {
                    account = bundle.getString(EXTRA_ACCOUNT_TYPE);
                }
            }
        }
    }

    private void doRequest() {
        // 初始化刷新
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        setNoDataViewVisible(false);
        String access_token = "";
        if (EasyIRApplication.account != null)
            access_token = EasyIRApplication.account.access_token;

        // Without a token no request is sent, and the refresh indicators are stopped here because
        // parseNetworkResponse will not run.
        if (!DataUtils.isBlank(access_token)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("access_token", access_token);
            // For example, on the home list with plate 2 whose slot is at page 2, pageNo is 2;
            // other page types send currentPageNo.
            params.put("pageNo", String.valueOf(getCurrentPageNo(getCurrentCompanyTypeNo(plate_type))));
            params.put("pageSize", "10");
            if (pageType == 1) {
                request("http://irm.example/ircs/v/ircs/myCompanyList", params, Companies.class, REQUEST_TYPE_COMPANY_MY);
            } else if (pageType == 2) {
                params.put("account", account);
                request("http://irm.example/ircs/v/ircs/myCompanyList", params, Companies.class, REQUEST_TYPE_COMPANY_OTHER);
            } else {
                params.put("plate", plate_type);
                // The home list uses the plate index as its request type, so a reply is filed to
                // the right slot even if the user has switched plates meanwhile.
                request("http://irm.example/ircs/v/ircs/allCompanies", params, Companies.class, getCurrentCompanyTypeNo(plate_type));
            }
        } else {
            mRefreshView.onRefreshComplete();
            mParent.stopRotateTitleLeftBtn();
            setLoadingViewVisibility(View.GONE);
        }
    }

    /**
     * On the home list this reads the page counter of the given slot; other page types ignore
     * index and return the shared counter, so request types 4 and 5 never index allDataSource
     * here.
     */
    private int getCurrentPageNo(int index) {
        // 只有首页按板块分别记录页码
        if (pageType == 0) {
            currentPageNo = allDataSource.get(index).currentPageIndex;
        }
        return currentPageNo;
    }

    // 设置到所有数据源
    private void setCurrentPageNo(int index, int pageNo) {
        // Always writes the slot, so index must be 0 to 3 on every page type; callers pass a plate
        // index, never request type 4 or 5.
        allDataSource.get(index).currentPageIndex = pageNo;
        currentPageNo = pageNo;
    }

    @Override
    public void initLayout() {
        layoutId = R.layout.fragment_list;
    }

    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews()");
        mRefreshView = (PullToRefreshListView) view.findViewById(R.id.fragment_listview);
        mCompanyView = mRefreshView.getRefreshableView();
        mRefreshView.setOnRefreshListener(this);
        mCompanyView.setOnItemClickListener(this);
    }

    @Override
    protected void onTitleContentClick() {
        int popwinWidth = getResources().getDimensionPixelSize(R.dimen.homepage_popwin_width);
        int popwinHeight = getResources().getDimensionPixelSize(R.dimen.company_popwin_height);
        int[] screenSize = DataUtils.getScreeSize(mParent);
        View titleLayout = mParent.getTitleView();
        // The pop-up is built once and reused; its list uses this fragment as item listener, and
        // onItemClick tells the two lists apart by adapter type.
        if (popupWindow == null && companyarrays != null) {
            listView = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.popwin_listview, null);
            List<String> dataSource = Arrays.asList(companyarrays);
            popWinAdapter = new MyPopWinAdapter(getActivity(), dataSource);
            listView.setAdapter(popWinAdapter);
            listView.setOnItemClickListener(this);
            popupWindow = new MyPopupWindow(listView);
            popupWindow.setWidth(popwinWidth);
            popupWindow.setHeight(popwinHeight);
            popupWindow.setOnDismissListener(this);
        }

        // The background is reapplied on every show, so a skin change takes effect.
        listView.setBackgroundResource(SkinUtil.getPopWinBgResId());
        // Centres the pop-up horizontally when the title view starts at the left edge: a
        // 1080-pixel screen and 600-pixel pop-up give (1080 - 600) / 2 = 240.
        popupWindow.showAsDropDown(titleLayout, (screenSize[0] - popwinWidth) / 2, 0);
    }

    @Override
    public void onDestroyView() {
        // Restores the investor title bar when this list was shown inside that activity.
        if (mParent instanceof InvestorModuleActivity) {
            mParent.initTitleBar(R.drawable.back_bg, R.string.investor_info, R.drawable.post_bg);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroyView();
    }

    /**
     * Maps a pop-up position to a plate name; any position outside 0 to 3 gives an empty string.
     */
    private String getComTypeName(int position) {
        String type = "";
        switch (position) {
            case 0:
                type = Constant.PLATE_TYPE_ALL;
                break;
            case 1:
                type = Constant.PLATE_TYPE_SSZB;
                break;
            case 2:
                type = Constant.PLATE_TYPE_SSZXB;
                break;
            case 3:
                type = Constant.PLATE_TYPE_CYB;
                break;
        }
        return type;
    }

    /**
     * Inverse of getComTypeName; an unknown name falls back to index 0, the all-companies plate.
     */
    private int getCurrentCompanyTypeNo(String CompanyTypeName) {
        int typeNo = 0;
        if (CompanyTypeName.equals(Constant.PLATE_TYPE_ALL)) {
            typeNo = 0;
        } else if (CompanyTypeName.equals(Constant.PLATE_TYPE_SSZB)) {
            typeNo = 1;
        } else if (CompanyTypeName.equals(Constant.PLATE_TYPE_SSZXB)) {
            typeNo = 2;
        } else if (CompanyTypeName.equals(Constant.PLATE_TYPE_CYB)) {
            typeNo = 3;
        }
        return typeNo;
    }

    @Override
    protected void onTitleLeftBtnClick() {
        super.onTitleLeftBtnClick();
        // 刷新
        if (pageType == 1 || pageType == 2) {
            mParent.onBackPressed();
        } else {
            setLoadingViewVisibility(View.VISIBLE);
            setCurrentPageNo(getCurrentCompanyTypeNo(plate_type), 1);
            doRequest();
        }
    }

    /**
     * Nothing to do when the pop-up closes; plate changes are handled in onItemClick.
     */
    @Override
    public void onDismiss() {
    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        LogUtil.d(TAG, "parseNetworkResponse()");
        // Refresh indicators stop on every outcome, success or failure.
        mRefreshView.onRefreshComplete();
        mParent.stopRotateTitleLeftBtn();
        // The page number of this reply; on the home list it is read from the slot of the plate
        // that made the request.
        int currentPageNo = getCurrentPageNo(requestType);
        if (isSucced) {
            Companies item = (Companies) responseObj;
            if (item.code == 200) {
                setLoadingViewVisibility(View.GONE);
                // A home reply for a plate the user has since left is stored in its slot but not
                // shown; for example, a reply for plate 1 while plate 0 is shown only fills slot
                // 1.
                boolean isShownPlate = pageType != 0 || requestType == getCurrentCompanyTypeNo(plate_type);
                // Page 1 replaces existing rows; later pages append to them.
                if (currentPageNo == 1) {
                    if (pageType == 0)
                        allDataSource.get(requestType).object.items.clear();
                    if (isShownPlate)
                        currentDataSource.items.clear();
                }
                if (item.items != null) {
                    if (pageType == 0) {
                        if (currentPageNo == 1 && pageType == 0)
                            FileUtil.saveCache(mContext, TAG + getComTypeName(requestType), item);
                        allDataSource.get(requestType).object.items.addAll(item.items);
                    }
                    if (isShownPlate) {
                        currentDataSource.items.addAll(item.items);
                        currentDataSource.page = item.page;
                        mAdapter.setUrl(item.webAddress);
                        showData();
                    }
                }
                // A null or empty list shows the no-data view, on later pages as well as on page
                // 1.
                if (item.items == null || item.items.isEmpty()) {
                    setNoDataViewVisible(true);
                } else {
                    // 没有更多数据时只允许下拉刷新
                    if (item.page.isNoMoreData()) {
                        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            } else {
                // A failed later page rolls the counter back, so the next pull-up asks for that
                // page again; for example, a failed page 3 resets the counter to 2, and the next
                // pull-up requests 3.
                if (currentPageNo > 1) {
                    setCurrentPageNo(pageType == 0 ? requestType : getCurrentCompanyTypeNo(plate_type), currentPageNo - 1);
                }
                mParent.toastMsg(R.string.server_error);
            }
        } else {
            // The same rollback applies when the request itself failed.
            if (currentPageNo > 1) {
                setCurrentPageNo(pageType == 0 ? requestType : getCurrentCompanyTypeNo(plate_type), currentPageNo - 1);
            }
            mParent.toastMsg(error.errorMsg);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        LogUtil.d(TAG, "onPullDownToRefresh()");
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Pull-down restarts the current plate at page 1.
        setCurrentPageNo(getCurrentCompanyTypeNo(plate_type), 1);
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        LogUtil.d(TAG, "onPullUpToRefresh()");
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // The counter advances before the request; parseNetworkResponse undoes the step if the
        // page fails.
        setCurrentPageNo(getCurrentCompanyTypeNo(plate_type), getCurrentPageNo(getCurrentCompanyTypeNo(plate_type)) + 1);
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Adapter obj = adapter.getAdapter();
        // A pop-up adapter means a plate was picked; any other adapter means a company row was
        // tapped.
        if (obj instanceof MyPopWinAdapter) {
            mParent.titleTextView.setText(companyarrays[position]);
            popupWindow.dismiss();
            int index = mCompanyView.getFirstVisiblePosition();
            int oldIndex = getCurrentCompanyTypeNo(plate_type);
            // Saves the scroll position of the plate being left, even when the same plate is
            // picked again.
            allDataSource.get(oldIndex).firstVisiablePosition = index;
            if (position != getCurrentCompanyTypeNo(plate_type)) {
                popWinAdapter.setPos(position);
                popWinAdapter.notifyDataSetChanged();
                plate_type = getComTypeName(position);
                Companies coms = allDataSource.get(position).object;
                // Rows already loaded for the new plate are shown at once at their saved scroll
                // position, with no request; otherwise the cache is shown if present and page 1 is
                // requested.
                if (coms != null && coms.items != null && coms.items.size() > 0) {
                    mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                    currentDataSource.items.clear();
                    currentDataSource.items.addAll(coms.items);
                    showData();
                    int firstVisiablePosition = allDataSource.get(position).firstVisiablePosition;
                    mCompanyView.setSelection(firstVisiablePosition);
                } else {
                    boolean hasCache = showCache();
                    // 如果没有缓存就显示加载视图
                    if (!hasCache) {
                        setLoadingViewVisibility(View.VISIBLE);
                    }
                    setCurrentPageNo(getCurrentCompanyTypeNo(plate_type), 1);
                    doRequest();
                }
            }
        } else {
            Intent intent = new Intent(getActivity(), CompanyModuleActivity.class);
            // Opens the company screen, keyed by the tapped row's stock code.
            intent.putExtra("stockcode", ((CompanyItem) obj.getItem(position)).stockcode);
            startActivity(intent);
        }
    }

    @Override
    public void initTitle() {
        if (pageType == 1) {
            mParent.initTitleBar(R.drawable.back_bg, R.string.my_company, R.drawable.search_bg);
        } else if (pageType == 2) {
            mParent.initTitleBar(R.drawable.back_bg, R.string.notice_companys, R.drawable.post_bg);
        } else if (pageType == 0) {
            // Plate titles are loaded only for the home list, whose title shows the current
            // plate's name.
            companyarrays = getActivity().getResources().getStringArray(R.array.company_style);
            mParent.initTitleBar(R.drawable.ref_bg, companyarrays[getCurrentCompanyTypeNo(plate_type)], R.drawable.search_bg, true, this);
        }

        // Both title text views route their clicks to this fragment.
        mParent.leftTextView.setOnClickListener(this);
        mParent.rightTextView.setOnClickListener(this);

    }
}

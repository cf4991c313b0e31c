/*
 * Runs the search screen: the user picks a search kind (company code, investor nickname or
 * keyword) from a drop-down popup, types a query, and results are fetched ten at a time into a
 * pull-to-refresh list. myOnClick validates the input and calls doRequest, which builds the
 * parameters and posts the request. parseNetworkResponse turns the reply into items through
 * sortReciveData and appends them to dataList, the list the results adapter shares. In parallel,
 * initViews starts downloading a stock list file. When it finishes, readJsFile parses it on a
 * worker thread and the handler moves it into mList on the main thread for company-code
 * autocompletion. currentPageNo and searchType are shared by these paths and must be set before
 * doRequest runs.
 */
package rallaren.irm.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.MyPopWinAdapter;
import rallaren.irm.mobile.adapter.SearchResultsAdapter;
import rallaren.irm.mobile.adapter.StockAutoCompleteAdapter;
import rallaren.irm.mobile.controller.DownloadTask;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.CompanyItem;
import rallaren.irm.mobile.data.CompanyNewsItem;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.InvestorItem;
import rallaren.irm.mobile.data.InvestorRelationItem;
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.data.SearchResultItem;
import rallaren.irm.mobile.data.SearchResults;
import rallaren.irm.mobile.data.Stock;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.FileUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.TimeUtil;
import rallaren.irm.mobile.widget.MyPopupWindow;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshBase.OnRefreshListener2<ListView>, DownloadTask.IDownloadCallback {

    private SearchResultsAdapter adapter;
    private PopupWindow popupWindow;
    private TextView typeTextView;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Backing list of the results adapter. It is cleared for a new search or for a page-1 reply,
     * and later pages are appended to it.
     */
    private List<Object> dataList = new ArrayList<Object>();
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Page number, starting at 1. A new search or a pull-down resets it to 1, and a pull-up
     * increments it.
     */
    private int currentPageNo = 1;
    private ListView listView;
    private ListView popwinListView;
    private String comLogoAddress;
    private String userLogoAddress;
    private String imgAddress;
    /**
     * Request types passed to request and handed back as requestType to parseNetworkResponse,
     * where they choose how the reply is parsed.
     */
    private static final int REQUEST_COMPANY = 0;
    private static final int REQUEST_INVESTOR = 1;
    private static final int REQUEST_ALL = 2;
    public static final String EXTRA_SEARCH_TYPE = "search_type";
    /**
     * Values of EXTRA_SEARCH_TYPE. They are also indexes into SEARCH_TYPES and the search_types
     * string array, so they must stay 0 to 2.
     */
    public static final int EXTRA_COMPANY = 0;
    public static final int EXTRA_INVESTOR = 1;
    public static final int EXTRA_ALL = 2;
    /**
     * searchType values sent to the server, in the same positions as the popup entries and the
     * search_types labels.
     */
    private static final String[] SEARCH_TYPES = { "company", "user", "content" };
    private String searchType = SEARCH_TYPES[0];
    private MyPopWinAdapter popWinAdapter;
    private String[] searchTypeStrArr;
    private StockAutoCompleteAdapter autoCompleteAdapter; 

    /**
     * Stock list used for company autocompletion. It stays empty until the downloaded file has
     * been parsed, then the handler fills it once.
     */
    private List<Stock> mList = new ArrayList<Stock>();
    
    /**
     * Attached for investor and keyword searches so that no stock suggestions appear there.
     */
    private StockAutoCompleteAdapter emptyAdapter = new StockAutoCompleteAdapter(new ArrayList<Stock>(), this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
    }

    private void initViews() {
        
        initTitleBar(R.drawable.back_bg, R.string.searchui_title, 0);
        
        typeTextView = (TextView) findViewById(R.id.searchui_type_tv);
        typeTextView.setOnClickListener(this);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new SearchResultsAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Defaults to a company search when the intent carries no extra. The value indexes both
        // arrays below.
        currentType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, EXTRA_COMPANY);
        searchTypeStrArr = getResources().getStringArray(R.array.search_types);
        
        searchType = SEARCH_TYPES[currentType];
        typeTextView.setText(searchTypeStrArr[currentType]);
        
        
        setLoadingViewVisibility(View.GONE);// 隐藏中间的loadingView
        
        
        autoCompleteAdapter = new StockAutoCompleteAdapter(mList, getApplicationContext()); 
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.company_autotv);       
        // A threshold of 1 shows suggestions as soon as the first character is typed.
        autoCompleteTextView.setThreshold(1);
        onSearchTypeChange(currentType);
        if(currentType == EXTRA_INVESTOR || currentType == EXTRA_ALL){
            autoCompleteTextView.setAdapter(emptyAdapter);
        }else{
            autoCompleteTextView.setAdapter(autoCompleteAdapter);
        }
    
        
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            	// Replaces the typed text with the chosen stock's code, which validate's
            	// digits-only check for company searches requires.
            	autoCompleteTextView.setText(mList.get(position).code);
            	autoCompleteTextView.setSelected(true);
            }
        });
        
        
        // Saves the stock list to the local stocklist.js file; onDownloadFinish starts the parse
        // when the download succeeds.
        DownloadTask task = new DownloadTask(getApplicationContext(), this, FileUtil.getDownloadFile(this, "stocklist.js").getPath(), "http://disclosure.elvomex.cn/m/js/stocklist_zb_zxb.js");
        task.execute(new String[] { "http://disclosure.elvomex.cn/m/js/stocklist_zb_zxb.js" });
        
    }

    
    /**
     * A touch that no child view consumes reaches here and hides the soft keyboard of whichever
     * view has focus.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
		return super.onTouchEvent(event);
	}
    
    
    /**
     * Each type installs a single LengthFilter, replacing any earlier one: company codes allow 6
     * characters, nicknames 8 and keywords 500. The hint changes to match.
     */
    private void onSearchTypeChange(int currentType){
    	int maxLength = 500; 
    	if(currentType == 0){
    		maxLength = 6;
	        autoCompleteTextView.setHint(R.string.searchui_content_hint);
	        autoCompleteTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});  
    	}else if(currentType == 1){
    		maxLength = 8;
	        autoCompleteTextView.setHint("投资者昵称");
	        autoCompleteTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});  
    	}else{
    		maxLength = 500;
	        autoCompleteTextView.setHint("关键字");
	        autoCompleteTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});  
    	}
    }
    
    
    @Override
    protected void myOnClick(final View v) {
    	
        switch (v.getId()) {
        case R.id.searchui_type_tv:
            // The popup is built lazily. onPause drops the reference, so the next click after a
            // pause builds it again.
            if (popupWindow == null) {
                ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.popwin_listview, null);
                List<String> dataSource = Arrays.asList(searchTypeStrArr);
                popWinAdapter = new MyPopWinAdapter(this, dataSource);
                listView.setAdapter(popWinAdapter);

                listView.setOnItemClickListener(popWinItemClickListener);
                popupWindow = (PopupWindow) new MyPopupWindow(listView);
                popupWindow.setWidth(DataUtils.dip2px(getResources(), 100));
                popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.search_popwin_heigh));
                popupWindow.setOnDismissListener(this);
            }           
            popupWindow.showAsDropDown(typeTextView);
            break;
       
        case R.id.searchui_search_btn:
            if (validate()) {
                // Clearing the list and resetting to page 1 before the request makes
                // parseNetworkResponse treat the reply as a fresh first page.
                setNoDataViewVisible(false);
                dataList.clear();
                adapter.notifyDataSetChanged();
                setLoadingViewVisibility(View.VISIBLE);
                currentPageNo = 1;
                doRequest();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if(isOpen){
                    //隐藏软键盘
                	imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }            
                // Records a search event with the statistics service, but only for searches that
                // passed validation.
                StatService.onEvent(SearchActivity.this, "search", "搜索");
            }
            break;
        }
    }

    /**
     * Checks run in this order. First, text that is empty after trimming gets a type-specific
     * prompt. Next, a company search whose untrimmed text has any non-digit is rejected, so " 600"
     * fails because of its space. Last, text made only of spaces is rejected.
     */
    private boolean validate() {
        boolean isSucced = false;
        String tips;
        if (TextUtils.isEmpty(autoCompleteTextView.getText().toString().trim())) {
            if (searchType.equals(SEARCH_TYPES[0])) {
                tips = "请输入公司的代码、或简称、或拼音";
            } else if (searchType.equals(SEARCH_TYPES[1])) {
                tips = "请输入投资者昵称";
            } else {
                tips = "请输入关键字";
            }

            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
        } else if (searchType.equals(SEARCH_TYPES[0]) && !TextUtils.isDigitsOnly(autoCompleteTextView.getText().toString())) {
            Toast.makeText(this, "请输入正确的公司的代码", Toast.LENGTH_SHORT).show();
        }else {
        	
        	String contentString = autoCompleteTextView.getText().toString();
        	String lastEmpty = new String(contentString).replaceAll(" ", "");
        	
        	if(lastEmpty.length()==0){
        		Toast.makeText(this, "搜索输入框不能为空格", Toast.LENGTH_SHORT).show();
        	}else{
        		isSucced = true;
        	}
            
        }

        return isSucced;
    }

    /**
     * Reads the item through parent's adapter rather than the field adapter, so position is
     * resolved by whatever adapter the list holds. Companies open their module by stock code and
     * investors by account. InvestorRelationItem clicks do nothing, and any other item is cast to
     * Parcelable and shown in ContentActivity.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        Object obj = ((Adapter)parent.getAdapter()).getItem(position);
        if(obj instanceof CompanyItem){
        	Intent intent = new Intent(this, CompanyModuleActivity.class);
        	intent.putExtra("stockcode", ((CompanyItem)obj).stockCode);
        	startActivity(intent);
        	
        }else if(obj instanceof InvestorItem){
        	Intent investorintent = new Intent(this, InvestorModuleActivity.class);
        	investorintent.putExtra("account", ((InvestorItem)obj).account);
        	startActivity(investorintent);
        	
        }else if(obj instanceof InvestorRelationItem){
        	
        }else{
        	Intent intent = new Intent(this, ContentActivity.class);
        	intent.putExtra("Object", (Parcelable) ((Adapter) parent.getAdapter()).getItem(position));
        	intent.putExtra("webAddress", comLogoAddress);
        	startActivity(intent);
        }
        
    }

    private int currentType;

    public void onDismiss() {
    }
    
    
    /**
     * Drops the popup reference so that myOnClick builds a new one next time.
     */
    @Override
    protected void onPause() {
    	if(popupWindow!=null){    		
    		popupWindow = null;
    	}
    	super.onPause();
    }

    @Override
    protected void onTitleLeftBtnClick() {
        finish();
    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        // The refresh animation and the loading view are ended first, whether or not the request
        // succeeded.
        pullToRefreshListView.onRefreshComplete();
        setLoadingViewVisibility(View.GONE);
        if (isSucced) {
            SearchResults response = (SearchResults) responseObj;
            if (response.code == 200) {
                // A page-1 reply replaces the list, while later pages append after the items
                // already shown.
                if (currentPageNo == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                List<Object> tempList = sortReciveData(response, requestType);
                dataList.addAll(tempList);
                if (dataList.isEmpty()) {
                    LogUtil.w("SearchActivity", "no data");
                    setNoDataViewVisible(true);
                } else {
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                    // doRequest always enables both pull directions. Here pull-up is turned off
                    // when sortReciveData found no further page.
                    if (!isMoreData) {
                        // 没有下一页数据
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    adapter.setAddress(comLogoAddress, userLogoAddress, imgAddress);
                    adapter.notifyDataSetChanged();
                }
            } else {
                toastMsg(R.string.server_error);

            }
        } else {
            toastMsg(error.errorMsg);
        }
    }

    /**
     * Set by sortReciveData and read immediately afterwards in parseNetworkResponse.
     */
    private boolean isMoreData;

    /**
     * Page size is fixed at 10, matching the truncation in sortReciveData. Only keyword searches
     * add a date window.
     */
    private void doRequest() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(10));
        params.put("searchType", searchType);
        params.put("access_token", EasyIRApplication.account.access_token);
        params.put("keyWord", autoCompleteTextView.getText().toString());
        int reqType;
        if (searchType.equals(SEARCH_TYPES[0])) {
        	reqType = REQUEST_COMPANY;
		}else if(searchType.equals(SEARCH_TYPES[1])){
			reqType = REQUEST_INVESTOR;
		}else{
        	reqType = REQUEST_ALL;
        	String dataTo = null;
        	// 对于全搜索
        	if(currentPageNo > 1 && dataList.size()> 0){
        		Object obj = dataList.get(dataList.size() - 1);
        		dataTo = getItemTimeAddOneSecond(obj);
        	}else{
        		dataTo = TimeUtil.getCurrTimeStr();
        	}
        	// When no end time could be derived, neither date parameter is sent.
        	if(!TextUtils.isEmpty(dataTo)){
        		params.put("endDate", dataTo);
        		// beginDate is computed on page 1, or when it is still empty, and is then reused
        		// so that later pages keep the same window start.
        		if(currentPageNo == 1 || TextUtils.isEmpty(beginDate)){
        			// 第一页默认时间跨度为100天
        			beginDate = getFromDateHundredDay(dataTo);
        			params.put("begDate", beginDate);
        		}else{
        			params.put("begDate", beginDate);
        		}
        	}
		}
        request("http://irm.rallaren.com.cn/ircs/v/ircs/searchForSzse", params, SearchResults.class, reqType);
    }

    /** 将对象作适当排序添加至集合中 */
    private void addItemToTemListBySort(List<Object> tempList, Object item) {

        if (tempList.isEmpty()) {
            tempList.add(item);
        } else {
            String itemTime = getItemTime(item);
            if (!DataUtils.isBlank(itemTime)) {
                int positon = 0;
                for (int j = 0; j < tempList.size(); j++) {
                    Object object2 = tempList.get(j);
                    if (!DataUtils.isBlank(getItemTime(object2))) {
                        if (itemTime.compareTo(getItemTime(object2)) > 0) {
                            positon = j;
                            break;
                        } else if (j == tempList.size() - 1) {
                            // 没有比时间item早的了
                            positon = j + 1;
                        }
                    }
                }
                tempList.add(positon,item);
            }
        }
    }

    /**
     * Company and investor replies are mapped to CompanyItem and InvestorItem in server order.
     * Keyword replies merge questions, news and relation records through addItemToTemListBySort,
     * newest first. isMoreData ends true if any section reports another page.
     */
    private List<Object> sortReciveData(SearchResults searchResults, int requestType) {
        isMoreData = false;
        List<Object> tempList = new ArrayList<Object>();

        if (requestType == REQUEST_COMPANY) {
            comLogoAddress = searchResults.cWebAddress;
            if (searchResults.items != null) {
                for (SearchResultItem searchResultItem : searchResults.items) {
                	CompanyItem item = new CompanyItem(searchResultItem.stockCode,searchResultItem.logoPath,searchResultItem.shortName,searchResultItem.rCount,searchResultItem.aCount);
                	tempList.add(item);
                }
                // When items are present, page must be present as well, because it is dereferenced
                // here.
                isMoreData = searchResults.page.isNoMoreData() ? false : true;
            }
        } else if (requestType == REQUEST_INVESTOR) {
            userLogoAddress = searchResults.uWebAddress;
            if (searchResults.items != null) {
                for (SearchResultItem searchResultItem : searchResults.items) {
                	InvestorItem item = new InvestorItem(searchResultItem.account,searchResultItem.nikName,searchResultItem.logoPath,searchResultItem.qCount,searchResultItem.fans);
                	tempList.add(item);
                }
                isMoreData = searchResults.page.isNoMoreData() ? false : true;
            }
        } else {
            if (searchResults.questionMap != null) {
                // 公司问答
                if (searchResults.questionMap.items != null) {
                    comLogoAddress = searchResults.questionMap.cWebAddress;
                    userLogoAddress = searchResults.questionMap.uWebAddress;
                    for (QuestionItem questionItem : searchResults.questionMap.items) {
                        addItemToTemListBySort(tempList, questionItem);
                    }
                    isMoreData = isMoreData || (searchResults.questionMap.page.isNoMoreData() ? false : true);
                }
            }

            if (searchResults.voiceMap != null) {
                if (searchResults.voiceMap.items != null) {
                    comLogoAddress = searchResults.voiceMap.cWebAddress;
                    imgAddress = searchResults.voiceMap.iWebAddress;
                    for (CompanyNewsItem companyNewsItem : searchResults.voiceMap.items) {
                        addItemToTemListBySort(tempList, companyNewsItem);
                    }
                    isMoreData = isMoreData || (searchResults.voiceMap.page.isNoMoreData() ? false : true);
                }
            }

            if (searchResults.irmMap != null) {
                if (searchResults.irmMap.items != null) {
                    comLogoAddress = searchResults.irmMap.webAddress;
                    for (InvestorRelationItem investorRelationItem : searchResults.irmMap.items) {
                        addItemToTemListBySort(tempList, investorRelationItem);
                    }
                    // Gives the same result as the two lines above: true when isMoreData was
                    // already true or this section has another page.
                    isMoreData = !isMoreData && searchResults.irmMap.page.isNoMoreData() ? false : true;
                }
            }
        }
        // Caps a merged keyword page at the ten newest items; with 10 questions and 10 news items,
        // only the newest 10 of the 20 are kept. subList is a view, and addAll in
        // parseNetworkResponse copies it.
        if (tempList.size() > 10) {
            return tempList.subList(0, 10);
        }
        return tempList;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        DataUtils.lastUpdateLabel(this, refreshView);
        // Restarting at page 1 makes parseNetworkResponse replace the list rather than append.
        currentPageNo = 1;
        doRequest();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        DataUtils.lastUpdateLabel(this, refreshView);
        currentPageNo++;
        doRequest();
    }
    
    /**
     * Written by the worker thread in readJsFile and read by the handler only after that thread
     * has posted its message.
     */
    private ArrayList<Stock> tempList;
    
    /**
     * Decodes the file as GBK and keeps the text between its first and last '|'. It splits that
     * text on '|' into entries of the form key:x-y-z, so "000001:a-b-c" becomes
     * Stock("000001","b","c"). Entries without ':' or with fewer than three '-' parts are skipped.
     * The mList.isEmpty check means an already filled list is never parsed again, and synObj keeps
     * concurrent runs from overlapping.
     */
    private void readJsFile(){
    	new Thread(){
    		@Override
    		public void run() {
    			synchronized (synObj) {
    				if(mList.isEmpty()){
    					tempList = new ArrayList<Stock>();
    					String jsString = FileUtil.file2String(FileUtil.getDownloadFile(getApplicationContext(), "stocklist.js"), "GBK");
    					if(jsString.length()!=0){
    						int begin = jsString.indexOf('|');
    						int end = jsString.lastIndexOf('|');
    						String str_sub = (begin >= 0 && end > begin) ? jsString.substring(begin+1, end) : "";
    						String items_str[] = str_sub.split("\\|");
    						for(String item:items_str){
    							String []str = item.split("\\:");
    							if(str.length < 2){
    								continue;
    							}
    							String []str2 = str[1].split("-");
    							if(str2.length < 3){
    								continue;
    							}
    							Stock tempStock = new Stock(str[0],str2[1],str2[2]);
    							tempList.add(tempStock);
    						}
    						// The handler is notified only when the file had content; otherwise
    						// mList stays empty.
    						handler.sendEmptyMessage(0); 
    					}else{
    						LogUtil.i("PublishActivity", "文件无数据");
    					}
    				}
    			}
    		}
    	}.start();
    }
    
    private Object synObj = new Object();
    /**
     * Last popup position chosen, passed to popWinAdapter.setPos to mark the selected entry.
     */
    private int pos = 0;
    /**
     * Created as a field during construction on the main thread, so handleMessage runs where
     * adapters may be swapped. It rechecks mList.isEmpty so that the list is filled once. It
     * replaces autoCompleteAdapter even when another type is active, so switching to company later
     * picks up the loaded list.
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		if(mList.isEmpty()){    			
    			LogUtil.i("PublishActivity", "读取完成后设置数据-begin, 长度："+ mList.size());
    			mList.addAll(tempList);
    			autoCompleteAdapter = new StockAutoCompleteAdapter(mList,getApplicationContext()); 
    	        if(currentType == EXTRA_INVESTOR || currentType == EXTRA_ALL){
    	        }else{
    	            autoCompleteTextView.setAdapter(autoCompleteAdapter);
    	        }
    			LogUtil.i("PublishActivity", "读取完成后设置数据-end, 长度："+ mList.size());
    		}
    	}
    };
    

    public void onProgressUpdate(int percentDone, String url) {
    }

    /**
     * A failed download skips parsing, so no stock suggestions are offered.
     */
    public void onDownloadFinish(boolean succeed, String url, String errorMsg) {
    	if(succeed){
    		readJsFile();
    	}
    }
    
    /**
     * The clicked position is the index into SEARCH_TYPES and search_types, with 0 meaning
     * company. It updates searchType, which validate and doRequest read, along with the suggestion
     * adapter, the hint and the label, then dismisses the popup.
     */
    private AdapterView.OnItemClickListener popWinItemClickListener = new AdapterView.OnItemClickListener() {
        
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	pos = position;
            if ( popupWindow != null) {
                searchType = SEARCH_TYPES[position];
        		if(position == EXTRA_INVESTOR || position == EXTRA_ALL){
        			currentType = position;
        			autoCompleteTextView.setAdapter(emptyAdapter);
                }else{
                	autoCompleteTextView.setAdapter(autoCompleteAdapter);
                }
        		popWinAdapter.setPos(pos);
        		onSearchTypeChange(position);
        		typeTextView.setText(searchTypeStrArr[position]);
        		popupWindow.dismiss();
            }
            
        }
    };
    
}

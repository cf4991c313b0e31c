/*
 * Shows a paged list of questions ranked by satisfactory replies within a date window, with
 * pull-down and pull-up refresh. initViews marks this screen's position in the filter, shows any
 * first page cached on file at once, then requests page 1. doRequest sends the page number, a page
 * size of 10 and a date window; page 1 recomputes the window and later pages reuse it.
 * parseNetworkResponse replaces the list on page 1 or appends to it on later pages, caches a
 * freshly built first page, and limits pulling to the top once the server reports no more data. A
 * failed page moves currentPageNo back one, so the next pull-up asks for the same page again.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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

/**
 * 功能：满意回复排行
 */
public class MostSatisfactoryRepliessFragment extends HomePageBaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    /**
     * Also serves as the file cache key for FileUtil.readCacheData and saveCache.
     */
    private static final String TAG = "MostSatisfactoryRepliessFragment";

    private static final int REQUESTTYPE_ALLQUESTIONS = 1;
    
    private ListView listView;
    
    /**
     * One-based page number. Pull-down and the title refresh reset it to 1, and pull-up raises it
     * before each request.
     */
    private int currentPageNo = 1;
    
    private QuestionsAdapter questionsAdapter;
    
    /**
     * The list built from responses; null means no page has been kept since the last page-1
     * response.
     */
    private Questions questions;
    
    /**
     * Passed to setSecletedPositon so the title filter marks this screen as selected.
     */
    private static final int POSITION_IN_FILTER = 4;
    private PullToRefreshListView pullToRefreshListView;
    @Override
    public void initLayout() {
        layoutId = R.layout.fragment_mostsatisfactory_replies;
    }
    

    @Override
    public void initViews(View view) {
        super.initViews(view);
        setSecletedPositon(POSITION_IN_FILTER);
        pullToRefreshListView = ((PullToRefreshListView)view.findViewById(R.id.satisfactoryreplies_listview));

        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        // The cached copy is shown before the network reply arrives and the title button spins
        // until parseNetworkResponse stops it; initList does not set the questions field.
        Questions quests = (Questions) FileUtil.readCacheData(mContext, TAG, Questions.class);
        if (quests != null) {
            initList(quests);
            mParent.startRotateTitleLeftBtn();
        }
        doRequest();
    }

    private void initList(Questions questions) {
        setLoadingViewVisibility(View.GONE);
        // A new adapter is built for the given Questions each time; later pages add to
        // questions.items and only notify this adapter.
        questionsAdapter = new QuestionsAdapter(mParent, questions, false);
        listView.setAdapter(questionsAdapter);
    }

    /**
     * 访问网络获得数据
     * 
     * @throws NullPointerException
     */
    private void doRequest() throws NullPointerException {
        // Both pull directions are enabled again for each request, because parseNetworkResponse
        // may have limited them to pull-from-start.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        setNoDataViewVisible(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(10));
        // On page 1, or when the inherited endDate is unset, the window ends now and beginDate
        // comes from mParent.getFromDate(endDate); later pages keep the same window.
        if (currentPageNo == 1 || TextUtils.isEmpty(endDate)) {
            endDate = TimeUtil.getCurrTimeStr();
        }
        if (currentPageNo == 1 || TextUtils.isEmpty(beginDate)) {
            beginDate = mParent.getFromDate(endDate);
        }
        params.put("dateFrom", beginDate);
        params.put("dateTo", endDate);
        // The token is added only for a signed-in account; without it the request is still sent.
        if (EasyIRApplication.account != null) {
            params.put("access_token", EasyIRApplication.account.access_token);
        }
        request("http://investor-portal.example/ircs/v/ircs/satisfyReplies", params, Questions.class,
                REQUESTTYPE_ALLQUESTIONS);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Adapter obj = adapter.getAdapter();
        QuestionItem item = (QuestionItem) obj.getItem(position);
        // Details open only when the account has both a non-empty nickName and a non-empty
        // password; otherwise a toast asks the user to sign in.
        if (EasyIRApplication.account != null && EasyIRApplication.account.nickName != null
                && !"".equals(EasyIRApplication.account.nickName) && EasyIRApplication.account.password != null
                && !"".equals(EasyIRApplication.account.password)) {
            Intent intent = new Intent(mParent, ContentActivity.class);
            intent.putExtra("Object", item);
            // Uses webAddress from the last kept response, or an empty string when no page has
            // been kept.
            intent.putExtra("webAddress", questions == null ? "" : questions.webAddress);
            mParent.startActivity(intent);
        } else {
            Toast.makeText(mContext, "此信息需要登录后，才能查看！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        // The refresh indicator and the spinning title button are stopped for every outcome.
        pullToRefreshListView.onRefreshComplete();
        mParent.stopRotateTitleLeftBtn();
        if (isSucced) {
            Questions responseQuestions = (Questions) responseObj;
            if (responseQuestions.code == 200) {
                // Dropping the old list here makes a page-1 response replace the list instead of
                // appending to it.
                if (currentPageNo == 1) {
                    questions = null;
                }

                if (responseQuestions.items != null) {
                    // With nothing held, the response becomes the list, gets a new adapter and is
                    // written to the file cache for the next launch.
                    if (questions == null) {
                        questions = responseQuestions;
                        initList(questions);
                        FileUtil.saveCache(mContext, TAG, responseQuestions);
                    } else {
                        // Later pages append their items and take the newest page metadata, which
                        // the no-more-data check below reads.
                        questions.page = responseQuestions.page;
                        questions.items.addAll(responseQuestions.items);
                        questionsAdapter.notifyDataSetChanged();
                    }
                }
                
                // An empty result shows the no-data view; otherwise, if the last page is reached,
                // pull-up is turned off by allowing only pull-from-start.
                if (questions == null || questions.items == null || questions.items.isEmpty()) {
                    setNoDataViewVisible(true);
                } else if (responseQuestions.page.isNoMoreData()) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // A non-200 code undoes the pull-up increment, so a retry asks for the same page.
                if (currentPageNo > 1) {
                    currentPageNo--;
                }
                mParent.toastMsg(R.string.server_error);
            }
        } else {
            if (currentPageNo > 1) {
                currentPageNo--;
            }
            // A transport failure also undoes the increment and shows the error's message.
            mParent.toastMsg(error.errorMsg);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        // Title bar with a refresh button on the left and a publish button on the right; this
        // fragment listens to both side views.
        mParent.initTitleBarWithDropDownIcon(R.drawable.ref_bg, R.string.homepage_mostsatisfactory,
                R.drawable.publish_btn_selector, this);
        mParent.leftTextView.setOnClickListener(this);
        mParent.rightTextView.setOnClickListener(this);
    }

    @Override
    protected void onTitleLeftBtnClick() {

        super.onTitleLeftBtnClick();
        // The title refresh shows the loading view and reloads from page 1, which also recomputes
        // the date window.
        setLoadingViewVisibility(View.VISIBLE);
        currentPageNo = 1;
        doRequest();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Pull-down resets to page 1, so the response replaces the list.
        currentPageNo = 1;
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        DataUtils.lastUpdateLabel(mContext, refreshView);
        // Pull-up asks for the next page within the current date window.
        currentPageNo++;
        doRequest();
    }

}

/*
 * Base class for fragments hosted by a BaseActivity: onAttach keeps the activity as both context
 * and parent, onCreate registers the fragment for the parent's key callback, and onCreateView asks
 * the subclass for a layout id, inflates it, looks up the shared loading and no-data views and
 * then hands the root to initViews. Each onResume points the parent's three title text views at
 * this fragment and posts a message so that initTitle runs afterwards, unless the fragment is
 * hidden. Requests go through a new DataManager tagged with the class's simple name, and
 * onDestroyView cancels requests by that same tag.
 */
package rallaren.irm.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DataManager;
import rallaren.irm.mobile.controller.IVolleyResponse;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.ui.BaseActivity.KeyInterface;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.VolleyUtil;

import com.baidu.mobstat.StatService;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements OnClickListener,IVolleyResponse,KeyInterface{

    protected String beginDate;
    protected String endDate;

    protected View loadingView;
    private View noDataView;
    protected View mRootView;
    protected int layoutId;
    protected LayoutInflater mInflater;
    protected BaseActivity mParent;
    protected Context mContext;
    private final String TAG="BaseFragment";
    /**
     * initTitle runs from this message and not inside onResume, so it happens after onResume
     * returns; a hidden fragment leaves the title bar unchanged.
     */
    Handler mHandler=new Handler(){
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage()");
            if (!isHidden()) {
                initTitle();
            }
        };
    };
    /**
     * The cast needs the host to be a BaseActivity; any other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.d(TAG, "onCreateView()");
        mContext=activity;
        mParent=(BaseActivity)activity;
    }

    /**
     * mParent was set in onAttach, which Android calls before onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate()");
         if (mParent != null) {
            mParent.setOnKeyInterface(this);
        }
    }

    /**
     * initLayout must set layoutId before the inflate. initViews runs after loadingView and
     * noDataView are looked up, so subclasses may toggle them from inside initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView()");
        initLayout();
        mRootView = inflater.inflate(layoutId,null);
        mInflater = inflater;

        loadingView = mRootView.findViewById(R.id.page_loading_layout);
        noDataView = mRootView.findViewById(R.id.page_nodata_layout);
        initViews(mRootView);
        return mRootView;
    }
    /**
     * Does nothing when the layout has no page_loading_layout view.
     */
    protected void setLoadingViewVisibility(int visibility) {
        if (loadingView != null) {
            loadingView.setVisibility(visibility);
        }
    }
    /**
     * Visibility is only set when it differs from the current state; hiding uses GONE, so the view
     * also gives up its space.
     */
    protected void setNoDataViewVisible(boolean visible) {
        if (noDataView != null) {
            if (visible && noDataView.getVisibility() != View.VISIBLE) {
                noDataView.setVisibility(View.VISIBLE);
            } else if (!visible && noDataView.getVisibility() != View.GONE) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The tag is the simple class name, the same tag that request() passes on, so requests
        // started by any instance of this class are cancelled together.
        VolleyUtil.cancelRequests(getClass().getSimpleName());
    }
    
    /**
     * Runs on every onResume, so title clicks go to whichever fragment resumed last.
     */
    private void initEvents() {
        if (mParent != null) {
            if (mParent.leftTextView != null) {
                mParent.leftTextView.setOnClickListener(this);
            }
            if (mParent.titleTextView != null) {
                mParent.titleTextView.setOnClickListener(this);
            }
            if (mParent.rightTextView != null) {
                mParent.rightTextView.setOnClickListener(this);
            }
        }
    }

    protected void onTitleLeftBtnClick() {
    }

    protected void onTitleContentClick() {
    }

    protected void onTitleRightBtnClick() {
    }

    /**
     * Final, so subclasses react through the three title hooks; clicks on any other view id fall
     * through to myOnClick.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn_tv:
                onTitleLeftBtnClick();
                break;
            case R.id.title_tv:
                onTitleContentClick();
                break;
            case R.id.right_btn_tv:
                onTitleRightBtnClick();
                break;
            default:
                myOnClick(v);
                break;
        }
    }

    protected void myOnClick(View v) {
        
    }
    @Override
    public void onPause() {
        if (mParent != null) {
            mParent.stopRotateTitleLeftBtn();
            super.onPause();
            LogUtil.d(TAG, "onPause()");
            StatService.onPause(this);
        }
    }
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach()");
    }
    public abstract void initLayout();
    public abstract void initViews(View view);
    public abstract void initTitle();
    /**
     * Same as the five-argument form with defaultErrEnable set to true.
     */
    public final void request(String url, Map<String, String> params, Type responseClazz, int responseType) {
        request(url, params, responseClazz, responseType, true);
    }
    public final void request(String url, Map<String, String> params, Type responseClazz, int responseType, boolean defaultErrEnable) {
      // A new DataManager is made per call, with this fragment as its IVolleyResponse listener.
      DataManager<BaseActivity> dataManager = new DataManager<BaseActivity>(mParent, this);
      dataManager.setDefaultErrEnable(defaultErrEnable);
      dataManager.request(url, params, responseClazz, responseType, getClass().getSimpleName()); 
    }
    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        LogUtil.d(TAG, "parseNetworkResponse()");
    }
    @Override
    public void onResume() {
        initEvents();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
        super.onResume();
        StatService.onResume(this);
    }
     /**
      * By default the key callback is handled as a back press on the parent activity.
      */
     @Override
    public void onKeyCallback() {
        if (mParent != null) {
            mParent.onBackPressed();
        }
    }
}

/*
 * Shows another investor's profile header (name, follower count, logo) and lets the signed-in user
 * follow or unfollow that investor, while hosting InvestorModuleFragment and the pages it opens in
 * one container. onCreate reads the account from the intent and requests investor info.
 * parseNetworkResponse tells investor replies apart from follow/unfollow replies by the reply's
 * class, then updates the shared investor field, the header and the follow button. farward adds a
 * fragment or shows an existing one by tag. initTitleBar runs whenever a page resets the title and
 * toggles the bottom tab bar. Picking a bottom tab records it on the application object and
 * restarts MainActivity.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.Investor;
import rallaren.irm.mobile.util.Constant;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SkinUtil;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.List;

public class InvestorModuleActivity extends BaseActivity {

    /**
     * Intent extra key for the login name of the investor to show; if it is absent, onCreate sends
     * no request.
     */
    public static final String EXTRA_USER_ACCOUNT = "account";

    private String TAG                          = "InvestorModuleActivity";

    /**
     * requestType for the first load; only this type adds the module fragment, so the container
     * does not get a second copy.
     */
    private static final int REQUEST_TYPE_INVESTOR_INFO         = 0;

    /**
     * requestType for refreshes started from initTitleBar; the header is updated but no fragment
     * is added.
     */
    private static final int REQUEST_TYPE_REF_INVESTOR_INFO     = 1;

    private TextView mTxtComCode;

    private TextView mTxtNoticeNumber;

    private ImageView mImgLogo;

    private TextView mBtnNotice;

    /**
     * Replaced by each successful info reply; myOnClick and the follow/unfollow branch of
     * parseNetworkResponse read and change its items.isAttention and items.fans.
     */
    private Investor investor = new Investor();

    private String userAccount;

    private View bottomBar;

    private RadioGroup rgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate()");
        setContentView(R.layout.activity_module);
        // May be null; initViews still runs, but no info request is sent.
        userAccount = getIntent().getStringExtra(EXTRA_USER_ACCOUNT);
        // initViews must run before the request so that mBtnNotice and the header views exist when
        // the reply arrives.
        initViews();
        if (userAccount != null)
            requestInvestor(REQUEST_TYPE_INVESTOR_INFO);
    }

    /**
     * Posts the access token and the viewed login name; type is passed back to
     * parseNetworkResponse as requestType. EasyIRApplication.account is dereferenced without a
     * check, so it must be non-null here.
     */
    private void requestInvestor(int type) throws NullPointerException {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", EasyIRApplication.account.access_token);
        params.put("loginName", userAccount);
        request("http://ir.example/ircs/v/ircs/InvestorInfo", params, Investor.class, type);
    }

    /**
     * Sends a follow request when isAdd is true and an unfollow request otherwise, both with
     * request type 0; parseNetworkResponse recognises these replies by their BaseBean class, not
     * by the number. Nothing is sent while the token is blank.
     */
    private void addOrCancelNotice(boolean isAdd) {

        try {
            String access_token = "";

            if (EasyIRApplication.account != null) {
                access_token = EasyIRApplication.account.access_token;
            }

            if (!DataUtils.isBlank(access_token)) {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", access_token);
                params.put("taAccount", userAccount);
                // Stays disabled until parseNetworkResponse enables it again, so repeated taps
                // cannot send several requests.
                mBtnNotice.setEnabled(false);

                if (isAdd) {
                    // Stays 0 when myInfo is null, so the limit check below passes.
                    int investorCount = 0;

                    if (EasyIRApplication.myInfo != null) {
                        investorCount = EasyIRApplication.myInfo.items.investorCount;
                    }
                    // Following is refused at 300: with a count of 300 the toast is shown and the
                    // button is re-enabled without a request. parseNetworkResponse keeps this
                    // count in step after each successful change.
                    if (investorCount < 300) {
                        request("http://ir.example/ircs/v/ircs/attentionTA", params, BaseBean.class, 0);
                    } else {
                        Toast.makeText(InvestorModuleActivity.this, "当前关注的投资者超过300个！", Toast.LENGTH_SHORT).show();
                        mBtnNotice.setEnabled(true);
                    }
                } else {
                    request("http://ir.example/ircs/v/ircs/canceTA", params, BaseBean.class, 0);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        // Runs before initBottomBar, so bottomBar is still null and the overridden initTitleBar
        // skips its fragment scan on this first call.
        initTitleBar(R.drawable.back_bg, R.string.investor_info, R.drawable.post_bg);
        initBottomBar();

        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        mTxtComCode = (TextView) findViewById(R.id.txt_company_code);

        mTxtNoticeNumber = (TextView) findViewById(R.id.txt_notice_number);

        mImgLogo = (ImageView) findViewById(R.id.img_company_logo);
        mImgLogo.setBackgroundResource(R.drawable.user_default_logo);

        mBtnNotice = (TextView) findViewById(R.id.btn_notice);
        mBtnNotice.setOnClickListener(this);

        // Hides the follow button when the profile belongs to the signed-in account.
        if (EasyIRApplication.account != null
                && EasyIRApplication.account.account.equals(userAccount)) {
            mBtnNotice.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart()");
    }

    @Override
    protected void myOnClick(View v) {
        super.myOnClick(v);
        switch (v.getId()) {
            case R.id.btn_notice:
                // Sends the inverse of the current state: a followed investor gets an unfollow
                // request, and an unfollowed one gets a follow request.
                addOrCancelNotice(!DataUtils.str2Boolean(investor.items.isAttention));
                break;

        }
    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj,
            MyResponseError error, int requestType) {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);
        LogUtil.d(TAG, "parseNetworkResponse()");
        // Re-enabled on every reply, success or failure, which undoes the disable in
        // addOrCancelNotice.
        mBtnNotice.setEnabled(true);

        try {

            if (!isSucced) {
                toastMsg(error.errorMsg);
            } else {
                // Investor replies come from requestInvestor; any other reply is treated as the
                // BaseBean from a follow/unfollow request.
                if (responseObj instanceof Investor) {
                    setLoadingViewVisibility(View.GONE);
                    investor = (Investor) responseObj;
                    if (investor.code == 200) {
                        // The account is stored so that the fragment and its child pages can use
                        // items.account.
                        investor.items.account = userAccount;
                        // Only the first load adds the module fragment; refreshes only update the
                        // header.
                        if (requestType == REQUEST_TYPE_INVESTOR_INFO)
                            farward(InvestorModuleFragment.class.getSimpleName(), InvestorModuleFragment.newInstance(investor), null);
                        mTxtComCode.setText(investor.items.name);
                        mTxtNoticeNumber.setText(investor.items.fans + "");

                        ImageUtil.loadImageByVolley(mImgLogo, investor.webAddress
                                + investor.items.logo);
                        setAttentionBtn();
                    } else {
                        toastMsg(R.string.server_error);
                    }
                } else {
                    BaseBean bean = (BaseBean) responseObj;
                    // Read before the flag changes, so the failure branch can use it to tell which
                    // action failed.
                    boolean isAttention =
                            DataUtils.str2Boolean(investor.items.isAttention);
                    if (bean.code == 200) {

                        // The flag becomes "0" when it was followed and "1" otherwise, and is then
                        // read again, so isAttention below holds the new state.
                        investor.items.isAttention = isAttention ? "0" : "1";
                        isAttention = DataUtils.str2Boolean(investor.items.isAttention);
                        setAttentionBtn();
                        Toast.makeText(InvestorModuleActivity.this,
                                isAttention ? R.string.add_notice_success
                                        : R.string.cancel_notice_success, Toast.LENGTH_SHORT).show();
                        // Keeps the count used by the 300 limit in addOrCancelNotice in step.
                        if (EasyIRApplication.myInfo != null) {
                            if (isAttention) {
                                EasyIRApplication.myInfo.items.investorCount++;

                            } else {
                                EasyIRApplication.myInfo.items.investorCount--;

                            }
                        }
                        // Adds one on follow and subtracts one on unfollow, but never goes below
                        // 0: fans 5 after a follow becomes 6, and fans 0 after an unfollow stays
                        // 0.
                        investor.items.fans =
                                isAttention ? investor.items.fans + 1 : investor.items.fans - 1 >= 0 ? investor.items.fans - 1
                                        : 0;
                        mTxtNoticeNumber.setText(investor.items.fans + "");
                    } else {
                        // The flag is unchanged here, so a followed investor means the unfollow
                        // failed.
                        Toast.makeText(InvestorModuleActivity.this,
                                isAttention ? R.string.cancel_notice_failure
                                        : R.string.add_notice_failure, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds newfragment to company_special_page under tag when no fragment has that tag; otherwise
     * it calls onResume on the existing fragment directly and shows it. If oldfragment is given,
     * it is hidden and the transaction goes on the back stack, so Back returns to it. Exceptions
     * are only printed.
     */
    public void farward(String tag, Fragment newfragment, Fragment oldfragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                transaction.add(R.id.company_special_page, newfragment, tag);
            } else {
                fragment.onResume();
                transaction.show(fragment);
            }
            if (oldfragment != null) {
                transaction.hide(oldfragment);
                transaction.addToBackStack(null);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The label and the skin background follow investor.items.isAttention; this runs after each
     * info reply and after each successful toggle.
     */
    private void setAttentionBtn() {
        boolean isAttention =
                DataUtils.str2Boolean(investor.items.isAttention);
        mBtnNotice.setText(isAttention ? R.string.plus_noticed
                : R.string.plus_notice);
        mBtnNotice.setBackgroundResource(isAttention ? SkinUtil
                .getToCancelAttentBgResId() : SkinUtil.getToAttentBgResId());
    }

    @Override
    protected void onTitleRightBtnClick() {
        startActivity(new Intent(this, PublishActivity.class));
    }



    @Override
    protected void onTitleLeftBtnClick() {
        onBackPressed();
    }

    private void initBottomBar() {
        bottomBar= findViewById(R.id.module_bottom);
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        ((RadioButton)rgs.getChildAt(EasyIRApplication.getInstance().currentTab)).setChecked(true);
        rgs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the index of the checked button, stores the previous and new tab on the
                // application object, and logs the statistics event from row i of
                // tabHostEventArray. It then opens MainActivity with no animation and finishes
                // this activity.
                int count = rgs.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = rgs.getChildAt(i);
                    if (v.getId() == checkedId) {
                        EasyIRApplication.getInstance().oldTab = EasyIRApplication.getInstance().currentTab;
                        EasyIRApplication.getInstance().currentTab = i;
                        StatService.onEvent(InvestorModuleActivity.this, Constant.Statistics.tabHostEventArray[i][0],Constant.Statistics.tabHostEventArray[i][1]);
                        startActivity(new Intent(InvestorModuleActivity.this,MainActivity.class));
                        overridePendingTransition(0, 0);
                        finish();
                        break;
                    }
                }
            }
        });
    }

    // The bottom bar is shown only while the module page is visible; other pages refresh the investor info.
    @Override
    protected void initTitleBar(int leftDrawableResId, int titleStrResId,int rightDrawableResId) {
        // Only visible fragments are checked. A refresh uses REQUEST_TYPE_REF_INVESTOR_INFO, so
        // the header is updated without adding another module fragment.
        super.initTitleBar(leftDrawableResId, titleStrResId,rightDrawableResId);
        if(bottomBar!=null){
            List<Fragment> fragments= getSupportFragmentManager().getFragments();
            if(fragments!=null&&fragments.size()>0){
                for(Fragment fragment:fragments){
                    if(fragment!=null&&fragment.isVisible()){
                       if(fragment instanceof InvestorModuleFragment){
                           bottomBar.setVisibility(View.VISIBLE);
                       }else{
                           if (userAccount != null)
                                requestInvestor(REQUEST_TYPE_REF_INVESTOR_INFO);
                           bottomBar.setVisibility(View.GONE);
                       }
                    }
                }
            }
        }

    }
}

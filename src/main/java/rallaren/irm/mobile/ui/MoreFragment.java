/*
 * Builds the "More" screen, which shows the installed version name, a new-version badge, the
 * signed-in user's name and the current skin name, and routes each row tap to a screen or action.
 * initViews fills the labels and gets the profile in one of two ways: it reuses the MyInfo held in
 * EasyIRApplication while its timestamp still passes TimeUtil.isFiveMinuInterval, or it requests
 * the profile with the stored access token. parseNetworkResponse stores a successful profile back
 * into that shared state with the current time, so later screens can reuse it. onResume re-reads
 * the skin state on every return, because the theme screen can change it. Logout saves download
 * task state, clears the shared account data and the saved password, starts the login screen and
 * ends the process.
 */
package rallaren.irm.mobile.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DownloadTaskManager;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.controller.UpdateManager;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.MyInfo;
import rallaren.irm.mobile.dialog.MyDialog;
import rallaren.irm.mobile.util.DataCleanManager;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.util.TimeUtil;

import java.util.HashMap;

/**
 * 功能：更多界面
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed to request and checked in parseNetworkResponse, so only the profile response updates
     * the name label.
     */
    private static final int REQUEST_TYPE_MYINFO = 0;
    private TextView moreuiVersionTv;
    private MyInfo myInfo;
    private TextView themeTextView;
    private TextView nameTextView;
    private TextView versionTv;
    /** 皮肤名字的字符串资源 */
    private int[] skinNameResIds = { R.string.themeui_defaultskin, R.string.themeui_skin1, R.string.themeui_skin2,
            R.string.themeui_skin3 };

    private Button logoutBtn;
    /**
     * Holds the installed version name only when no newer version is flagged; otherwise it keeps
     * its initial value, and that value is what the update check receives.
     */
    private String versionStr = "";
    @Override
    public void initLayout() {
        layoutId = R.layout.fragment_more;
    }

    @Override
    public void initViews(View view) {
         nameTextView = (TextView) view.findViewById(R.id.moreui_setting_tv);
        themeTextView = (TextView) view.findViewById(R.id.moreui_themeicon_tv);
        versionTv = (TextView) view.findViewById(R.id.moreui_versionicon_tv);
        moreuiVersionTv = (TextView) view.findViewById(R.id.moreui_version_tv);
        // A NameNotFoundException is only printed, which leaves the version label as the layout
        // defines it.
        try {
            PackageManager packageManager = mParent.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(mParent.getPackageName(), 0);

            moreuiVersionTv.setText(packInfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The application-wide hasNerVersion flag chooses the row's content: plain version text
        // with its background removed (resource 0 clears it), or the news badge drawable with the
        // news string.
        if (EasyIRApplication.getInstance().hasNerVersion==false) {
            try {
                versionStr = mParent.getPackageManager().getPackageInfo(mParent.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionTv.setBackgroundResource(0);
            versionTv.setText(versionStr);
        } else {
            versionTv.setBackgroundResource(R.drawable.popwin_news);
            versionTv.setText(R.string.homepage_news);
        }
        view.findViewById(R.id.moreui_search_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_setting_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_version_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_theme_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_clearcache_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_about_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_disclaimer_layout).setOnClickListener(this);
        view.findViewById(R.id.moreui_webpage_layout).setOnClickListener(this);
        logoutBtn = ((Button) view.findViewById(R.id.moreui_logout_btn));
        logoutBtn.setOnClickListener(this);
        // The cached profile is reused only when it exists and the timestamp check returns false;
        // otherwise a fresh request is made.
        if (EasyIRApplication.myInfo != null
                && !TimeUtil.isFiveMinuInterval(EasyIRApplication.myInfoInTimeMilli)) {
            myInfo = EasyIRApplication.myInfo;
            nameTextView.setText(myInfo.items.name);

        } else {
            String access_token = "";
            if (EasyIRApplication.account != null) {
                access_token = EasyIRApplication.account.access_token;
            }
            // With no account or a blank token, no request is sent and the name label keeps its
            // layout text.
            if (!DataUtils.isBlank(access_token)) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("access_token", access_token);
                request("http://investor-portal.example/ircs/v/ircs/myInformation", params, MyInfo.class,
                        REQUEST_TYPE_MYINFO);
            }

        }

    }

    @Override
    public void onResume() {

        // SkinUtil.currentSkinIndex indexes the four-entry skinNameResIds array, so it must stay
        // within 0 to 3 or this line throws ArrayIndexOutOfBoundsException.
        themeTextView.setText(skinNameResIds[SkinUtil.currentSkinIndex]);
        // The logout button background is also taken from the current skin, so it matches a skin
        // chosen on the theme screen.
        logoutBtn.setBackgroundResource(SkinUtil.getLogoutBtnBgResId());
        super.onResume();
    }

    @Override
    protected void myOnClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.moreui_setting_layout:
            intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
            break;
            case R.id.moreui_search_layout:
                final Intent searchIntent = new Intent(mParent, SearchActivity.class);
                // The search screen reads the search_type extra, and this row always passes 2.
                searchIntent.putExtra("search_type", 2);
                mParent.startActivity(searchIntent);
            break;
        case R.id.moreui_version_layout:
            // Sends the installed version name to UpdateManager, which decides whether an update
            // is offered.
            new UpdateManager(mParent).checkVersion(versionStr, true);
            break;
        case R.id.moreui_theme_layout:// 切换主题
            // Replaces the current content with ThemeFragment through the parent activity instead
            // of starting a new activity.
            mParent.switchFragment(new ThemeFragment(), 4);
            break;
        case R.id.moreui_clearcache_layout:// 清除缓存

            String title = mParent.getString(R.string.moreui_clearcache);
            String content = "确认清除缓存？";
            String leftBtnStr = mParent.getString(R.string.cancel);
            String rightBtnStr = mParent.getString(R.string.confirm);
            // The cancel button only closes the dialog and clears nothing.
            DialogInterface.OnClickListener leftBtnListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            // The confirm button clears the caches first and then closes the dialog.
            DialogInterface.OnClickListener rightBtnListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearCache();
                    dialog.dismiss();
                }
            };
            MyDialog.showAlertDialog(mParent, title, content, leftBtnStr, rightBtnStr, leftBtnListener, rightBtnListener,
                    null);

            break;
        case R.id.moreui_about_layout:
            intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
            break;
        case R.id.moreui_disclaimer_layout:
            intent = new Intent(getActivity(), DisclaimerActivity.class);
            startActivity(intent);
            break;
        case R.id.moreui_webpage_layout:
            Intent webpageintent = new Intent();
            // Same as Intent.ACTION_VIEW with an http URI, so the system opens the portal home
            // page in whichever app handles web links.
            webpageintent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://investor-portal.example");
            webpageintent.setData(content_url);
            startActivity(webpageintent);
            break;
        case R.id.moreui_logout_btn: // 注销
            showLogoutDialog();
            break;
        }
    }

    /**
     * Removes download caches through DownloadTaskManager, then the application data through
     * DataCleanManager, and confirms with a long toast whether or not anything was removed.
     */
    private void clearCache() {
        DownloadTaskManager.clearCache(mParent);
        DataCleanManager.cleanApplicationData(mParent);
        Toast.makeText(mParent, "缓存清除成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
        // The loading view is hidden for every response, successful or not.
        setLoadingViewVisibility(View.GONE);
        if (isSucced && requestType == REQUEST_TYPE_MYINFO) {
            // The field is assigned before the code check, but only a response with code 200
            // reaches the shared cache and the label; any other code leaves both unchanged.
            myInfo = (MyInfo) responseObj;
            if (myInfo.code == 200) {
                EasyIRApplication.myInfo = myInfo;
                // Marks when the profile was fetched, so initViews can decide later whether the
                // cached copy is still usable.
                EasyIRApplication.myInfoInTimeMilli = System.currentTimeMillis();
                nameTextView.setText(myInfo.items.name);
            }
        }
    }

    /**
     * Asks for confirmation before logging out; cancel only closes the dialog.
     */
    private void showLogoutDialog() {
        DialogInterface.OnClickListener leftBtnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        String title = mParent.getString(R.string.prompt);
        String content = "是否确定注销当前用户?";
        String leftBtnStr = mParent.getString(R.string.cancel);
        String rightBtnStr = mParent.getString(R.string.confirm);
        DialogInterface.OnClickListener rightBtnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Download task state is saved before the shared account fields are cleared and
                // the process exits.
                DownloadTaskManager.saveTaskStatus(mParent);
                EasyIRApplication.fragmentHistory = null;
                EasyIRApplication.account = null;
                EasyIRApplication.myInfo = null;
                EasyIRApplication.myInfoInTimeMilli = 0;
                // The login activity is requested before clearPreAccount and System.exit(0) end
                // the process.
                startActivity(new Intent(mParent, LoginActivity.class));
                clearPreAccount();
                System.exit(0);
            }
        };
        MyDialog.showAlertDialog(mParent, title, content, leftBtnStr, rightBtnStr, leftBtnListener, rightBtnListener,
                null);
    }

    /**
     * Overwrites only the stored password with an empty string and keeps the other keys in the
     * Preference_Account file. commit() writes synchronously, so the change is on disk before
     * System.exit runs.
     */
    private void clearPreAccount() {
        SharedPreferences preferences = mParent.getSharedPreferences("Preference_Account",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Preference_UserPwd", "");
        editor.commit();
    }

    @Override
    public void initTitle() {

        // Title bar with the "more" title only; 0 is passed for both side buttons.
        mParent.initTitleBar(0, R.string.more, 0);
    }


}

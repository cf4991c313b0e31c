/*
 * Splash screen that waits one second and then routes the user. On a first launch it opens
 * GuideActivity after clearing the download cache and application data. Otherwise it reads the
 * saved name and password and, if both are non-empty, sends a password-grant login through
 * BaseActivity.request; if not, it opens LoginActivity. parseNetworkResponse handles the reply: an
 * Account with code 200 is stored in EasyIRApplication with the saved credentials and leads to
 * MainActivity, and any other result leads to LoginActivity. onDestroy drops the pending delayed
 * message so a closed screen never navigates.
 */
package rallaren.irm.mobile.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.DownloadTaskManager;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.Account;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.DataCleanManager;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SecurityUtil;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity
{
    /**
     * Delay in milliseconds before the handler routes the user.
     */
    private static final long DELAY_MILLIS = 1000;
    
    /**
     * Message codes for the handler; they only need to differ from each other.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    
    private static final String TAG = "WelcomeActivity";
    
    /**
     * Passed with the login request; parseNetworkResponse receives it but does not branch on it.
     */
    private static final int REQUEST_TYPE_LOGIN = 1;

    // 用于判断是否是第一次启动应用
    boolean isFirstIn = false;
    
    private String cur_userName;
    
    private String cur_userPwd;
    
    // 继承Handler用于接收停留指定时间后的消息
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case GO_HOME:
                    // 从SharedPreferences中读取存储的用户帐号、密码
                    SharedPreferences sharedPreferences = getSharedPreferences("Preference_Account",MODE_PRIVATE);
                    cur_userName = sharedPreferences.getString("Preference_UserName", "");//第二个参数为默认取值
                    cur_userPwd = sharedPreferences.getString("Preference_UserPwd", "");//第二个参数为默认取值
                    // Both values default to "", so auto-login is attempted only when a name and a
                    // password were both saved.
                    if(cur_userName != null && !"".equals(cur_userName)
                            && cur_userPwd != null && !"".equals(cur_userPwd))
                    {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("grant_type", "password");
                        params.put("username", cur_userName);
                        // Only the MD5 hash is sent, while the plain value stays in cur_userPwd
                        // for parseNetworkResponse to copy into the account.
                        params.put("password", SecurityUtil.MD5(cur_userPwd));
                        
                        // 发送登录请求
                        request("http://ir-service.example/ircs/v/oauth/token", params, Account.class, REQUEST_TYPE_LOGIN, false);
                    }
                    else
                    {
                        goLogin();
                    }
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
    }

    private void init()
    {
        // 读取SharedPreferences中需要的数据
        // 使用SharedPreferences来记录是否第一次启动
        SharedPreferences sharedPreferences = getSharedPreferences("Preference_First_In",MODE_PRIVATE);
        // A missing preference defaults to true, so a fresh install goes to the guide.
        isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);
        if (!isFirstIn)
        {
            // 布局显示1秒后，发送消息给Handler
            mHandler.sendEmptyMessageDelayed(GO_HOME, DELAY_MILLIS);
        }
        else
        {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Passing null removes every pending message and callback, so a screen closed within the
        // one-second delay never starts another activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goLogin()
    {
        Intent i = new Intent(WelcomeActivity.this,
                LoginActivity.class);
        startActivity(i);
        finish();
    }

    private void goMain()
    {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    private void goGuide()
    {
        Intent gActivity = new Intent(this, GuideActivity.class);
        startActivity(gActivity);
        // Both caches are cleared after the guide is started but before this screen finishes.
        DownloadTaskManager.clearCache(this);
        DataCleanManager.cleanApplicationData(this);
        finish();
    }
    
    @Override
    public void parseNetworkResponse(boolean isSucced, Object responseObj,
            MyResponseError error, int requestType)
    {
        super.parseNetworkResponse(isSucced, responseObj, error, requestType);

        LogUtil.d(TAG, "parseNetworkResponse()");

        // A failed request with no Account, or any other object, falls through to LoginActivity.
        if (responseObj instanceof Account)
        {
            EasyIRApplication.account = (Account)responseObj;
            if (EasyIRApplication.account.code == 200 )
            {
                // Replaces the returned account and password fields with the locally saved name
                // and plain password.
                EasyIRApplication.account.account = cur_userName;
                EasyIRApplication.account.password = cur_userPwd;
                goMain();
            }
            else
            {
                goLogin();
            }
        }
        else
        {
            goLogin();
        }
    }
}

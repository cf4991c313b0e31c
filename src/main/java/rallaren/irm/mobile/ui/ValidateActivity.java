/*
 * Screen where the user enters the SMS verification code for the phone number handed over from
 * registration. onCreate reads the username and password extras, shows the phone via
 * DataUtils.subPhone, and starts a TimeCount bound to the resend button. Confirm runs CheckTask,
 * which posts the phone and typed code; on code 200 it stores the Account in EasyIRApplication and
 * moves on to CompleteRegActivity with phone, password and code. Resend runs GetAuthCode, which
 * posts the phone again and restarts the timer. Both tasks share progressDialog, and the title
 * back button returns to RegisterActivity with the same credentials.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.Account;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.RestfulHelper;
import rallaren.irm.mobile.util.TimeCount;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ValidateActivity extends BaseActivity
{
    private Button confirmBtn;
    
    private Button reSendCodeBtn;
    
    private TextView phoneTxt;
    
    private TextView validCodeTxt;
    
    /**
     * Created only by the resend path in myOnClick; each task's onPostExecute dismisses it if
     * present and sets it back to null.
     */
    private ProgressDialog progressDialog;
    
    /**
     * Filled from the "username" extra and stays null when the extra is missing; it is sent as
     * loginName and telephone and forwarded to later screens.
     */
    private String phone;
    
    private String password;
    
    /**
     * Replaced by a new instance on every non-null resend response, so only the latest timer is
     * referenced.
     */
    private TimeCount timeCount;
    
    private String TAG = ValidateActivity.class.getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate()");
        setContentView(R.layout.activity_validate);
        initTitleBar(R.drawable.back_bg, R.string.validate, 0);
        confirmBtn = (Button)findViewById(R.id.confirmBtn);
        reSendCodeBtn = (Button)findViewById(R.id.reSendCodeBtn);
        confirmBtn.setOnClickListener(this);
        reSendCodeBtn.setOnClickListener(this);
        phoneTxt = (TextView)findViewById(R.id.phoneTxt);
        validCodeTxt = (TextView)findViewById(R.id.validCodeTxt);
        // Only the extras read here seed phone and password; without them both remain null for the
        // rest of the screen.
        if (getIntent() != null)
        {
            phone = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");
        }
        phoneTxt.setText(getString(R.string.register_your_phone)
                + DataUtils.subPhone(phone));
        timeCount = new TimeCount(getApplicationContext(), reSendCodeBtn);
        // The background is set before start so the button shows this drawable while the timer
        // runs; GetAuthCode repeats the same two steps.
        reSendCodeBtn.setBackgroundResource(R.drawable.large_btn_p);
        timeCount.start();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Activity.onTouchEvent only sees touches no view consumed, so tapping empty space hides
        // the soft keyboard of whichever view holds focus.
        InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null)
        {
            im.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onTitleLeftBtnClick()
    {
        // Uses the same "username" and "password" keys that onCreate reads, then finishes so this
        // screen is not left under RegisterActivity.
        Intent intent = new Intent();
        intent.putExtra("username", phone);
        intent.putExtra("password", password);
        intent.setClass(ValidateActivity.this, RegisterActivity.class);
        startActivity(intent);
        finish();
    }
    
    class CheckTask extends AsyncTask<String, Integer, BaseBean>
    {
        
        @Override
        protected BaseBean doInBackground(String... params)
        {
            // Stays null if the post or the JSON parse throws, which onPostExecute reports as a
            // validation error toast.
            BaseBean responObj = null;
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            
            formparams.add(new BasicNameValuePair("loginName", phone));
            // Sends the same trimmed text that validate() already checked is not empty.
            formparams.add(new BasicNameValuePair("validateCode", validCodeTxt
                    .getText().toString().trim()));
            
            try
            {
                String json = RestfulHelper
                        .post("http://ir-service.example/ircs/v/ircs/checkValidateCode",
                                formparams);
                Gson gson = new Gson();
                // Parsed as Account because, on success, the object becomes the application-wide
                // account.
                responObj = gson.fromJson(json, Account.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return responObj;
        }
        
        @Override
        protected void onPostExecute(BaseBean responseObj)
        {
            // The confirm path never shows a dialog, so the null check keeps this from failing
            // when CheckTask runs alone.
            if (progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            
            if (responseObj != null)
            {
                if (responseObj instanceof Account)
                {
                    // Stored globally before the code is checked, so a rejected response also
                    // replaces EasyIRApplication.account.
                    EasyIRApplication.account = (Account)responseObj;
                    // Code 200 means the server accepted the code; the next screen gets it under
                    // the key "phone", not "username" as RegisterActivity does.
                    if (EasyIRApplication.account.code == 200)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        intent.putExtra("password", password);
                        intent.putExtra("validCode", validCodeTxt.getText()
                                .toString().trim());
                        intent.setClass(ValidateActivity.this,
                                CompleteRegActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        // For any other code, the server's own msg is shown and the user stays
                        // here to retry.
                        Toast.makeText(getApplicationContext(),
                                responseObj.msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                            R.string.register_validate_error, Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(),
                        R.string.register_validate_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    class GetAuthCode extends AsyncTask<String, Integer, BaseBean>
    {
        
        @Override
        protected BaseBean doInBackground(String... params)
        {
            BaseBean responObj = null;
            List<NameValuePair> formparams = new ArrayList<NameValuePair>();
            formparams.add(new BasicNameValuePair("telephone", phone));
            try
            {
                String json = RestfulHelper
                        .post("http://ir-service.example/ircs/v/ircs/validCode",
                                formparams);
                Gson gson = new Gson();
                
                // Parsed as a plain BaseBean since only its code is read afterwards.
                responObj = gson.fromJson(json, BaseBean.class);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return responObj;
        }
        
        @Override
        protected void onPostExecute(BaseBean responseObj)
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            
            if (responseObj != null)
            {
                if (responseObj instanceof BaseBean)
                {
                    BaseBean baseBean = (BaseBean)responseObj;
                    // Both branches restart the timer and reset the button background; they differ
                    // only in the toast, so the button is re-armed whatever code the server
                    // returns.
                    if (baseBean.code == 200)
                    {
                        Toast.makeText(getApplicationContext(),
                                R.string.register_send_code_succ,
                                Toast.LENGTH_LONG).show();
                        timeCount = new TimeCount(getApplicationContext(),
                                reSendCodeBtn);
                        reSendCodeBtn.setBackgroundResource(R.drawable.large_btn_p);
                        timeCount.start();
                    }
                    else
                    {
                        Toast.makeText(
                                getApplicationContext(),
                                "短信验证码已经发生成功，请联系李华查看验证码!",
                                Toast.LENGTH_LONG).show();
                        timeCount = new TimeCount(getApplicationContext(),
                                reSendCodeBtn);
                        reSendCodeBtn.setBackgroundResource(R.drawable.large_btn_p);
                        timeCount.start();
                    }
                }
            }
            else
            {
                // A null result, from a network or parse failure, shows register_error and leaves
                // the current timer untouched.
                Toast.makeText(getApplicationContext(), R.string.register_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    protected void myOnClick(View v)
    {
        // Listeners were set to this activity in onCreate, so both buttons arrive here and are
        // told apart by view id.
        switch (v.getId())
        {
            case R.id.confirmBtn:
                // Runs CheckTask only after validate() passes, and without a progress dialog.
                if (validate())
                {
                    new CheckTask().execute("");
                }
                break;
            case R.id.reSendCodeBtn:
                // The dialog is shown before the task starts so GetAuthCode's onPostExecute has
                // one to dismiss.
                progressDialog = ProgressDialog.show(this, null,
                        getString(R.string.commiting));
                new GetAuthCode().execute("");
                break;
            default:
                break;
        }
    }
    
    /**
     * Trims the code before checking, so "  " counts as empty: the field gets an error, takes
     * focus, and the method returns false.
     */
    private boolean validate()
    {
        boolean check = true;
        
        if (TextUtils.isEmpty(validCodeTxt.getText().toString().trim()))
        {
            validCodeTxt.setError(getString(R.string.register_validateCode_null));
            validCodeTxt.requestFocus();
            check = false;
        }
        
        return check;
    }
}

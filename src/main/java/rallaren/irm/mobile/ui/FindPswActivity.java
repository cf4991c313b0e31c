/*
 * Runs the forgotten-password form: the user enters a phone number or email plus a code shown on a
 * button, and the form sends a password reset request. The code is drawn locally by VerifyCode and
 * checked on the device before any request is sent. Every response dismisses the progress dialog,
 * re-enables the submit button and shows a fresh code. On server code 200 it opens
 * FindPswLoginActivity and closes itself.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.VerifyCode;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;

import java.util.HashMap;

/**
 * 忘记密码界面
 *
 */
public class FindPswActivity extends BaseActivity {
	private String TAG = "FindPswActivity";
	
	private EditText accountTxt,verifyTxt;
	private Button verifyNoBtn,findPswBtn;

	private final static int REQUEST_TYPE_VALID_CODE = 1;

	private ProgressDialog progressDialog;

	/**
	 * Created before initViews, which needs it to show the first code on verifyNoBtn.
	 */
	private VerifyCode verifyCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		
		setContentView(R.layout.activity_find_psw);
		verifyCode = new VerifyCode();
		initViews();
	}
	private void initViews(){
		initTitleBar(R.drawable.back_bg, R.string.find_psw, 0);

		accountTxt = (EditText) findViewById(R.id.accountTxt);
		verifyTxt = (EditText) findViewById(R.id.verifyTxt);
		verifyNoBtn = (Button) findViewById(R.id.verifyNoBtn);
		findPswBtn = (Button) findViewById(R.id.findPswBtn);

		findPswBtn.setOnClickListener(this);
		
		// Tapping this button draws a new code, so the button text is the value the user must
		// type.
		verifyNoBtn.setText(verifyCode.getRandomVerify());
		verifyNoBtn.setOnClickListener(this);
		
	}
	/**
	 * 标题左侧按钮点击事件
	 */
	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}
	
	private void doRequest(String account){
		try{
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("loginName", account);
			request("http://api.example/ircs/v/ircs/getBackPassword", params, BaseBean.class, REQUEST_TYPE_VALID_CODE,false);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	@Override
	protected void myOnClick(View v) {
		switch(v.getId()){
		case R.id.verifyNoBtn:
			verifyNoBtn.setText(verifyCode.getRandomVerify());
			break;
		// Checks run in order and stop at the first failure: blank account, an account that is
		// neither a phone number nor an email, blank code, wrong code.
		case R.id.findPswBtn:
			String account = accountTxt.getText().toString();
			String codeStr = verifyTxt.getText().toString();
			if(DataUtils.isBlank(account)){
				accountTxt.setError("手机(邮箱)不能为空！");
				accountTxt.requestFocus();
				return;
			}
			if(!DataUtils.verifyNumber(account) && !DataUtils.verifyEmail(account)){
				accountTxt.setError("你输入的手机(邮箱)格式不正确");
				accountTxt.requestFocus();
				return;
			}
			if(DataUtils.isBlank(codeStr)){
				verifyTxt.setError("验证码不能为空");
				verifyTxt.requestFocus();
				return;
			}
			// The comparison ignores case, so a shown code of Ab12 also accepts aB12.
			if(!codeStr.equalsIgnoreCase(verifyCode.getRand())){
				verifyTxt.setError("验证码不正确");
				verifyTxt.requestFocus();
				return;
			}
			// The dialog and the disabled button last until parseNetworkResponse runs.
			progressDialog = ProgressDialog.show(this, null, getString(R.string.init_pwd_loading));
			findPswBtn.setEnabled(false);
			doRequest(account);
			break;
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucceed, Object obj,
			MyResponseError error, int requestType) {

		super.parseNetworkResponse(isSucceed, obj, error, requestType);

		LogUtil.d(TAG, "parseNetworkResponse()");
		
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		findPswBtn.setEnabled(true);
		// A new code is drawn after every reply, so a failed attempt must be retried with the
		// fresh code.
		verifyNoBtn.setText(verifyCode.getRandomVerify());
		if(isSucceed){
			BaseBean baseBean = (BaseBean)obj;
			if(baseBean.code == 200){
				Toast.makeText(getApplicationContext(), "找回密码的短信(邮件)已发送至您的手机(邮箱), 请注意查收！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
		    	intent.setClass(this, FindPswLoginActivity.class);
		    	startActivity(intent);
				finish();
			}else{
				Toast.makeText(getApplicationContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
			}
		}else{
			toastMsg(error.errorMsg);
		}
		
	}
	
	

}

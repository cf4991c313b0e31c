/*
 * Final registration step: takes a nickname and posts it together with the phone, password and
 * verification code from the launching intent. A click on the button runs validate; if it passes,
 * a blocking progress dialog appears and RegisterTask posts the form in the background, parsing
 * the JSON reply into an Account. onPostExecute dismisses the dialog and acts on the result code.
 * A missing phone or password leads back to RegisterActivity and a missing code to
 * ValidateActivity, both from validate and from server codes 403 and 402. On success the account
 * becomes EasyIRApplication.account and the credentials are saved before MainActivity opens.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import rallaren.irm.mobile.util.SecurityUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 完善个人信息
 */
public class CompleteRegActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "CompleteRegActivity";
	private TextView nicknameTxt;
	private Button completeBtn;
	/**
	 * phone, password and validCode come from intent extras in onCreate and may stay null;
	 * validate redirects when they are empty.
	 */
	private String phone;
	private String password;
	private String validCode;
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		setContentView(R.layout.activity_complete_register);
		initTitleBar(R.drawable.back_bg, R.string.complete_register, 0);

		nicknameTxt = (TextView)findViewById(R.id.nicknameTxt);
		completeBtn = (Button) findViewById(R.id.completeBtn);
		completeBtn.setOnClickListener(this);
		
		if (getIntent() != null){
			phone = getIntent().getStringExtra("phone");
			password = getIntent().getStringExtra("password");
			validCode = getIntent().getStringExtra("validCode");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.completeBtn:
			if (validate()){
				// The dialog is indeterminate and cannot be cancelled; onPostExecute dismisses it.
				progressDialog = ProgressDialog.show(CompleteRegActivity.this, null, null, true, false);
				new RegisterTask().execute("");
			}
			break;
		}
	}

	class RegisterTask extends AsyncTask<String, Integer, BaseBean> {
		@Override
		protected BaseBean doInBackground(String... arg0) {
			// Stays null if the post or the JSON parsing throws, which onPostExecute reports as a
			// registration error.
			BaseBean registerResult = null;
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams.add(new BasicNameValuePair("loginName", phone));
			formparams.add(new BasicNameValuePair("nickName", nicknameTxt.getText().toString().trim()));
			// The password is sent as the SecurityUtil.MD5 digest, while the other fields are sent
			// as entered.
			formparams.add(new BasicNameValuePair("password",SecurityUtil.MD5(password)));
			formparams.add(new BasicNameValuePair("validCode", validCode));

			try {
				String response = null;
				response = RestfulHelper.post("http://irm.rallaren.com.cn/ircs/v/ircs/register", formparams);
				Gson gson = new Gson();
				// Parsing always targets Account, so a non-null result is an Account.
				registerResult = gson.fromJson(response, Account.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return registerResult;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Cleared after dismissing so the dialog is dismissed only once.
			if (CompleteRegActivity.this.progressDialog != null) {
				CompleteRegActivity.this.progressDialog.dismiss();
				CompleteRegActivity.this.progressDialog = null;
			}

			if (result != null) {
				if (result instanceof Account) {

					// The global account is replaced by the reply whatever its code, and its msg
					// feeds the toasts below.
					EasyIRApplication.account = (Account) result;
					if (EasyIRApplication.account.code == 200) {
						// 注册成功
						// 提示成功，跳转到主页
						Toast.makeText(getApplicationContext(),
								R.string.register_succ,
								Toast.LENGTH_LONG).show();

						// 保存用户名和密码
						SharedPreferences settings = CompleteRegActivity.this
								.getSharedPreferences(
										"Preference_Account",
										Context.MODE_PRIVATE);
						// Stores the phone as the user name and the password as entered, not the
						// digest.
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("Preference_UserName", phone);
						editor.putString("Preference_UserPwd",
								password);
						editor.commit();
						
						// Fills the global account with the local values;
						// CompanyNewsFragment.onItemClick needs nickName and password to be
						// non-empty.
						EasyIRApplication.account.account = phone;
						EasyIRApplication.account.password = password;
						EasyIRApplication.account.nickName = nicknameTxt.getText().toString().trim();
						EasyIRApplication.account.verify_psw = validCode;
						
						Intent intent = new Intent();
						intent.setClass(CompleteRegActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					} else if (EasyIRApplication.account.code == 402) {
						// 验证码错误
						Toast.makeText(getApplicationContext(),
								EasyIRApplication.account.msg, 0).show();
						// Code 402 sends the user back to ValidateActivity, keeping the phone and
						// password as extras.
						Intent intent = new Intent();
						intent.putExtra("username", phone);
						intent.putExtra("password", password);
						intent.setClass(CompleteRegActivity.this,
								ValidateActivity.class);
						startActivity(intent);
						finish();
					} else if (EasyIRApplication.account.code == 403) {
						// 手机号已进行过注册
						Toast.makeText(getApplicationContext(),
								R.string.register_phone_exist, 0).show();
						// Code 403 sends the user back to RegisterActivity with the same extras.
						Intent intent = new Intent();
						intent.putExtra("username", phone);
						intent.putExtra("password", password);
						intent.setClass(CompleteRegActivity.this,
								RegisterActivity.class);
						startActivity(intent);
						finish();
					} else {
						// Any other code only shows the server's message and leaves this screen
						// open.
						Toast.makeText(getApplicationContext(),
								EasyIRApplication.account.msg, 0).show();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							R.string.register_error, 0).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.register_error, 0).show();
			}
		}
	}

	/**
	 * Checks run in order and the first failure wins. The nickname length from
	 * DataUtils.getStrLength must be 3 to 14 inclusive: 2 gives "too short" and 15 gives "too
	 * long". The redirect branches finish this activity and return false.
	 */
	private boolean validate(){
		boolean valid = false;
		if (TextUtils.isEmpty(nicknameTxt.getText().toString().trim())) {
			nicknameTxt.setError(getString(R.string.input_nickname));
			nicknameTxt.requestFocus();
		} else if (DataUtils.getStrLength(nicknameTxt.getText().toString()) < 3){
			nicknameTxt.setError(getString(R.string.register_nickname_too_short));
			nicknameTxt.requestFocus();
		} else if (DataUtils.getStrLength(nicknameTxt.getText().toString()) > 14){
			nicknameTxt.setError(getString(R.string.register_nickname_too_long));
			nicknameTxt.requestFocus();
		} else if (phone == null || "".equals(phone) || password == null || "".equals(password)){
			Intent intent = new Intent();
			intent.putExtra("username", phone);
			intent.putExtra("password", password);
			intent.setClass(this,RegisterActivity.class);
			startActivity(intent);
			finish();
		} else if (validCode == null || "".equals(validCode)){
			Intent intent = new Intent();
			intent.putExtra("username", phone);
			intent.putExtra("password", password);
			intent.setClass(this,ValidateActivity.class);
			startActivity(intent);
			finish();
		} else {
			valid = true;
		}
		return valid;
	}
}

/*
 * Registers a new account. It checks the phone number and password on the device, then asks a
 * remote service to send a verification code to that phone. The launching intent can prefill the
 * fields. A click on the next button runs validate first, and only a pass shows the progress
 * dialog and starts GetAuthCode. That task reads the phone from the shared text field, and its
 * result decides whether to open ValidateActivity with the entered credentials or to report an
 * error here.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.RestfulHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity {

	private TextView usernameTxt;
	private TextView passwordTxt;
	private TextView confirmPwdTxt;
	private TextView agreementTxt;
	private CheckBox remeber_protocol;
	private Button nextBtn;
	private ProgressDialog progressDialog;
	private String TAG = "RegisterActivity";
	/**
	 * Mirrors the agreement checkbox through its listener so that validate can read it. It starts
	 * true to match the box being checked in onCreate.
	 */
	private Boolean protoIsChecked = true;

	/**
	 * Values passed in by the launching intent under the keys "username" and "password", used only
	 * to prefill the form.
	 */
	private String phone;
	private String password;

 private  	ScrollView register_sv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		setContentView(R.layout.activity_register);
		initTitleBar(R.drawable.back_bg, R.string.register, 0);
		usernameTxt = (TextView) findViewById(R.id.usernameTxt);
		passwordTxt = (TextView) findViewById(R.id.passwordTxt);
		confirmPwdTxt = (TextView) findViewById(R.id.confirmPwdTxt);
		agreementTxt = (TextView) findViewById(R.id.agreementTxt);
		agreementTxt.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		remeber_protocol = (CheckBox) findViewById(R.id.remeber_protocol);
		remeber_protocol
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Every change of the checkbox lands here, so the flag always follows what
						// the user sees.
						protoIsChecked = isChecked;

					}
				});
		remeber_protocol.setChecked(true);
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("username");
			password = getIntent().getStringExtra("password");
		}
		if (phone != null && !"".equals(phone)) {
			usernameTxt.setText(phone);
		}
		// The confirm field gets the same value, so a prefilled password already passes the match
		// check in validate.
		if (password != null && !"".equals(password)) {
			passwordTxt.setText(password);
			confirmPwdTxt.setText(password);
		}
		register_sv = (ScrollView)findViewById(R.id.register_sv);
		
		register_sv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the scroll area hides the soft keyboard.
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(register_sv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls
				// after the keyboard is hidden.
				return false;
			}
		});
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.agreementTxt:
			Intent intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.nextBtn:
			if (validate()) {
				// The dialog appears only once validation passes. GetAuthCode dismisses it when
				// the request ends.
				progressDialog = ProgressDialog.show(this, null,
						getString(R.string.commiting));
				new GetAuthCode().execute("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which sets an error and focus on
	 * that field. The result is true only when all checks pass. For example, a password "abc" that
	 * passes verifyPassword still fails the length check, since 3 < 8. Lengths from 8 to 16
	 * inclusive are accepted.
	 */
	private boolean validate() {
		boolean validSuccess = false;
		if (TextUtils.isEmpty(usernameTxt.getText().toString().trim())) {
			usernameTxt.setError(this.getString(R.string.register_username));
			usernameTxt.requestFocus();
		} else if (!DataUtils.verifyNumber(usernameTxt.getText().toString()
				.trim())) {
			usernameTxt
					.setError(this.getString(R.string.register_phone_error));
			usernameTxt.requestFocus();
		} else if (TextUtils.isEmpty(passwordTxt.getText().toString().trim())) {
			passwordTxt.setError(this.getString(R.string.register_password));
			passwordTxt.requestFocus();
		} else if (!DataUtils.verifyPassword(passwordTxt.getText().toString()
				.trim())) {
			passwordTxt.setError(this
					.getString(R.string.register_pwd_illegal));
			passwordTxt.requestFocus();
		} else if (passwordTxt.getText().toString().trim().length() < 8
				|| passwordTxt.getText().toString().trim().length() > 16) {
			passwordTxt.setError(this
					.getString(R.string.modifypwdui_pwd_too_long));
			passwordTxt.requestFocus();
		} else if (TextUtils.isEmpty(confirmPwdTxt.getText().toString().trim())) {
			confirmPwdTxt
					.setError(this.getString(R.string.confirm_password));
			confirmPwdTxt.requestFocus();
		} else if (!passwordTxt.getText().toString().trim()
				.equals(confirmPwdTxt.getText().toString().trim())) {
			confirmPwdTxt
					.setError(this.getString(R.string.register_pwd_diff));
			confirmPwdTxt.requestFocus();
		} else if (!protoIsChecked) {
			Toast.makeText(getApplicationContext(),
					R.string.register_agreement, Toast.LENGTH_LONG).show();
		} else {
			validSuccess = true;
		}
		return validSuccess;
	}

	/**
	 * Posts the trimmed phone as the form field "telephone" and parses the JSON reply into a
	 * BaseBean. A null result means the request or the parse failed.
	 */
	class GetAuthCode extends AsyncTask<String, Integer, BaseBean> {
		private static final String CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

		@Override
		protected BaseBean doInBackground(String... params) {
			List<NameValuePair> formparams = new ArrayList<NameValuePair>();
			formparams
					.add(new BasicNameValuePair("telephone", 
							usernameTxt.getText().toString().trim()));
			String responseStr = null;
			BaseBean responseObj = null;
			// Any exception from the post or from Gson is caught here, so responseObj stays null
			// and onPostExecute shows the general error toast.
			try {
				responseStr = RestfulHelper.post("http://service.example/ircs/v/ircs/validCode", formparams);
				responseObj = new Gson().fromJson(responseStr, BaseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseObj;
		}

		@Override
		protected void onPostExecute(BaseBean result) {
			// Clearing the reference after dismissal stops a later result from dismissing the same
			// dialog again.
			if (RegisterActivity.this.progressDialog != null) {
				RegisterActivity.this.progressDialog.dismiss();
				RegisterActivity.this.progressDialog = null;
			}
			if (result != null) {
				if (result instanceof BaseBean) {
					BaseBean responseObj = (BaseBean) result;
					// Code 200 means the code was sent. The trimmed credentials go on to
					// ValidateActivity, and finish removes this screen from the back stack.
					if (responseObj.code == 200) {
						Toast.makeText(getApplicationContext(),
								R.string.register_send_code_succ,
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra("username", usernameTxt.getText()
								.toString().trim());
						intent.putExtra("password", passwordTxt.getText()
								.toString().trim());
						intent.setClass(RegisterActivity.this,
								ValidateActivity.class);
						startActivity(intent);
						RegisterActivity.this.finish();
					} else if (responseObj.code == 403) {
						usernameTxt.setError(getString(R.string.register_phone_exist));
						usernameTxt.requestFocus();
					} else {
						Toast.makeText(getApplicationContext(),
								R.string.register_send_code_faile,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.register_error,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}

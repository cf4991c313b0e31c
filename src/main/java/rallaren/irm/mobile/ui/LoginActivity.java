/*
 * Login screen: it prefills the credentials saved under Preference_Account, validates the form and
 * posts a password grant carrying the MD5 of the password. On a code 200 reply it stores the
 * Account globally, saves the credentials and opens MainActivity. The login button and the
 * keyboard action on the password field both lead to login(), which sends through the inherited
 * request(). The reply comes back in parseNetworkResponse(). The isLogining flag, the progress
 * dialog and the button's clickable state are set together when a request starts and reset
 * together when a reply arrives.
 */
package rallaren.irm.mobile.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.Account;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.LogUtil;
import rallaren.irm.mobile.util.SecurityUtil;

import java.util.HashMap;

/**
 * 登录类，主要实现登录，注册，忘记密码等几项功能
 *
 */
public class LoginActivity extends BaseActivity {

	private static final String TAG = "LogInActivity";

	/**
	 * Request type passed to request() for the token call; parseNetworkResponse does not branch on
	 * it because this is the only request this screen sends.
	 */
	private static final int REQUEST_TYPE_LOGIN = 1;

	private TextView username;
	private TextView password;

	/**
	 * True from sending a login request until its reply is parsed; login() refuses to start
	 * another while it is set, so repeated taps or keyboard actions send one request.
	 */
	private boolean isLogining = false;
	private ProgressDialog progressDialog;


	/**
	 * Opened in initView(); the editor is kept so parseNetworkResponse can write the credentials
	 * after a successful login, which requires initView to have run before any reply arrives.
	 */
	private SharedPreferences preferencess;
	private SharedPreferences.Editor editor;
	/**
	 * Values read at startup, empty strings when nothing was saved.
	 */
	private String cur_userName, cur_userPwd;

	private Button loginBtn;


	private TextView txtForgetPsw; // 忘记密码
	private TextView txtQuestions; // 最新提问
	private TextView txtInvestorRelation; // 投资者关系
	private TextView txtCompanynews; // 公司新闻

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		setContentView(R.layout.activity_login);
		username = (TextView) findViewById(R.id.usernameTxt);
		password = (TextView) findViewById(R.id.passwordTxt);
		txtForgetPsw = (TextView) findViewById(R.id.txt_forget_psw);
		txtForgetPsw.setOnClickListener(this);


		loginBtn = (Button) findViewById(R.id.loginBtn);



		txtQuestions = (TextView) findViewById(R.id.txt_questions);

		txtInvestorRelation = (TextView) findViewById(R.id.txt_investor_relation);

		txtCompanynews = (TextView) findViewById(R.id.txt_companynews);
		txtQuestions.setOnClickListener(this);
		txtInvestorRelation.setOnClickListener(this);
		txtCompanynews.setOnClickListener(this);
		// Runs after both fields are bound, because it writes the saved values into them.
		initView();
		password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Any editor action on the password field, such as Done or Enter, submits the
				// form, and returning true consumes it; the username is trimmed but the password
				// is sent as typed.
				login(username.getText().toString().trim(), password.getText()
						.toString());
				return true;
			}
		});

	}

	/**
	 * 此方法用于触摸区域外关闭输入框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}
	/*
	 * 读取之前保存的用户信息
	 */
	private void initView() {
		preferencess = getSharedPreferences("Preference_Account",
				Context.MODE_PRIVATE);
		editor = preferencess.edit();
		cur_userName = preferencess.getString("Preference_UserName", "");
		cur_userPwd = preferencess.getString("Preference_UserPwd", "");

		// When a username was saved, focus moves to the password field so a returning user starts
		// typing there.
		if (!TextUtils.isEmpty(cur_userName)) {
			username.setText(cur_userName);
			password.requestFocus();
		}
		if (!TextUtils.isEmpty(cur_userPwd)) {
			password.setText(cur_userPwd);
			password.requestFocus();
		}
	}

	@Override
	protected void myOnClick(View v) {
		// The login case reads the fields the same way as the keyboard action, so both paths call
		// login() with identical input.
		switch (v.getId()) {
		case R.id.txt_forget_psw:
			Intent forgetPswIntent = new Intent();
			forgetPswIntent.setClass(this, FindPswActivity.class);
			startActivity(forgetPswIntent);
			break;

		case R.id.loginBtn:
			login(username.getText().toString().trim(), password.getText()
					.toString());
			break;
		case R.id.registerBtn:
			Intent regIntent = new Intent();
			regIntent.setClass(this, RegisterActivity.class);
			startActivity(regIntent);
			break;
		case R.id.txt_questions: //最新提问
			Intent newsQuesIntent=new Intent();
			newsQuesIntent.setClass(this, LatestQuestionsActivity.class);
			startActivity(newsQuesIntent);
			break;
		case R.id.txt_investor_relation: //投资者关系
			Intent investorRelationIntent=new Intent();
			investorRelationIntent.setClass(this, InvestorRelationActivity.class);
			startActivity(investorRelationIntent);
			break;
		case R.id.txt_companynews: //公司新闻
			Intent companyNewsIntent=new Intent();
			companyNewsIntent.setClass(this, CompanyNewsActivity.class);
			startActivity(companyNewsIntent);
			break;
		default:
			break;
		}
	}

	public boolean validate() {
		// Checks run in order and stop at the first failure, so only one field shows an error; an
		// empty username reports only the username error even if the password is also empty.
		boolean valid = true;
		if (TextUtils.isEmpty(username.getText().toString().trim())) {
			username.setError(getString(R.string.login_input_username));
			username.requestFocus();
			valid = false;
		} else if (!DataUtils.verifyNumber(username.getText().toString().trim())&&!DataUtils.verifyEmail(username.getText().toString().trim())) {
			username.setError(getString(R.string.login_phone_error));
			username.requestFocus();
			valid = false;
		} else if (TextUtils.isEmpty(password.getText().toString())) {
			password.setError(getString(R.string.login_password));
			password.requestFocus();
			valid = false;
		} else if (password.getText().toString().trim().length() < 6) {
			password.setError(getString(R.string.login_password_error));
			password.requestFocus();
			valid = false;
		}
		return valid;
	}

	private void login(String userName, String pwd) {
		// validate() runs before the isLogining guard, so field errors can still appear while a
		// request is pending.
		if (validate()&&!isLogining) {
			progressDialog = ProgressDialog.show(LoginActivity.this, null,
							getString(R.string.login_loading));
			isLogining = true;
			loginBtn.setClickable(false);
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("grant_type", "password");
				param.put("username", userName);
				// The password leaves the device as its MD5 result rather than as typed.
				param.put("password", SecurityUtil.MD5(pwd));
				request("http://api.example/ircs/v/oauth/token", param, Account.class,
						REQUEST_TYPE_LOGIN, false); //第一个参数是url
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		LogUtil.d(TAG, "parseNetworkResponse()");
		// Cleanup comes before the reply is inspected, so the dialog closes and the button is
		// re-enabled whatever the outcome.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		isLogining = false;
		loginBtn.setClickable(true);
		if (responseObj instanceof Account) {
			// The Account is stored globally even when its code is not 200, replacing any previous
			// one.
			EasyIRApplication.account = (Account) responseObj;
			if (EasyIRApplication.account.code == 200) {
				// Account and password come from the fields as typed, with the username untrimmed;
				// the same values are committed to preferences so initView prefills them next
				// time.
				EasyIRApplication.account.account = username.getText()
						.toString();
				EasyIRApplication.account.password = password.getText()
						.toString();
				editor.putString("Preference_UserName", username.getText()
						.toString());
				editor.putString("Preference_UserPwd", password.getText()
						.toString());
				editor.commit();
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
                // finish() removes the login screen so Back from MainActivity does not return
                // here.
                finish();
			} else if (EasyIRApplication.account.code == 401) {
				username.setError(getString(R.string.login_username_error));
				username.requestFocus();
			} else if (EasyIRApplication.account.code == 402) {
				password.setError(getString(R.string.login_password_error));
				password.requestFocus();
			} else {
				Toast.makeText(getApplicationContext(),
						EasyIRApplication.account.msg, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// Any reply that is not an Account, null included, is reported with the timeout
			// message.
			Toast.makeText(getApplicationContext(), R.string.volleyerror_timeout,
					Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Password-recovery form: the user enters a phone number or email and retypes a code shown on a
 * button, which VerifyCode generates locally. myOnClick gives a new code when that button is
 * tapped. For the submit button, it checks the fields before doRequest sends the login name.
 * parseNetworkResponse shows a fresh code after every reply, then closes the screen on code 200 or
 * shows the server message otherwise.
 */
package rallaren.irm.mobile.ui;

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

public class ReceiveMsgActivity extends BaseActivity {
	/**
	 * 验证码action
	 */
	private static final int REQUEST_TYPE_VALID_CODE = 1;

	private Button verifyNoBtn, findPswBtn;

	// 验证码
	private VerifyCode verifyCode;

	private EditText accountTxt, verifyTxt;

	private String TAG = "FindPswActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d(TAG, "onCreate()");
		setContentView(R.layout.activity_find_psw);
		// Created before initViews, which shows its first code on verifyNoBtn.
		verifyCode = new VerifyCode();
		initViews();
	}

	// 初始化控件
	private void initViews() {
		initTitleBar(R.drawable.back_bg, R.string.find_psw, 0);

		accountTxt = (EditText) findViewById(R.id.accountTxt);

		verifyTxt = (EditText) findViewById(R.id.verifyTxt);

		verifyNoBtn = (Button) findViewById(R.id.verifyNoBtn);

		findPswBtn = (Button) findViewById(R.id.findPswBtn);

		findPswBtn.setOnClickListener(this);

		verifyNoBtn.setText(verifyCode.getRandomVerify());

		verifyNoBtn.setOnClickListener(this);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		// Opens the login screen without finishing this one.
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	private void doRequest(String account) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("loginName", account);
			request("http://api.example/ircs/v/ircs/getBackPassword", params, BaseBean.class, REQUEST_TYPE_VALID_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.verifyNoBtn:
			verifyNoBtn.setText(verifyCode.getRandomVerify());
			break;
		case R.id.findPswBtn:
			String account = accountTxt.getText().toString();
			String verifyString = verifyTxt.getText().toString();
			// Checks stop at the first problem, marking that field with an error and focusing it:
			// blank account, then blank code, then a code that differs from the shown one.
			if (DataUtils.isBlank(account)) {
				accountTxt.setError("手机或邮箱不能为空！");
				accountTxt.requestFocus();
				return;
			}
			if (DataUtils.isBlank(verifyString)) {
				verifyTxt.setError("验证码不能为空！");
				verifyTxt.requestFocus();
				return;
			}
			// The comparison ignores case. Example: a shown code aB3x accepts ab3X.
			if (!verifyString.equalsIgnoreCase(verifyCode.getRand())) {
				verifyTxt.setError("验证码输入有误！");
				verifyTxt.requestFocus();
				return;
			}
			doRequest(account);
			break;
		default:
			break;
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj, MyResponseError error, int requestType) {
		super.parseNetworkResponse(isSucced, responseObj, error, requestType);
		LogUtil.d(TAG, "parseNetworkResponse()");
		// Refreshes the code after every reply, success or not, so a resubmission needs the newly
		// shown code.
		verifyNoBtn.setText(verifyCode.getRandomVerify());
		if (isSucced) {
			BaseBean baseBean = (BaseBean) responseObj;
			if (baseBean.code == 200) {
				Toast.makeText(getApplicationContext(), "密码重设已发送到你的邮箱, 请注意查收！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// Replies other than 200 show the server's msg text and keep the screen open.
				Toast.makeText(getApplicationContext(), baseBean.msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

}

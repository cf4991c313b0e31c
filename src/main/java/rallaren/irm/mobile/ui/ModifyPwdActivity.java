/*
 * Password change screen: the confirm button in the title bar validates the old, new and repeated
 * passwords, then posts the MD5 of the old and new passwords with the stored access token. A code
 * 200 reply saves the new password under the Preference_Account key that LoginActivity prefills
 * from, updates the global account and closes the screen. Code 407 marks the old password as
 * wrong. Touches on the scroll view, or outside any field, hide the soft keyboard.
 */
package rallaren.irm.mobile.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.controller.MyResponseError;
import rallaren.irm.mobile.data.BaseBean;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.DataUtils;
import rallaren.irm.mobile.util.SecurityUtil;

import java.util.HashMap;

public class ModifyPwdActivity extends BaseActivity {

	/**
	 * Request type passed with the modify call; parseNetworkResponse does not check it since this
	 * screen sends only this request.
	 */
	private static final int REQUESTE_TYPE = 0x00;

	private EditText oldPwdEditText, newPwdEditText, confirmPwdEditText;

	private ScrollView modify_pwd_sv; // 修改密码ScrollView
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initViews();
		
		modify_pwd_sv=(ScrollView)findViewById(R.id.modify_pwd_sv);
       modify_pwd_sv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(modify_pwd_sv.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Returning false lets the scroll view still handle the touch after the keyboard
				// is hidden.
				return false;
			}
		});
	}

	private void initViews() {
		initTitleBar(R.drawable.back_bg, R.string.modifypwdui_title,
				R.drawable.btn_confirm);
		rightTextView.setText(R.string.confirm_btn);
		rightTextView.setTextColor(getResources().getColor(R.color.confirm_textcolor));
		oldPwdEditText = (EditText) findViewById(R.id.modifypwdui_oldpwd_et);
		newPwdEditText = (EditText) findViewById(R.id.modifypwdui_newpwd_et);
		confirmPwdEditText = (EditText) findViewById(R.id.modifypwdui_confirmpwd_et);
	}

	/**
	 * 此方法用于触摸区域外关闭输入框
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs only for touches that no view consumed, so it covers what the scroll view listener
		// does not.
		if (getCurrentFocus() != null)
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onTitleLeftBtnClick() {
		finish();
	}

	@Override
	protected void onTitleRightBtnClick() {

		if (validate()) {

			// Starts empty so a missing account fails the blank check below; without a usable
			// token the click does nothing and shows no message.
			String access_token = "";
			if (EasyIRApplication.account != null) {
				access_token = EasyIRApplication.account.access_token;
			}
			if (DataUtils.isBlank(access_token)) {
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("access_token",
					EasyIRApplication.account.access_token);
			// Both passwords are hashed with SecurityUtil.MD5, the same way LoginActivity sends
			// its password.
			params.put("oldPassword", SecurityUtil.MD5(oldPwdEditText.getText().toString()));
			params.put("newPassword", SecurityUtil.MD5(newPwdEditText.getText().toString()));
			request("http://api.example/ircs/v/ircs/modifyPassword", params, BaseBean.class,
                    REQUESTE_TYPE, false);
		}
	}

	@Override
	public void parseNetworkResponse(boolean isSucced, Object responseObj,
			MyResponseError error, int requestType) {
		// Replies that are not a BaseBean are ignored and show no message.
		if (responseObj instanceof BaseBean) {
			BaseBean result = (BaseBean) responseObj;
			if (isSucced) {
				if (result.code == 200) {
					Toast.makeText(this, R.string.modifypwdui_succed,
							Toast.LENGTH_SHORT).show();
					SharedPreferences preferencess = getSharedPreferences(
							"Preference_Account", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferencess.edit();
					// The new password is stored as typed, so the login screen prefills it next
					// time.
					editor.putString("Preference_UserPwd",
							newPwdEditText.getText().toString());
					editor.commit();
					EasyIRApplication.account.password = newPwdEditText.getText().toString();
					finish();
				} else if(result.code==407){
                    oldPwdEditText.setError(getString(R.string.modifypwdui_error_old));
                    oldPwdEditText.requestFocus();
				}else{
                    Toast.makeText(this, R.string.modifypwdui_faile,
                            Toast.LENGTH_SHORT).show();
                }
			} else {
				Toast.makeText(this, R.string.modifypwdui_faile,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean validate() {
		// Checks stop at the first failure, in this order: old password present, new password
		// rules, confirmation present, confirmation equal; the old password is neither trimmed nor
		// length-checked.
		boolean valid = true;
		String oldPwd = oldPwdEditText.getText().toString();
		String pwd = newPwdEditText.getText().toString();
		String confirm = confirmPwdEditText.getText().toString();
		if (TextUtils.isEmpty(oldPwd)) {
			oldPwdEditText.setError(getString(R.string.modifypwdui_need_old));
			oldPwdEditText.requestFocus();
			valid = false;
		} else if (!validatePwd(pwd)) {
			// validatePwd has already set the error text, so only focus is moved here.
			newPwdEditText.requestFocus();
			valid = false;
		} else if (TextUtils.isEmpty(confirm)) {
			confirmPwdEditText
					.setError(getString(R.string.modifypwdui_need_confirm));
			confirmPwdEditText.requestFocus();
			valid = false;
		} else if (!pwd.equals(confirm)) {
			confirmPwdEditText.setError(getString(R.string.modifypwdui_diff));
			confirmPwdEditText.requestFocus();

			valid = false;
		}
		return valid;
	}

	private boolean validatePwd(String pwd) {
		boolean valid = true;
		// Reads the field rather than pwd; the two match because validate passes the field's text.
		if (TextUtils.isEmpty(newPwdEditText.getText().toString())) {
			newPwdEditText.setError(getString(R.string.modifypwdui_need_new));
			newPwdEditText.requestFocus();
			valid = false;
		} else if (pwd.length() < 8 || pwd.length() > 16) {
			newPwdEditText
					.setError(getString(R.string.modifypwdui_pwd_too_long));
			newPwdEditText.requestFocus();
			valid = false;
		} else if (!DataUtils.verifyPassword(pwd)) {
			newPwdEditText.setError(getString(R.string.register_pwd_illegal));
			newPwdEditText.requestFocus();
			valid = false;
		}
		return valid;
	}

}

/*
 * Reacts to edits of the login account field. Each change first calls
 * LoginActivity.onAccountTextChanged, then shows the clear button while the trimmed text is
 * non-empty and enables submit only at exactly 11 characters.
 */
package app.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.elvomex.irm.login.LoginActivity;

import e.w.Helpers;

public class PhoneTextWatcher implements TextWatcher{

    public final LoginActivity activity;

    public PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.onAccountTextChanged(activity);
            String phoneNumber = s.toString().trim();

            Helpers.setVisibility(activity.clearButton, phoneNumber.length() > 0 ? View.VISIBLE : View.GONE);
            // Trimming drops only leading and trailing spaces: " 13800000000 " counts as 11 and
            // enables submit, while the 10-character "1380000000" leaves it disabled.
            activity.submitButton.setEnabled(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11);
    }

}

/*
 * Binds the form views and gets the LoginViewModel. It registers LoginTabListener before adding
 * the two tabs, so the listener also hears the first tab being selected when it is added. submit
 * reads the selected tab: position 0 sends account, password and code through an Observable on an
 * io thread, and position 1 goes through the view model's loginAsync. Each request's failure is
 * written into messageView by showError. Each login success, including one reported back by
 * registration or the password reset, ends in onLoginSuccess.
 */
package com.elvomex.irm.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.activityresult.ActivityResultFragment;
import app.login.LoginTabListener;
import app.login.LoginViewModel;
import app.login.PhoneTextWatcher;

import com.elvomex.irm.regist.RegisterActivity;
import com.elvomex.irm.regist.SetPasswordActivity;
import com.elvomex.irm.view.PassWordEditLayout;

import com.google.android.material.tabs.TabLayout;

import e.w.Helpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

/**
 * Login screen of the hybrid generation. Tab 0 is for listed-company managers (account, password
 * and SMS code), tab 1 for investors (phone and password); LoginTabListener switches the form,
 * PhoneTextWatcher the buttons, and app.login.LoginViewModel does the work. The investor option
 * leads to registration and to the password reset, which sign the user in too.
 */
public class LoginActivity extends AppCompatActivity {

    /** 1 shows the alternate manager form, with the note on where the code goes. */
    public int loginMode;
    public View clearButton;
    public View submitButton;
    public EditText accountInput;
    public View managerFieldView;
    public View managerOptionView;
    public View investorFieldView;
    public View investorOptionView;
    public View managerExtraView;

    public PassWordEditLayout passwordInput;
    public EditText codeInput;
    public TextView messageView;
    public TabLayout tabLayout;
    public LoginViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_hybrid);
        tabLayout = findViewById(R.id.login_tabs);
        accountInput = findViewById(R.id.login_account);
        clearButton = findViewById(R.id.login_clear);
        passwordInput = findViewById(R.id.login_password);
        managerFieldView = findViewById(R.id.login_manager_field);
        codeInput = findViewById(R.id.login_code);
        managerOptionView = findViewById(R.id.login_manager_option);
        managerExtraView = findViewById(R.id.login_manager_extra);
        investorFieldView = findViewById(R.id.login_investor_field);
        investorOptionView = findViewById(R.id.login_investor_option);
        submitButton = findViewById(R.id.login_submit);
        messageView = findViewById(R.id.login_message);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        tabLayout.addOnTabSelectedListener(new LoginTabListener(this));
        // Added in this order, manager is position 0 and investor position 1, which submit depends
        // on.
        addTab(R.string.login_tab_manager);
        addTab(R.string.login_tab_investor);
        accountInput.addTextChangedListener(new PhoneTextWatcher(this));
        // setText(null) empties the field; as a text change, it also reaches PhoneTextWatcher.
        clearButton.setOnClickListener(v -> accountInput.setText(null));
        findViewById(R.id.login_get_code).setOnClickListener(v -> requestManagerCode());
        submitButton.setOnClickListener(v -> submit());
        findViewById(R.id.login_register).setOnClickListener(v -> signInThrough(RegisterActivity.class));
        findViewById(R.id.login_forget_password).setOnClickListener(v -> signInThrough(SetPasswordActivity.class));
        // A missing extra leaves the message empty.
        messageView.setText(getIntent().getStringExtra("message"));
    }

    public final void addTab(int title) {
        // The custom layout must hold a TextView with id tv_tab, which gets the title resource.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.layout_tab_item);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setText(title);
        tabLayout.addTab(tab);
    }

    /** Called by PhoneTextWatcher before it updates the buttons: an edit clears the last message. */
    public static void onAccountTextChanged(LoginActivity activity) {
        activity.messageView.setText(null);
    }

    public void showDefaultLoginForm() {
        accountInput.setHint(R.string.login_account_hint);
        // An empty filter array drops any length filters set earlier, and plain text input accepts
        // letters, so the account field takes input of any length and kind.
        accountInput.setFilters(new InputFilter[0]);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Only the investor views and the note are hidden; the manager field and option views keep
        // whatever visibility they had.
        Helpers.setVisibility(investorFieldView, View.GONE);
        Helpers.setVisibility(investorOptionView, View.GONE);
        Helpers.setVisibility(managerExtraView, View.GONE);
    }

    public void showAlternateLoginForm() {
        // Same as the default form, but with the note shown.
        showDefaultLoginForm();
        Helpers.setVisibility(managerExtraView, View.VISIBLE);
    }

    public final String text(EditText input) {
        // Trims surrounding spaces; submit does not trim the password, so spaces in it count.
        return input.getText().toString().trim();
    }

    public final void requestManagerCode() {
        // Any emitted result shows the note on where the code was sent; the result's content is
        // not read.
        Observable.<com.elvomex.irm.HttpResult>create(emitter -> viewModel.verifyTelephone(text(accountInput), emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> messageView.setText(R.string.login_manager_extra), this::showError);
    }

    public final void submit() {
        String account = text(accountInput);
        String password = passwordInput.getText().toString();
        // Tab 0 is the manager form with its SMS code.
        if (tabLayout.getSelectedTabPosition() == 0) {
            Observable.<LoginResult>create(emitter -> viewModel.loginManagerWithPasswordAndCode(account, password, text(codeInput), emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onLoginSuccess(), this::showError);
        } else {
            // Investor login: the first callback clears the old message, and the next two handle
            // success and failure.
            viewModel.loginAsync(account, password, disposable -> messageView.setText(null),
                    result -> onLoginSuccess(), this::showError);
        }
    }

    /** Registration or the password reset: its RESULT_OK (signed in) ends this login as a login does. */
    public final void signInThrough(Class<? extends Activity> screen) {
        // The callback gets the screen's result code and data; any code other than RESULT_OK
        // leaves the user on this screen.
        ActivityResultFragment.obtain(this).startForResult(new Intent(this, screen), (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
            }
        });
    }

    public void onLoginSuccess() {
        messageView.setText(R.string.login_success);
        // No result is set before finishing.
        finish();
    }

    public final void showError(Throwable throwable) {
        // Helpers.errorMessage turns the throwable into the text shown.
        messageView.setText(Helpers.errorMessage(this, throwable));
    }
}

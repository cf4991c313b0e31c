/*
 * The code button shows the captcha, and its result runs requestCode. The submit button has the
 * code checked first and only then hands phone, password and code to the view model. Outcomes come
 * back through the RegisterView callbacks, which write to the single message line or close the
 * screen.
 */
package com.elvomex.irm.regist;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.register.RegisterViewModel;
import app.register.ValidationViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

/**
 * Registration of the hybrid generation (RegisterViewModel's view): an SMS code to a phone not yet
 * registered, once the captcha page over the form is passed (CaptchaActivity), the code checked,
 * then the account made and signed in; RESULT_OK once signed in.
 */
public class RegisterActivity extends CaptchaActivity implements RegisterViewModel.RegisterView {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public TextView messageView;
    public RegisterViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_hybrid);
        phoneInput = findViewById(R.id.register_phone);
        codeInput = findViewById(R.id.register_code);
        passwordInput = findViewById(R.id.register_password);
        messageView = findViewById(R.id.register_message);
        // ViewModelProvider can hand back a view model that outlived an earlier activity, so view
        // is set on every create to make showMessage, showFailure and showSuccess land on this
        // screen.
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        viewModel.view = this;
        findViewById(R.id.register_get_code).setOnClickListener(v -> showCaptcha());
        findViewById(R.id.register_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void requestCode(String validate) {
        String phone = phoneInput.getText().toString().trim();
        // The phone check runs first. If it fails, the error skips flatMap, no SMS is sent and
        // viewModel.onError gets it. Both calls run on the io thread and the reply on the main
        // one.
        viewModel.disposables.add(Observable.create(emitter -> viewModel.checkPhoneAvailable(phone, validate, emitter))
                .flatMap(result -> Observable.create(emitter -> ValidationViewModel.sendVerificationCode(phone, validate, emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> messageView.setText(R.string.register_code_sent), viewModel::onError));
    }

    public final void submit() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Unlike phone and code, the password is not trimmed, so leading or trailing spaces stay
        // part of it.
        String password = passwordInput.getText().toString();
        // Only a code the server accepts goes on to registerAndLogin. Its last argument clears the
        // message line when it is handed the call's Disposable.
        viewModel.disposables.add(Observable.create(emitter -> RegisterViewModel.checkValidateCode(phone, code, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> viewModel.registerAndLogin(phone, password, code, disposable -> messageView.setText(null)),
                        viewModel::onError));
    }

    @Override
    public void showMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void showFailure() {
        messageView.setText(R.string.register_login_failed);
    }

    @Override
    public void showSuccess() {
        // The result is set before finish so that the opener sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * A click on get-code shows the captcha, and its result runs requestCode, which checks that the
 * phone is registered and then sends the code. Submit sends phone, new password and code, then
 * passes the reply to SetPasswordViewModel.submitPassword together with this screen. Login
 * outcomes come back through onLoginResult and onLoginError. Failures of each shown step go to
 * viewModel.onError with this screen, since neither view model holds a reference to it.
 */
package com.elvomex.irm.regist;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.register.SetPasswordViewModel;
import app.register.ValidationViewModel;

import com.elvomex.irm.login.UserLoginResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

import ui.feedback.ProgressDialogHelper;
import ui.feedback.Toasts;

/**
 * A forgotten password set anew (SetPasswordViewModel's view): an SMS code to a registered phone,
 * once the captcha page over the form is passed (CaptchaActivity), the new password with it, then
 * a login with that password; RESULT_OK once signed in.
 */
public class SetPasswordActivity extends CaptchaActivity implements SetPasswordViewModel.SetPasswordView {

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public SetPasswordViewModel viewModel;
    public ValidationViewModel validation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_activity_hybrid);
        phoneInput = findViewById(R.id.register_phone);
        codeInput = findViewById(R.id.register_code);
        passwordInput = findViewById(R.id.register_password);
        // One provider scoped to this activity serves both view models: validation keeps the code
        // request's disposables, and viewModel keeps the password submit.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(SetPasswordViewModel.class);
        validation = provider.get(ValidationViewModel.class);
        findViewById(R.id.register_get_code).setOnClickListener(v -> showCaptcha());
        findViewById(R.id.register_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void requestCode(String validate) {
        String phone = phoneInput.getText().toString().trim();
        // This is the reverse of registration: the code is sent only if checkPhoneExists succeeds.
        // An error skips flatMap and reaches viewModel.onError.
        validation.disposables.add(Observable.create(emitter -> validation.checkPhoneExists(phone, validate, emitter))
                .flatMap(result -> Observable.create(emitter -> ValidationViewModel.sendVerificationCode(phone, validate, emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> Toasts.show(this, R.string.register_code_sent), error -> viewModel.onError(this, error)));
    }

    public final void submit() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // doOnSubscribe sits after observeOn but runs on the subscribing thread, which is the main
        // one from the click, so the loading dialog is shown there and receives the Disposable.
        // The emitted value is cast to RequestResult before submitPassword gets it.
        viewModel.subscription = Observable.create(emitter -> SetPasswordViewModel.setPassword(phone, password, code, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> SetPasswordViewModel.showLoadingDialog(this, disposable))
                .subscribe(result -> SetPasswordViewModel.submitPassword(this, phone, password, (RequestResult) result),
                        error -> viewModel.onError(this, error));
    }

    public static void onLoginStart(Disposable disposable) {
    }

    public void onLoginResult(UserLoginResult result) {
        // This closes the loading dialog that submit showed, before the toast and the RESULT_OK
        // finish.
        ProgressDialogHelper.INSTANCE.dismiss(this);
        Toasts.show(this, R.string.login_success);
        setResult(RESULT_OK);
        finish();
    }

    public void onLoginError(Throwable error) throws Exception {
        // Login failures are reported the same way as failures of the password submit.
        viewModel.onError(this, error);
    }
}

package com.elvomex.irm.login;

/**
 * The login screen as a page's bridge opens it for a result (JsInterfaceAppImpl.login):
 * RESULT_OK once signed in.
 */
public class SignInActivity extends LoginActivity {

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        super.onLoginSuccess();
    }
}

package com.elvomex.irm.gesture;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.auth.verify.FingerprintSetupFragment;
import app.auth.verify.FingerprintVerifyFragment;
import app.auth.verify.GestureSetupFragment;
import app.auth.verify.GestureVerifyFragment;
import app.auth.verify.LockHost;
import app.auth.verify.LockManager;
import app.auth.verify.LockSettingsListener;
import app.auth.verify.UnlockListener;
import app.fingerprint.FingerprintAuthenticatorImpl;
import app.login.LoginService;

import e.w.Helpers;

import rallaren.irm.mobile.R;

/**
 * The lock screen that LockLifecycleCallbacks opens ("unlock" = true): the gesture, or the
 * fingerprint where no gesture is set, verified by the fragments of app.auth.verify; RESULT_OK once
 * verified. Its subclasses set a lock up (setup = true) or change it. Being a lock screen itself
 * (LockSettingsListener, UnlockListener), it neither opens nor arms the lock.
 */
public class GestureVerifyActivity extends AppCompatActivity implements LockHost, LockSettingsListener, UnlockListener {

    /** Whether the fragments shown set a lock up rather than verify it. */
    public boolean setup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_activity);
        if (savedInstanceState == null) {
            if (setup || Helpers.isLockEnabled()) {
                switchToGesture();
            } else {
                switchToFingerprint();
            }
        }
    }

    public final void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.gesture_container, fragment).commit();
    }

    @Override
    public void switchToGesture() {
        show(setup ? new GestureSetupFragment() : new GestureVerifyFragment());
    }

    @Override
    public void switchToFingerprint() {
        show(setup ? new FingerprintSetupFragment() : new FingerprintVerifyFragment());
    }

    @Override
    public boolean isFingerprintSupported() {
        return new FingerprintAuthenticatorImpl(this).isHardwareDetected();
    }

    @Override
    public void onVerifySuccess() {
        LockManager.INSTANCE.needUnlock = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void logout(String reason) {
        LoginService service = LoginService.getInstance(this);
        service.logout();
        service.startLoginActivity(reason);
        finish();
    }
}

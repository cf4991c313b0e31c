/*
 * Handles scan results for FingerprintVerifyFragment. It writes each event into the fragment's
 * public views, and on a match it calls the fragment's host and stores the biometric flag. Its
 * handling matches the inline callback in FingerprintSetupFragment, except that the lockout
 * message does not mention gesture login.
 */
package app.auth.verify;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import rallaren.irm.mobile.R;

import com.tencent.mmkv.MMKV;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import e.w.Helpers;

public class VerifyCallback extends FingerprintManagerCompat.AuthenticationCallback {

    /**
     * Supplies the views and the host that every callback below writes to.
     */
    private final FingerprintVerifyFragment fragment;

    @Override
    public void onAuthenticationError(int errInt, CharSequence errString) {
        CharSequence msg = errString;
        // Error code 7 hides the tip and shows a shorter fixed message; code 5 leaves errorView
        // unchanged.
        if (errInt == 7) {
            Helpers.setVisibility(fragment.tipView, View.GONE);
            msg = "连续错误次数过多";
        }
        if (errInt != 5) {
            fragment.errorView.setText(msg);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        fragment.errorView.setText("验证失败，请重新验证");
        Animation shake = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.gesture_shake);
        fragment.errorView.startAnimation(shake);
    }

    @Override
    public void onAuthenticationHelp(int code, CharSequence msg) {
        // Help code -999 resets to the idle look, -998 shows a fixed in-progress text, and other
        // codes show the system help text.
        if (code == -999) {
            fragment.errorView.setText(null);
            fragment.iconView.setImageResource(R.drawable.ic_fingerprint);
        } else if (code == -998) {
            fragment.errorView.setText("正在识别");
        } else {
            fragment.errorView.setText(msg);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        fragment.errorView.setText("验证成功");
        // The host is told before the flag is written; the flag is what makes
        // GestureVerifyFragment show its switch-to-fingerprint link.
        fragment.host.onVerifySuccess();
        MMKV.defaultMMKV().encode("KEY_BIOMETRIC_BIOMETRIC",true);
    }

    public VerifyCallback(FingerprintVerifyFragment fragment) {
        this.fragment = fragment;
    }

}

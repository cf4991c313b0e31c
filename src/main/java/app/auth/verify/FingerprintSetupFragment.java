/*
 * Runs the fingerprint step of app-lock setup. onCreate builds a FingerprintAuthenticatorImpl and
 * onViewCreated binds the shared fingerprint layout. A scan starts when startAuthRunnable is
 * posted to handler, either on resume or when the icon is tapped. The inline
 * AuthenticationCallback writes each scan event into errorView. On a match it calls the attached
 * LockHost and sets "KEY_BIOMETRIC_BIOMETRIC" in the default MMKV store. onPause drops any pending
 * post and cancels the scan, so a paused fragment is not left scanning.
 */
package app.auth.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import rallaren.irm.mobile.R;

import com.tencent.mmkv.MMKV;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintAuthenticatorImpl;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import e.w.Helpers;

public class FingerprintSetupFragment extends Fragment {

    /**
     * Built in onCreate, before any view or lifecycle code below uses it; every scan start is
     * guarded by its hardware-detected and has-enrolled checks.
     */
    public FingerprintAuthenticator fingerprintManager;
    /**
     * Assigned in onAttach only when the activity implements LockHost; the change link and the
     * success callback call through it.
     */
    public LockHost host;
    public TextView tipView;
    public ImageView iconView;
    public TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        fingerprintManager = new FingerprintAuthenticatorImpl(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fingerprint_verify, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView titleText = view.findViewById(R.id.text);
        // The layout is the same fragment_fingerprint_verify that FingerprintVerifyFragment
        // inflates, so the setup title is written here in code.
        titleText.setText("请设置指纹");

        // Hides the switch-to-gesture link on the setup screen; the click listener below is still
        // attached to it.
        Helpers.setVisibility(view.findViewById(R.id.change), View.GONE);

        iconView = view.findViewById(R.id.icon);
        tipView = view.findViewById(R.id.tip);
        errorView = view.findViewById(R.id.error);

        view.findViewById(R.id.change).setOnClickListener(v -> {
            host.switchToGesture();
        });

        iconView.setOnClickListener(v -> {
            // Does nothing on devices without a sensor or without enrolled fingerprints.
            if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                // Restarts the scan: drop a not-yet-run start, cancel the running scan, then post
                // a fresh start, so a new scan is not stacked on an old one.
                handler.removeCallbacks(startAuthRunnable);
                fingerprintManager.cancel();

                handler.post(startAuthRunnable);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof LockHost) {
            this.host = (LockHost) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The scan starts only when the hardware is present and at least one fingerprint is
        // enrolled; otherwise the screen stays idle.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // Removing before posting keeps a quick pause/resume from queuing two starts.
            handler.removeCallbacks(startAuthRunnable);
            handler.post(startAuthRunnable);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Both steps are needed: the first stops a start that has not run yet, the second stops a
        // scan already in progress.
        handler.removeCallbacks(startAuthRunnable);
        fingerprintManager.cancel();
    }

    /**
     * Created when the fragment is constructed, so it uses that thread's Looper; startAuthRunnable
     * runs there.
     */
    public Handler handler = new Handler();
    public Runnable startAuthRunnable = this::startFingerprintAuth;

    public final void startFingerprintAuth() {
        // Resets the screen before each scan, because an earlier lockout error may have hidden the
        // tip and left a message in errorView.
        Helpers.setVisibility(tipView, View.VISIBLE);
        errorView.setText(null);
        iconView.setImageResource(R.drawable.ic_fingerprint);

        fingerprintManager.authenticate(new FingerprintManagerCompat.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errInt, CharSequence errString) {
                CharSequence msg = errString;
                // Error code 7 hides the tip and replaces the system text with a fixed message
                // that points the user to gesture login.
                if (errInt == 7) {
                    Helpers.setVisibility(tipView, View.GONE);
                    msg = "连续错误次数过多，请使用手势登录。";
                }
                // Error code 5 leaves errorView untouched; every other code, including 7, shows
                // msg.
                if (errInt != 5) {
                    errorView.setText(msg);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Called for each finger that does not match; the scan keeps running, so only the
                // text and a shake change.
                errorView.setText("验证失败，请重新验证");
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_shake);
                errorView.startAnimation(shake);
            }

            @Override
            public void onAuthenticationHelp(int code, CharSequence msg) {
                // Help code -999 returns to the idle look, -998 shows a fixed in-progress text,
                // and any other code shows the system help text.
                if (code == -999) {
                    errorView.setText(null);
                    iconView.setImageResource(R.drawable.ic_fingerprint);
                } else if (code == -998) {
                    errorView.setText("正在识别");
                } else {
                    errorView.setText(msg);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                errorView.setText("验证成功");
                // The host is told first, then the flag is stored; GestureVerifyFragment and
                // LockManager.isBiometricEnabled read that same key.
                host.onVerifySuccess();
                MMKV.defaultMMKV().encode("KEY_BIOMETRIC_BIOMETRIC",true);
            }
        });
    }

}

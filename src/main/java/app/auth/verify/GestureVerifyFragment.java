/*
 * Unlocks by hashing the drawn gesture with Helpers.patternHash and comparing it to the stored
 * "keyLockPatternHash". A match resets the error count and calls LockHost.onVerifySuccess. Each
 * mismatch raises "keyLockScreenConfirmErrorCount", and reaching MAX_LOCK_PATTERN_TRY_COUNT logs
 * out through the host. The forget link opens a confirm dialog whose positive button also logs
 * out. The switch-to-fingerprint link is made visible only when the host supports fingerprints and
 * the biometric flag is set.
 */
package app.auth.verify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import rallaren.irm.mobile.R;

import club.pellerio.support.lockpattern.LinearLayoutWithDefaultTouchRecepient;
import club.pellerio.support.lockpattern.LockPatternView;

import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TCAgent;

import java.util.Arrays;
import java.util.List;

import e.w.Helpers;

public class GestureVerifyFragment extends Fragment implements LockPatternView.OnPatternListener {

    public TextView tipView;
    public LockPatternView lockPatternView;
    public TextView forgetPasswordView;
    public LockHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gesture_verify, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a clear still pending on the view when the fragment is destroyed.
        lockPatternView.removeCallbacks(clearRunnable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tipView = view.findViewById(R.id.tip);
        forgetPasswordView = view.findViewById(R.id.forget_pw);
        forgetPasswordView.setOnClickListener(v -> {
            showForgetDialog();
        });

        lockPatternView = view.findViewById(R.id.lockPattern);
        lockPatternView.setOnPatternListener(this);
        lockPatternView.setTactileFeedbackEnabled(false);
        lockPatternView.setPathPaintColor(getResources().getColor(R.color.path_paint_color, null));

        LinearLayoutWithDefaultTouchRecepient topLayout = view.findViewById(R.id.topLayout);
        topLayout.setDefaultTouchRecepient(lockPatternView);

        View changeView =  view.findViewById(R.id.change);
        changeView.setOnClickListener(v -> {
            host.switchToFingerprint();
        });

        // The flag checked here is written by the fingerprint callbacks after a successful scan.
        if (host.isFingerprintSupported() & MMKV.defaultMMKV().decodeBool("KEY_BIOMETRIC_BIOMETRIC")) {
            Helpers.setVisibility(changeView, View.VISIBLE);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof LockHost) {
            this.host = (LockHost) context;
        }
    }

    @Override
    public void onPatternStart() {
        lockPatternView.removeCallbacks(clearRunnable);
    }

    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    public void onPatternCleared() {
        lockPatternView.removeCallbacks(clearRunnable);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // A pattern that is too short is not counted as an attempt: the error count stays the
        // same, and the shared tail shakes the tip and clears the pattern.
        if (pattern.size() < LockSettingsListener.MIN_LOCK_PATTERN_SIZE) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            tipView.setTextColor(0xFFDB3338);
            String text = getString(R.string.gesture_error_point_not_enough, LockSettingsListener.MIN_LOCK_PATTERN_SIZE);
            tipView.setText(text);

        } else {
            byte[] bytes = Helpers.patternHash(pattern);
            byte[] oldBytes = Helpers.lockSettings().decodeBytes("keyLockPatternHash");
            // With no stored hash, passed is false, so every pattern of full length counts as a
            // failure.
            boolean passed = oldBytes != null && Arrays.equals(oldBytes, bytes);
            if (passed) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // Helpers.setLockErrorCount gets 0 on success, where a failure passes the running count.
                Helpers.setLockErrorCount(0);
                // On success the drawing is cleared after one second and the host is notified at
                // once; the return skips the shake.
                clearPatternDelayed();
                notifyVerifySuccess();
                return;
            } else {
                // Example: a stored count of 3 gives 4, which is below 5, so 4 is saved and the
                // tip shows 1 try left. A stored 4 gives 5, which logs out.
                int count = Helpers.lockSettings().decodeInt("keyLockScreenConfirmErrorCount", 0) + 1;
                if (count >= LockSettingsListener.MAX_LOCK_PATTERN_TRY_COUNT) {
                    // Logs out before the count is saved, and the return skips the shake and the
                    // clear.
                    host.logout(null);
                    return;
                }
                Helpers.setLockErrorCount(count);

                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                tipView.setTextColor(0xFFDB3338);
                // The number of tries left is MAX_LOCK_PATTERN_TRY_COUNT minus count.
                String text = getString(R.string.gesture_error_pw, LockSettingsListener.MAX_LOCK_PATTERN_TRY_COUNT - count);
                tipView.setText(text);
            }
        }

        // Shared tail for short and wrong patterns.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_shake);
        tipView.startAnimation(shake);
        clearPatternDelayed();
    }

    public final void clearPatternDelayed() {
        // Removing before posting leaves one pending clear, one second after the last call.
        lockPatternView.removeCallbacks(clearRunnable);
        lockPatternView.postDelayed(clearRunnable, 1000);
    }

    /**
     * 忘记密码事件
     */
    public final void showForgetDialog() {
        FragmentActivity activity = this.getActivity();
        // With no activity attached, no dialog is shown and no event is sent.
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.gesture_forget_tip);
        builder.setNegativeButton(R.string.action_cancel, null);
        // Only the positive button leads to logout; the negative button just closes the dialog.
        builder.setPositiveButton(R.string.action_confirm, (dialog, which) -> logoutAfterForget());

        Dialog dialog = builder.create();
        // Touching outside the dialog does not dismiss it, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The analytics event is sent when the dialog is shown, whether or not the user confirms.
        TCAgent.onEvent(activity, "OA-IRM-01-NATIVE-00-00-012-01");
    }

    public void logoutAfterForget() {
        host.logout(null);
    }

    public void notifyVerifySuccess() {
        host.onVerifySuccess();
    }

}

/*
 * Records a new unlock gesture in two passes. A first pattern of at least MIN_LOCK_PATTERN_SIZE
 * cells is copied into firstPattern, and the title asks for it again. The second pattern must be
 * equal cell for cell. On a match, the hash from Helpers.patternHash and a chosen flag go into
 * Helpers.lockSettings(), the lock is switched on and LockHost is notified. On a mismatch the flow
 * returns to the first pass. clearRunnable and resetRunnable are posted on lockPatternView with a
 * one-second delay to wipe the drawing and restore the hint. Starting or clearing a pattern
 * cancels them.
 */
package app.auth.verify;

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
import androidx.fragment.app.Fragment;

import rallaren.irm.mobile.R;

import club.pellerio.support.lockpattern.LinearLayoutWithDefaultTouchRecepient;
import club.pellerio.support.lockpattern.LockPatternView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import e.w.Helpers;

public class GestureSetupFragment extends Fragment implements LockPatternView.OnPatternListener {

    /**
     * True until a valid first pattern is drawn, and set back to true after a mismatch.
     */
    public boolean firstInput = true;
    /**
     * Holds the copied first pattern during the second pass; null before it and after a mismatch.
     */
    public List<LockPatternView.Cell> firstPattern = null;

    public TextView titleView;
    public TextView tipView;
    public LockPatternView lockPatternView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gesture_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        tipView = view.findViewById(R.id.tip);
        lockPatternView = view.findViewById(R.id.lockPattern);
        lockPatternView.setOnPatternListener(this);
        lockPatternView.setTactileFeedbackEnabled(false);
        lockPatternView.setPathPaintColor(getResources().getColor(R.color.path_paint_color, null));

        LinearLayoutWithDefaultTouchRecepient topLayout = view.findViewById(R.id.topLayout);
        // Routes touches on the whole top layout to the pattern view.
        topLayout.setDefaultTouchRecepient(lockPatternView);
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
        // Cancels a pending clear so the new pattern is not wiped while it is being drawn.
        lockPatternView.removeCallbacks(clearRunnable);
    }

    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    public Runnable resetRunnable = this::resetHint;

    @Override
    public void onPatternCleared() {
        // Cancels both delayed tasks and redraws the title for the current pass; updateTitle also
        // restores the neutral tip color and the start hint.
        lockPatternView.removeCallbacks(resetRunnable);
        lockPatternView.removeCallbacks(clearRunnable);
        updateTitle(firstInput);
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    public LockHost host;

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // A pattern that is too short does not change the pass. With the minimum of 5, a 4-cell
        // pattern is rejected and firstInput keeps its value.
        if (pattern.size() < LockSettingsListener.MIN_LOCK_PATTERN_SIZE) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            tipView.setTextColor(0xFFC70C1E);
            String text = getString(R.string.gesture_error_point_not_enough, LockSettingsListener.MIN_LOCK_PATTERN_SIZE);
            tipView.setText(text);

            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_shake);
            tipView.startAnimation(shake);
            resetPatternDelayed();

        } else if (firstInput) {
            firstInput = false;
            titleView.setText(R.string.gesture_setup_again);
            tipView.setText(null);
            // Keeps its own copy of the cells instead of the list the view passed in.
            firstPattern = new ArrayList<>(pattern);
            resetPatternDelayed();

        } else {
            // List.equals compares element by element in order, so the same cells drawn in another
            // order count as a mismatch.
            boolean equal = firstPattern.equals(pattern);
            if (equal) {
                // Only the hash is stored; GestureVerifyFragment hashes each attempt the same way
                // and compares it to this key.
                byte[] bytes = Helpers.patternHash(pattern);

                Helpers.lockSettings().encode("keyLockPatternHash", bytes);
                Helpers.lockSettings().encode("keyPatternEverChosenKey", true);
                Helpers.setLockEnabled(true);
                notifySetupSuccess();
                // Returning skips resetPatternDelayed, so the accepted pattern is not cleared by
                // this fragment.
                return;
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                tipView.setTextColor(0xFFC70C1E);
                tipView.setText(R.string.gesture_error_no_same_pw);

                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.gesture_shake);
                tipView.startAnimation(shake);

                // A mismatch discards the first pattern. The user then starts over, and one second
                // later resetRunnable restores the first-pass title and clears the tip.
                firstInput = true;
                firstPattern = null;
                lockPatternView.removeCallbacks(resetRunnable);
                lockPatternView.postDelayed(resetRunnable, 1000);
                resetPatternDelayed();
            }
        }

    }

    public void resetHint() {
        titleView.setText(R.string.gesture_setup);
        tipView.setText(null);
    }

    /**
     * 更新标题
     */
    public void updateTitle(boolean first) {
        // first chooses the first-pass or repeat title; the tip always returns to the neutral
        // color and start hint.
        if (first) {
            titleView.setText(R.string.gesture_setup);
        } else {
            titleView.setText(R.string.gesture_setup_again);
        }

        tipView.setTextColor(0xFF666666);
        tipView.setText(R.string.gesture_input_start);
    }

    public void notifySetupSuccess() {
        // The host is notified before the analytics event is sent.
        host.onVerifySuccess();
        TCAgent.onEvent(this.getContext(), "OA-IRM-01-NATIVE-00-00-010-01");
    }


    /**
     * 重置手势，延迟
     */
    public final void resetPatternDelayed() {
        // Removing before posting leaves a single pending clear, one second after the most recent
        // call.
        lockPatternView.removeCallbacks(clearRunnable);
        lockPatternView.postDelayed(clearRunnable, 1000);
    }


}

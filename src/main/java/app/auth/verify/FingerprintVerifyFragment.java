/*
 * Unlocks the app with a fingerprint, using the same layout and lifecycle as the setup screen.
 * Scan results go to a VerifyCallback, which writes into this fragment's public views and calls
 * its host. onResume starts a scan directly. An icon tap restarts it through the handler and
 * startAuthRunnable. onPause removes any pending start and cancels the scan.
 */
package app.auth.verify;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import rallaren.irm.mobile.R;

import app.fingerprint.FingerprintAuthenticator;
import app.fingerprint.FingerprintAuthenticatorImpl;
import e.w.Helpers;

public class FingerprintVerifyFragment extends Fragment {

    public FingerprintAuthenticator fingerprintManager;
    /**
     * Assigned in onAttach only when the activity implements LockHost; VerifyCallback reads it on
     * a match.
     */
    public LockHost host;
    /**
     * These views are public because VerifyCallback writes to them directly.
     */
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
        iconView = view.findViewById(R.id.icon);
        tipView = view.findViewById(R.id.tip);
        errorView = view.findViewById(R.id.error);

        // The gesture link is visible only when Helpers.isLockEnabled() returns true, and gone otherwise.
        Helpers.setVisibility(view.findViewById(R.id.change), Helpers.isLockEnabled() ? View.VISIBLE : View.GONE);

        // Lets the user leave fingerprint unlock for the gesture screen through the host.
        view.findViewById(R.id.change).setOnClickListener(v -> {
            host.switchToGesture();
        });

        iconView.setOnClickListener(v -> {
            // Restarts the scan only when the sensor and an enrolled fingerprint exist: pending
            // start removed, running scan cancelled, fresh start posted.
            if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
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

        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // Removes a start queued by an icon tap, so it cannot begin a second scan after this
            // direct one.
            handler.removeCallbacks(startAuthRunnable);
            // Repeats the reset in startFingerprintAuth but runs it synchronously instead of
            // through the handler.
            Helpers.setVisibility(tipView, View.VISIBLE);
            errorView.setText(null);
            iconView.setImageResource(R.drawable.ic_fingerprint);
            fingerprintManager.authenticate(new VerifyCallback(this));
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Both steps are needed: the first stops a start not yet run, the second stops the scan in
        // progress.
        handler.removeCallbacks(startAuthRunnable);
        fingerprintManager.cancel();
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public Runnable startAuthRunnable = this::startFingerprintAuth;

    public final void startFingerprintAuth() {
        Helpers.setVisibility(tipView, View.VISIBLE);
        errorView.setText(null);
        iconView.setImageResource(R.drawable.ic_fingerprint);
        // Each scan gets a new VerifyCallback bound to this fragment.
        fingerprintManager.authenticate(new VerifyCallback(this));
    }

}

/*
 * Abstracts fingerprint checks and authentication: callers check hardware and enrolled
 * fingerprints, then start authenticate with a callback and stop it with cancel.
 */
package app.fingerprint;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public interface FingerprintAuthenticator {

    /**
     * 硬件检测
     * @return true:支持指纹识别
     */
    boolean isHardwareDetected();

    /**
     * 指纹录入检查
     * @return true:已录入指纹
     */
    boolean hasEnrolledFingerprints();

    void authenticate(FingerprintManagerCompat.AuthenticationCallback callback);

    void cancel();

}

/*
 * Callbacks the lock fragments make on their activity, picked up in each fragment's onAttach.
 */
package app.auth.verify;

public interface LockHost {

    /**
     * @param reason 退出登录的原因
     */
    void logout(@androidx.annotation.Nullable String reason);

    /**
     * 解锁成功回调
     */
    void onVerifySuccess();

    /**
     * 切换至手势密码
     */
    void switchToGesture();

    /**
     * 切换至指纹密码
     */
    void switchToFingerprint();

    /**
     * 设备是否支持指纹识别
     */
    boolean isFingerprintSupported();
}

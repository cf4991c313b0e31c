package app.auth.verify;

import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import app.log.LogFacade;

import e.w.Helpers;

/**
 * Lock state shared through the single INSTANCE.
 */
public class LockManager {

    /**
     * 5 minutes 5 * 60 * 1000L
     */
    private static final long VERIFY_EXPIRED_DURATION = 300000L;

    // 是否需要解锁
    public boolean needUnlock = true;

    public int failedAttempts;

    public long lastVerifyTime;

    /** Started activities of the app, counted by LockLifecycleCallbacks. */
    public int activityCount;

    public static LockManager INSTANCE = new LockManager();

    /**
     * 解锁是否过期
     *
     * @return true 过期
     */
    public final boolean isVerifyExpired() {
        // elapsedRealtime is unaffected by wall-clock changes. The check is strict: 299999 ms is
        // still valid, while 300000 ms counts as expired.
        long duration = SystemClock.elapsedRealtime() - lastVerifyTime;
        if (duration < VERIFY_EXPIRED_DURATION) {
            LogFacade.delegate.debug("LockManager", "NeedToUnlockValid time:" + duration);
            return false;
        }
        return true;
    }

    /**
     * Whether a lock is switched on: the gesture lock or the fingerprint.
     */
    public boolean isLockEnabled() {
        return Helpers.isLockEnabled() || isBiometricEnabled();
    }

    /**
     * 是否开启指纹
     */
    public boolean isBiometricEnabled() {
        // Returns false when the key has never been written.
        return MMKV.defaultMMKV().decodeBool("KEY_BIOMETRIC_BIOMETRIC");
    }

}

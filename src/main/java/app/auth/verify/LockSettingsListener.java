/*
 * Shared limits: five failed gesture checks log out, and a gesture needs at least five cells.
 */
package app.auth.verify;

public interface LockSettingsListener {

    /**
     * 失败几次后退出登录
     */
    int MAX_LOCK_PATTERN_TRY_COUNT = 5;

    /**
     * 允许的最少点数。
     */
    int MIN_LOCK_PATTERN_SIZE = 5;
}

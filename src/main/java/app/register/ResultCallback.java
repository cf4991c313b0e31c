package app.register;

/**
 * 结果回调
 */
public interface ResultCallback {
    /** 回调 */
    void onResult(final String result);
}

/*
 * Declares two no-argument callbacks for the start and the end of a load.
 */
package app.agreement;

public interface PageStateListener {
    /** 加载开始 */
    void onLoadStart();

    /** 加载结束 */
    void onLoadFinish();
}

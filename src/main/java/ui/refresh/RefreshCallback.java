package ui.refresh;

/**
 * <p>
 * 定义下拉刷新动画接口。
 *
 */
public interface RefreshCallback {
    /**
     * 下拉刷新动画开始转。
     */
    void onRefreshStart();

    /**
     * 设置刷新面板刷新状态。
     *
     * @param isRefreshing 是否正在刷新。
     */
    void setRefreshing(boolean isRefreshing);

    /**
     * 下拉刷新完成。
     */
    void onRefreshComplete();

    /**
     * 下拉刷新取消。
     */
    void onRefreshCancel();

    /**
     * 启动下拉刷新动画的高度。
     */
    int getRefreshEnabledHeight();

    /**
     * 下拉刷新动画正在转的高度。
     */
    int getRefreshingHeight();

    /**
     * 监听刷新过程中的滚动距离。
     */
    void setRefreshScroll(int y);
}

/*
 * A container that lays a header above and an optional footer below a scrollable content view, and
 * reveals them by scrolling itself. Touch handling takes over a drag only when the ScrollChecker
 * reports the content at its top or bottom. It then scrolls at half the finger distance and moves
 * refreshState between idle, armed and refreshing. The matching RefreshCallback container is told
 * of each change, and entering state 2 fires the refresh or load-more listener. setRefreshComplete
 * then posts a task that scrolls back to 0.
 */
package cn.pellerio.support.appcompat.ui.refresh;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import ui.refresh.RefreshAnimationListener;
import ui.refresh.RefreshCallback;
import ui.refresh.ScrollChecker;

/**
 * 实现下拉刷新
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Either listener may stay null. setRefreshState checks before calling.
     */
    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;

    /**
     * Taken from child indexes 0, 1 and optionally 2 in onFinishInflate. footContainer stays null
     * with only two children.
     */
    public RefreshCallback headContainer;
    public ViewGroup contentView;
    public RefreshCallback footContainer;

    /**
     * The animator started by smoothScrollTo. It is cancelled before any new scroll animation
     * starts.
     */
    public ObjectAnimator scrollAnimator;
    /**
     * Set when a drag is claimed downward at the top or upward at the bottom, and cleared on each
     * ACTION_DOWN. These flags choose which container gets callbacks and which listener fires.
     */
    public boolean pullingDown;
    public boolean pullingUp;

    public ScrollChecker pullChecker;

    /**
     * Y of the tracked pointer at the last handled event. Move deltas are measured from it.
     */
    public float lastTouchY;
    public int activePointerId;
    // 0: idle, 1: ready to refresh on release, 2: refreshing
    public int refreshState;

    /**
     * Delay before scrolling back after a successful refresh. A failed refresh scrolls back at
     * once. The default is 0.
     */
    public long completeDelayMillis;

    public boolean pullToRefreshEnabled;
    public boolean loadMoreEnabled;

    /**
     * Checked by RefreshCompleteTask so a posted task that still runs after detaching does not
     * animate.
     */
    public boolean detached;
    public RefreshCompleteTask completeTask;

    protected PullToRefreshLayout() {
        super(null);
    }

    /**
     * The MarginLayoutParams subclass is needed because onMeasure calls measureChildWithMargins,
     * which casts every child's params.
     */
    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Child order is a precondition: head at 0, content at 1, footer at 2. The casts throw
     * ClassCastException if a child has the wrong type.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        headContainer = (RefreshCallback) getChildAt(0);
        contentView = (ViewGroup) getChildAt(1);
        if (getChildCount() > 2) {
            footContainer = (RefreshCallback) getChildAt(2);
        }

        // The checker is chosen by content type. It answers isAtTop and isAtBottom for the touch
        // code.
        if (contentView instanceof AbsListView) {
            pullChecker = new ScrollChecker.ListViewChecker((AbsListView) contentView);
        } else if (contentView instanceof RecyclerView) {
            pullChecker = new ScrollChecker.RecyclerViewChecker((RecyclerView) contentView);
        } else {
            pullChecker = new ScrollChecker.ViewGroupChecker(contentView);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own size first, then measures every child against the same specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (i == 0) {
                child.layout(0, -childHeight, childWidth, 0);
            } else if (footContainer == child) {
                child.layout(0, b - t, childWidth, b - t + childHeight);
            } else {
                child.layout(0, 0, childWidth, childHeight);
            }
        }
    }

    /**
     * Every scroll, including each animation frame through setScrollY, is forwarded as the offset
     * to the active container while a drag flag is set.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (pullingDown || pullingUp) {
            getRefreshContainer().setRefreshScroll(y);
        }
    }

    /**
     * Returns footContainer whenever pullingDown is false, including when neither flag is set.
     */
    public RefreshCallback getRefreshContainer() {
        return pullingDown ? headContainer : footContainer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    /**
     * Drops any pending complete task so it does not run on a detached view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (completeTask != null) {
            getHandler().removeCallbacks(completeTask);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * While refreshing, every event is taken so the content cannot be scrolled under the revealed
     * header or footer.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshState == 2) {
            return true;
        }

        final int action = ev.getAction();
        // These are worked out before the switch so that moves are only examined at an edge.
        // ACTION_DOWN is always let through to record the start point.
        final boolean pullToRefresh = pullToRefreshEnabled && pullChecker.isAtTop();
        final boolean loadMoreToRefresh = loadMoreEnabled && pullChecker.isAtBottom();

        boolean intercept = false;
        if (pullToRefresh || loadMoreToRefresh
                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex != -1) {
                        final float y = ev.getY(pointerIndex);
                        float diff = y - lastTouchY;
                        // A move toward the open edge claims the gesture. From then on
                        // onTouchEvent gets the events and continues the drag.
                        if (pullToRefresh && diff > 0) {
                            pullingDown = true;
                            intercept = true;
                        } else if (loadMoreToRefresh && -diff > 0) {
                            pullingUp = true;
                            intercept = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    pullingDown = false;
                    pullingUp = false;
                    lastTouchY = ev.getY();
                    activePointerId = ev.getPointerId(0);
                    break;
            }
        }

        return super.onInterceptTouchEvent(ev) || intercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        if (refreshState == 2) {
            return true;
        }

        final int actionMasked = action & MotionEvent.ACTION_MASK;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                activePointerId = ev.getPointerId(0);
                pullingDown = false;
                pullingUp = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    Log.w("PullToRefresh", "Invalid pointerId=" + pointerIndex + " in onTouchEvent");
                    return true;
                }

                // The layout scrolls by half the finger movement. Because dy is cast before
                // dividing, a 41 px downward move gives -41/2 = -20.
                if (pullingDown || pullingUp) {
                    final float y = ev.getY(pointerIndex);
                    final float dy = lastTouchY - y;
                    lastTouchY = y;
                    scrollBy(0, (int) dy / 2);

                    // Past the threshold the state is armed (1), otherwise idle (0).
                    // setRefreshState ignores repeats, so containers are only told when the side
                    // of the threshold changes.
                    final int scrollY = getScrollY();
                    final int refreshEnabledHeight = getRefreshEnabledHeight();
                    if ((pullingDown && scrollY < refreshEnabledHeight)
                            || (pullingUp && scrollY > refreshEnabledHeight)) {
                        setRefreshState(1);
                    } else {
                        setRefreshState(0);
                    }
                } else {
                    // The drag is not yet claimed, for example when the touch started on this
                    // view. It is claimed here on the first move toward an open edge.
                    boolean pullToRefresh = pullToRefreshEnabled && pullChecker.isAtTop();
                    boolean loadMoreToRefresh = loadMoreEnabled && pullChecker.isAtBottom();
                    final float y = ev.getY(pointerIndex);
                    float diff = y - lastTouchY;
                    if (pullToRefresh && diff > 0) {
                        pullingDown = true;
                    } else if (loadMoreToRefresh && -diff > 0) {
                        pullingUp = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Releasing past the threshold starts the refresh. Otherwise the view animates
                // back to 0.
                if (pullingDown || pullingUp) {
                    int scrollY = getScrollY();
                    int refreshEnabledHeight = getRefreshEnabledHeight();
                    if ((pullingDown && scrollY < refreshEnabledHeight)
                            || (pullingUp && scrollY > refreshEnabledHeight)) {
                        setRefreshState(2);
                    } else {
                        smoothScrollTo(0);
                    }
                }
                break;
            }
            // A newly pressed finger becomes the tracked one. Resetting lastTouchY avoids a jump
            // in the next delta.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                final float y = ev.getY(index);
                lastTouchY = y;
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);

                // When the tracked finger lifts, the other of the first two pointers takes over.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchY = (int) ev.getX(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                // lastTouchY is reread from the tracked pointer so the next move is measured from
                // its own position.
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                lastTouchY = ev.getY(activePointerIndex);
                break;
            }
        }

        return true;
    }

    public void setCompleteDelayMillis(long completeDelayMillis) {
        this.completeDelayMillis = completeDelayMillis;
    }

    /**
     * Only acts while refreshing. The container shows the result, and any earlier pending task is
     * replaced so just one scroll-back is posted. Success waits completeDelayMillis, failure posts
     * at once.
     */
    public void setRefreshComplete(boolean success) {
        if (refreshState == 2) {
            getRefreshContainer().setRefreshing(success);
            if (completeTask != null) {
                removeCallbacks(completeTask);
            }
            completeTask = new RefreshCompleteTask(success);
            postDelayed(completeTask,
                    success ? completeDelayMillis : 0);
        }
    }

    @Keep
    @Override
    public void setScrollY(int value) {
        scrollTo(0, value);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    private int getRefreshEnabledHeight() {
        return getRefreshContainer().getRefreshEnabledHeight();
    }

    /**
     * Stops any smoothScrollTo animation, then starts a 150 ms scroll to y with a
     * RefreshAnimationListener attached.
     */
    public final void animateScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofInt("scrollY", getScrollY(), y));

        animator.setDuration(150);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new RefreshAnimationListener(this));
        animator.start();
    }

    /**
     * 150 ms eased scroll to y, kept in scrollAnimator so a later scroll can cancel it.
     */
    public final void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }

        scrollAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofInt("scrollY", getScrollY(), y));

        scrollAnimator.setDuration(150);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.start();
    }

    /**
     * Static entry point to {@link #setRefreshState(int)}.
     */
    public static void changeRefreshState(PullToRefreshLayout layout, int state) {
        layout.setRefreshState(state);
    }

    public final void setRefreshState(int state) {
        // Repeating the current state does nothing. State 1 calls onRefreshComplete and state 0
        // calls onRefreshCancel on the active container.
        if (refreshState != state) {
            refreshState = state;
            switch (state) {
                case 0:
                    getRefreshContainer().onRefreshCancel();
                    break;
                case 1:
                    getRefreshContainer().onRefreshComplete();
                    break;
                case 2:
                    getRefreshContainer().onRefreshStart();
                    // pullingDown picks the refresh listener. Any other case counts as load-more.
                    if (pullingDown) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(this);
                        }
                    }
                    // Parks the scroll at the container's refreshing offset, for example -80 for
                    // an 80 px header, so the indicator stays in view.
                    smoothScrollTo(getRefreshContainer().getRefreshingHeight());
                    break;
            }
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Posted by setRefreshComplete to scroll the layout back to 0. The success flag is stored but
     * not read in run.
     */
    public class RefreshCompleteTask implements Runnable {
        public boolean complete;

        public RefreshCompleteTask(boolean complete) {
            this.complete = complete;
        }

        @Override
        public void run() {
            if (!detached) {
                animateScrollTo(0);
            }
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout view);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(PullToRefreshLayout view);
    }
}

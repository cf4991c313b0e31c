/*
 * Animator listener that calls PullToRefreshLayout.changeRefreshState with 0 for its layout once
 * an animation ends. On Android a cancelled animation also reports its end, so this also runs
 * after a cancel.
 */
package ui.refresh;

import android.animation.Animator;

import cn.pellerio.support.appcompat.ui.refresh.PullToRefreshLayout;

public class RefreshAnimationListener implements Animator.AnimatorListener {

    public final PullToRefreshLayout layout;

    public RefreshAnimationListener(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PullToRefreshLayout.changeRefreshState(layout, 0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Header view for the pull-down refresh gesture, driven by PullToRefreshLayout through the
 * RefreshCallback methods. It shows pull, release, refreshing and complete texts in turn. It turns
 * an arrow or spinner icon through the animationValue property using the single ObjectAnimator in
 * rotateAnimator, and stamps the time of the last finished refresh. Its threshold and refreshing
 * offsets are negative because it sits above the content.
 */
package cn.pellerio.support.appcompat.ui.refresh;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.activityresult.DrawableRes;
import app.activityresult.StringRes;
import ui.refresh.RefreshCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullToRefreshHeadLayout extends RelativeLayout implements RefreshCallback {
    /**
     * Found by platform id in onFinishInflate and null until then.
     */
    public TextView lastRefreshTime;
    public TextView title;
    public ImageView icon;

    public ObjectAnimator rotateAnimator;

    public PullToRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date());
    }

    /**
     * For true, stops any spin, resets the angle to 0, then shows the complete text and icon with
     * a new timestamp. False does nothing.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            cancelAnimator();
            setAnimationValue(0);
            title.setText(StringRes.pull_to_refresh_complete);
            icon.setImageResource(DrawableRes.pull_to_refresh_complete);
            lastRefreshTime.setText(getResources().getString(StringRes.pull_to_last_refresh_time, getCurrentTime()));
        }
    }

    @Override
    public void setRefreshScroll(int scrollValue) {
    }

    /**
     * Starts an endless one-second linear turn from the current angle, so a spin that starts at
     * 180 runs from 180 to 540. Any previous rotation is cancelled first.
     */
    @Override
    public void onRefreshStart() {
        title.setText(StringRes.pull_to_refreshing);
        icon.setImageResource(DrawableRes.pull_to_refresh_rotate);

        cancelAnimator();

        float oldValue = getAnimationValue();
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("animationValue", oldValue, oldValue + 360));

        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * The layout calls this once the pull passes the threshold. It shows the release text and
     * turns the arrow to 180 over 150 ms.
     */
    @Override
    public void onRefreshComplete() {
        title.setText(StringRes.pull_to_refresh_release);
        animateRotationTo(180);
    }

    /**
     * Called when the pull drops back under the threshold. It restores the down arrow and pull
     * text and turns back to 0.
     */
    @Override
    public void onRefreshCancel() {
        title.setText(StringRes.pull_to_refresh);
        icon.setImageResource(DrawableRes.pull_to_refresh_down);
        animateRotationTo(0);
    }

    /**
     * Nulling the field makes repeated calls no-ops.
     */
    public final void cancelAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void animateRotationTo(float value) {
        cancelAnimator();

        float oldValue = getAnimationValue();
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("animationValue", oldValue, value));
        rotateAnimator.setDuration(150);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }


    @Keep
    public void setAnimationValue(float value) {
        icon.setRotation(value);
    }

    @Keep
    public float getAnimationValue() {
        return icon.getRotation();
    }

    /**
     * Unlike the footer, the icon's visibility is left as inflated.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        icon = findViewById(android.R.id.icon);
        title = findViewById(android.R.id.text1);

        lastRefreshTime = findViewById(android.R.id.text2);
        lastRefreshTime.setText(getResources().getString(StringRes.pull_to_last_refresh_time, getCurrentTime()));
    }

    /**
     * The header is revealed by negative scrollY, hence the sign. An 80 px header gives -100, and
     * the layout arms refresh once scrollY goes below it.
     */
    @Override
    public int getRefreshEnabledHeight() {
        return Math.round(-getHeight() * 1.25f);
    }

    /**
     * While refreshing, the layout holds scrollY at -height, which shows the whole header.
     */
    @Override
    public int getRefreshingHeight() {
        return -getHeight();
    }
}

/*
 * Footer view for the pull-up "load more" gesture. PullToRefreshLayout drives it through the
 * RefreshCallback methods while the user drags past the bottom and while loading runs. After
 * inflation it finds its icon and two text views by platform ids. It turns the icon through the
 * animationValue property with the single ObjectAnimator kept in rotateAnimator, and stamps the
 * time of the last completed load. The icon is shown by onRefreshStart and setRefreshing(true),
 * and hidden again by onRefreshComplete and onRefreshCancel.
 */
package cn.pellerio.support.appcompat.ui.refresh;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public class PullToRefreshFootLayout extends RelativeLayout implements RefreshCallback {
    public TextView lastRefreshTime;
    public TextView title;
    /**
     * Text restored by onRefreshCancel. onFinishInflate loads it from a string resource,
     * overwriting any value set earlier through the setters.
     */
    public CharSequence loadMoreText;
    public ImageView icon;

    /**
     * The one running rotation animation, or null. Every new rotation first goes through
     * cancelAnimator, so two never run at once.
     */
    public ObjectAnimator rotateAnimator;

    public PullToRefreshFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Formats the current moment as month-day and time of day using Locale.CHINA, building a new
     * formatter on each call.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            cancelAnimator();
            setAnimationValue(0);
            title.setText(StringRes.load_more_to_refresh_complete);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(DrawableRes.pull_to_refresh_complete);
            lastRefreshTime.setText(getResources().getString(StringRes.pull_to_last_refresh_time, getCurrentTime()));
        }
    }

    @Override
    public void setRefreshScroll(int scrollValue) {
    }

    /**
     * Builds an endless one-second linear turn that starts from the icon's current angle, so the
     * spin begins without a jump. For example, from 180 the value runs from 180 to 540 and then
     * restarts.
     */
    @Override
    public void onRefreshStart() {
        title.setText(StringRes.load_more_to_refreshing);
        icon.setImageResource(DrawableRes.pull_to_refresh_rotate);
        icon.setVisibility(View.VISIBLE);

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

    @Override
    public void onRefreshComplete() {
        animateRotationTo(180);
        icon.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshCancel() {
        title.setText(loadMoreText);
        icon.setImageResource(DrawableRes.pull_to_refresh_down);
        icon.setVisibility(View.GONE);
        animateRotationTo(0);
    }

    /**
     * Can be called repeatedly. Nulling the field makes later calls no-ops until a new animator is
     * built.
     */
    public final void cancelAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Animates from the current icon angle to value over 150 ms, replacing any running rotation.
     */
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
     * The inflated layout must contain views with the platform ids icon, text1 and text2.
     * Otherwise these fields stay null and the later callbacks fail.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        icon = findViewById(android.R.id.icon);
        title = findViewById(android.R.id.text1);
        lastRefreshTime = findViewById(android.R.id.text2);
        lastRefreshTime.setText(getResources().getString(StringRes.pull_to_last_refresh_time, getCurrentTime()));
        icon.setVisibility(View.GONE);
        loadMoreText = getResources().getString(StringRes.load_more_to_refresh);
    }

    /**
     * Scroll offset past which releasing starts loading: the footer height plus a quarter. For
     * example, an 80 px footer gives 100, and the layout arms loading once scrollY exceeds it.
     */
    @Override
    public int getRefreshEnabledHeight() {
        return Math.round(getHeight() * 1.25f);
    }

    /**
     * Offset held while loading, which shows exactly the whole footer below the content.
     */
    @Override
    public int getRefreshingHeight() {
        return getHeight();
    }

    /**
     * Only lasts if called after onFinishInflate, because inflation resets the text.
     */
    public void setLoadMoreToFreshText(CharSequence loadMoreText) {
        this.loadMoreText = loadMoreText;
    }

    public void setLoadMoreToFreshTextResId(int stringId) {
        this.loadMoreText = getResources().getString(stringId);
    }
}

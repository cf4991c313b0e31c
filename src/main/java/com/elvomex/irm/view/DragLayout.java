/*
 * Lets a floating button child be dragged anywhere inside this frame and, on release, slides it
 * horizontally to the nearer side edge. onInterceptTouchEvent arms a drag when ACTION_DOWN lands
 * on the button and captures the button once the touch slop is passed. onTouchEvent then feeds the
 * rest of the gesture to the ViewDragHelper. The release callback animates the snap through the
 * animatorValue property and saves the snapped left and top as JSON in MMKV on a background
 * thread. onLayout reads that JSON back whenever the bounds change and places the button there, or
 * at a default spot.
 */
package com.elvomex.irm.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mmkv.MMKV;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.gson.Gson;
import app.startup.drag.StartupConsumer;
import app.startup.drag.StartupErrorHandler;
import app.startup.drag.StartupSource;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class DragLayout extends FrameLayout {

  /**
   * Both views are looked up in onFinishInflate, so they stay null until inflation completes;
   * contentView always fills the layout and fabView is the only draggable child.
   */
  public View contentView;
  public View fabView;
  
  /**
   * True from an ACTION_DOWN that lands on the fab until UP or CANCEL; it only means a drag may
   * start.
   */
  public boolean dragging;
  
  /**
   * Set once the pointer passes the touch slop and the fab is captured; from then on it forces
   * interception of the rest of the gesture.
   */
  public boolean dragActive;
  
  /**
   * Each broadcast re-runs restorePosition; onDetachedFromWindow unregisters this receiver from
   * the local broadcast manager.
   */
  public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      restorePosition();
    }
  };
  
  public ViewDragHelper dragHelper;

  public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
    // Only the fab can be captured, so a gesture on contentView never starts a drag.
    @Override public boolean tryCaptureView(View child, int pointerId) {
      return child == fabView;
    }

    @Override public void onViewReleased(final View child, float xvel, float yvel) {
      int left = child.getLeft();
      int top = child.getTop();
      final int targetLeft;
      // Snaps by the fab's center. Example: with a 1080-wide layout and a 150-wide fab at left
      // 400, the center 475 is below 540, so it goes to 0; at left 500 the center is 575, so it
      // goes to 1080 - 150 = 930. Neither target accounts for padding.
      if (child.getWidth() / 2 + left < getWidth() / 2) {
        targetLeft = 0;
      } else {
        targetLeft = getWidth() - fabView.getWidth();
      }
      // Only the left coordinate is snapped and top is kept as released, so the saved point
      // matches where the animation ends.
      AppPoint anchor = new AppPoint(targetLeft, top);
      animateFabTo(targetLeft);
      // The write runs on the single-thread scheduler to keep MMKV work off the UI thread, and
      // onErrorComplete swallows any failure.
      Completable.fromAction(new Action() {
        @Override
        public void run() {
          MMKV.mmkvWithID("UserRepository")
                  .putString("customer_point1", NBSGsonInstrumentation.toJson(new Gson(), anchor)).apply();
        }
      }).subscribeOn(Schedulers.single()).onErrorComplete().subscribe();
    }

    private void animateFabTo(int targetLeft) {
      // Drives setAnimatorValue through the property name "animatorValue", moving from the current
      // left to the target over 250 ms; with autoCancel, starting a new snap cancels a running
      // animator on the same target and property.
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(DragLayout.this,
          PropertyValuesHolder.ofInt("animatorValue", getAnimatorValue(), targetLeft));
      animator.setDuration(250);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.setAutoCancel(true);
      animator.start();
    }

    @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
      int minPadding = getPaddingLeft();
      // Keeps the fab inside the padded area. Example: width 1080, padding 20 on each side and a
      // 150-wide fab give an allowed left range of 20 to 910.
      int maxPadding = getWidth() - getPaddingRight() - fabView.getWidth();
      return Math.min(Math.max(left, minPadding), maxPadding);
    }

    @Override public int clampViewPositionVertical(View child, int top, int dy) {
      int minPadding = getPaddingTop();
      int maxPadding = getHeight() - getPaddingBottom() - fabView.getHeight();
      return Math.min(Math.max(top, minPadding), maxPadding);
    }
  };

  @SuppressWarnings("unused") // Animator
  @Keep
  public void setAnimatorValue(int value) {
    // Moves the fab horizontally by laying it out again at the new left while keeping its top and
    // bottom; the method name must match the "animatorValue" string, and @Keep stops shrinking
    // from renaming it.
    fabView.layout(value, fabView.getTop(), value + fabView.getWidth(),
        fabView.getBottom());
  }

  @SuppressWarnings("unused") // Animator
  @Keep
  public int getAnimatorValue() {
    return fabView.getLeft();
  }

  public DragLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A sensitivity of 1.0 keeps the helper's default touch slop.
    dragHelper = ViewDragHelper.create(this, 1.f, dragCallback);
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    contentView = findViewById(R.id.content);
    fabView = findViewById(R.id.fab);
  }

  @SuppressLint("CheckResult")
  public final void restorePosition() {
    // Runs StartupSource on the computation scheduler and delivers its results to StartupConsumer
    // on the main thread, with errors going to StartupErrorHandler; the returned Disposable is
    // discarded.
    Observable.create(new StartupSource(this))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new StartupConsumer(this), new StartupErrorHandler(this));
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    int actionIndex = ev.getActionIndex();
    int pointerId = ev.getPointerId(actionIndex);
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // findTopChildUnder returns the topmost child under the point, so a touch on the content
        // but outside the fab leaves dragging false.
        View view = dragHelper.findTopChildUnder(x, y);
        dragging = view != null && dragCallback.tryCaptureView(view, pointerId);
        dragActive = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragActive && dragging) {
          // Any tracked pointer moved beyond the touch slop
          if (dragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_ALL)) {
            dragActive = true;
            // Capture is started here explicitly, so the helper tracks the fab for the rest of the
            // gesture even if it did not decide to intercept on its own.
            dragHelper.captureChildView(fabView, pointerId);
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        dragging = false;
        dragActive = false;
        break;
    }

    // Once dragActive is set, the gesture is taken from the children even without the helper's
    // agreement, so the remaining events reach onTouchEvent.
    return dragHelper.shouldInterceptTouchEvent(ev) || dragActive;
  }

  @Override public void computeScroll() {
    // Keeps redrawing each frame for as long as the helper reports a settle in progress.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
    // The content is laid out on every pass, but the fab only when the bounds change, so a later
    // pass at the same size keeps the position set by dragging or animation.
    contentView.layout(0, 0, r - l, b - t);
    if (changed) {
      int childWidth = fabView.getMeasuredWidth();
      int childHeight = fabView.getMeasuredHeight();

      // An empty string is the not-saved value; when parsing it yields null, the default position
      // below is used.
      String mmkvWithID = MMKV.mmkvWithID("UserRepository")
              .getString("customer_point1", "");
      AppPoint appPoint = NBSGsonInstrumentation.fromJson(new Gson(), mmkvWithID, AppPoint.class);
      int left;
      int top;
      if (appPoint == null) {
        // Default is the right edge, three fab heights above the bottom. Example: height 1920, fab
        // height 150 gives top 1470.
        left = (r - l) - childWidth;
        top = (b - t) - childHeight * 3;
      }else {
        // Saved coordinates are applied as stored, without clamping to the current size.
        left = appPoint.x;
        top = appPoint.y;
      }
      int right = left + childWidth;
      int bottom = top + childHeight;
      fabView.layout(left, top, right, bottom);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        dragging = false;
        dragActive = false;
        break;
    }
    dragHelper.processTouchEvent(event);
    return true;
  }
}

package rallaren.irm.mobile.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A view that refreshes by being pulled: pulled down from its top it asks its listener for the
 * first page again, pulled up from its bottom (Mode.BOTH) for the next page. A header and a footer
 * show the pull, release and refreshing states until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/** Only a pull down from the top refreshes. */
		PULL_FROM_START,
		/** A pull down refreshes, a pull up from the bottom loads more. */
		BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2f;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	/** How far the header must be pulled before a release refreshes. */
	private final int refreshDistance;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> onRefreshListener;
	private float downY;
	private LoadingLayout pulled;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		headerLayout = new LoadingLayout(context);
		footerLayout = new LoadingLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content is scrolled to its top, so a pull down refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content is scrolled to its end, so a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener = listener;
	}

	/** The labels and icon of both the header and the footer. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				headerLayout.setLastUpdatedLabel(label);
				footerLayout.setLastUpdatedLabel(label);
			}

			public void setLoadingDrawable(Drawable drawable) {
				headerLayout.setLoadingDrawable(drawable);
				footerLayout.setLoadingDrawable(drawable);
			}

			public void setPullLabel(CharSequence pullLabel) {
				headerLayout.setPullLabel(pullLabel);
				footerLayout.setPullLabel(pullLabel);
			}

			public void setRefreshingLabel(CharSequence refreshingLabel) {
				headerLayout.setRefreshingLabel(refreshingLabel);
				footerLayout.setRefreshingLabel(refreshingLabel);
			}

			public void setReleaseLabel(CharSequence releaseLabel) {
				headerLayout.setReleaseLabel(releaseLabel);
				footerLayout.setReleaseLabel(releaseLabel);
			}

			public void setTextTypeface(Typeface tf) {
				headerLayout.setTextTypeface(tf);
				footerLayout.setTextTypeface(tf);
			}
		};
	}

	/** Ends a refresh: hides the header and the footer. */
	public void onRefreshComplete() {
		refreshing = false;
		headerLayout.showHeight(0);
		footerLayout.showHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulled = null;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulled == null) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pulled = headerLayout;
			} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
				pulled = footerLayout;
			}
		}
		return pulled != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pulled == null) {
			return false;
		}
		int distance = (int) (Math.abs(event.getY() - downY) / FRICTION);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pulled.showPull(distance, distance >= refreshDistance);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (distance >= refreshDistance && onRefreshListener != null) {
				refreshing = true;
				pulled.showRefreshing(refreshDistance);
				if (pulled == headerLayout) {
					onRefreshListener.onPullDownToRefresh(this);
				} else {
					onRefreshListener.onPullUpToRefresh(this);
				}
			} else {
				pulled.showHeight(0);
			}
			pulled = null;
			break;
		default:
			break;
		}
		return true;
	}

	/** The header or footer: a spinner, the state label and the last-updated label. */
	private static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final ProgressBar progressBar;
		private final TextView label;
		private final TextView lastUpdated;
		private CharSequence pullLabel = "下拉刷新";
		private CharSequence releaseLabel = "松开刷新";
		private CharSequence refreshingLabel = "正在加载...";

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			addView(progressBar);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			label = new TextView(context);
			lastUpdated = new TextView(context);
			lastUpdated.setVisibility(GONE);
			texts.addView(label);
			texts.addView(lastUpdated);
			addView(texts);
		}

		void showPull(int height, boolean releaseToRefresh) {
			progressBar.setVisibility(GONE);
			label.setText(releaseToRefresh ? releaseLabel : pullLabel);
			showHeight(height);
		}

		void showRefreshing(int height) {
			progressBar.setVisibility(VISIBLE);
			label.setText(refreshingLabel);
			showHeight(height);
		}

		void showHeight(int height) {
			getLayoutParams().height = height;
			requestLayout();
		}

		public void setLastUpdatedLabel(CharSequence text) {
			lastUpdated.setText(text);
			lastUpdated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}

		public void setLoadingDrawable(Drawable drawable) {
			progressBar.setIndeterminateDrawable(drawable);
		}

		public void setPullLabel(CharSequence text) {
			pullLabel = text;
		}

		public void setRefreshingLabel(CharSequence text) {
			refreshingLabel = text;
		}

		public void setReleaseLabel(CharSequence text) {
			releaseLabel = text;
		}

		public void setTextTypeface(Typeface tf) {
			label.setTypeface(tf);
			lastUpdated.setTypeface(tf);
		}
	}
}

package rallaren.irm.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Gallery;

/**
 * A Gallery of ZoomableImageViews: a pinch zooms the shown picture, a drag moves it while it is
 * zoomed (and pages only at its edge), a double tap zooms in or back, and a single tap goes to
 * the listener. Gallery's own gesture detector reports the taps here, as this class is its
 * double-tap listener too.
 */
public class ZoomableGallery extends Gallery implements GestureDetector.OnDoubleTapListener {

	public interface MyGallerySingleTapListener {
		boolean onMyGallerySingleTap(MotionEvent e);
	}

	private static final float DOUBLE_TAP_SCALE = 2f;

	private final ScaleGestureDetector scaleDetector;
	private MyGallerySingleTapListener singleTapListener;

	public ZoomableGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				ZoomableImageView image = getImage();
				if (image != null) {
					image.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}
		});
	}

	public void setOnMyGallerySingleTapListener(MyGallerySingleTapListener listener) {
		singleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// A second finger's down and up reach the gesture detector, so that a pinch is never a tap.
		int action = event.getActionMasked();
		boolean pointer = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
		if (!pointer && (scaleDetector.isInProgress() || event.getPointerCount() > 1)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		ZoomableImageView image = getImage();
		if (image != null && image.getScale() > 1f && image.panBy(-distanceX, -distanceY)) {
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		ZoomableImageView image = getImage();
		if (image != null && image.getScale() > 1f) {
			return false;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return singleTapListener != null && singleTapListener.onMyGallerySingleTap(e);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ZoomableImageView image = getImage();
		if (image != null) {
			float scale = image.getScale();
			image.zoomBy(scale > 1f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	private ZoomableImageView getImage() {
		View view = getSelectedView();
		return view instanceof ZoomableImageView ? (ZoomableImageView) view : null;
	}
}

package rallaren.irm.mobile.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed (up to MAX_SCALE) and, once zoomed, moved.
 * The picture never leaves an empty edge where it is larger than the view, and stays centred
 * where it is smaller.
 */
public class ZoomableImageView extends ImageView {
	public static final float MAX_SCALE = 4f;

	/** Fits the picture into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and move on top of baseMatrix. */
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];

	public ZoomableImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fit();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fit();
		}
	}

	public float getScale() {
		zoomMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms by factor around (focusX, focusY), within 1 to MAX_SCALE. */
	public void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		zoomMatrix.postScale(factor, factor, focusX, focusY);
		apply();
	}

	/** Moves the picture; false when it could not move sideways, being at that edge already. */
	public boolean panBy(float dx, float dy) {
		float left = getPictureRect().left;
		zoomMatrix.postTranslate(dx, dy);
		apply();
		return Math.abs(getPictureRect().left - left) >= 0.5f;
	}

	private void fit() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		zoomMatrix.reset();
		if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
			baseMatrix.setRectToRect(
					new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void apply() {
		RectF rect = getPictureRect();
		zoomMatrix.postTranslate(correction(rect.left, rect.right, getWidth()),
				correction(rect.top, rect.bottom, getHeight()));
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		setImageMatrix(drawMatrix);
	}

	/** The move that centres a side smaller than size, or closes a gap at either of its ends. */
	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	private RectF getPictureRect() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF();
		if (drawable != null) {
			rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		Matrix matrix = new Matrix(baseMatrix);
		matrix.postConcat(zoomMatrix);
		matrix.mapRect(rect);
		return rect;
	}
}

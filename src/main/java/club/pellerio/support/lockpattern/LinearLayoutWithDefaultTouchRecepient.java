package club.pellerio.support.lockpattern;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hands touches which no child takes on to one default view (the pattern
 * view), in that view's coordinates, so a stroke may start beside the grid.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {

    private final Rect tempRect = new Rect();

    private View defaultTouchRecepient;

    public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultTouchRecepient(View defaultTouchRecepient) {
        this.defaultTouchRecepient = defaultTouchRecepient;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (defaultTouchRecepient == null) {
            return super.dispatchTouchEvent(event);
        }
        if (super.dispatchTouchEvent(event)) {
            return true;
        }
        tempRect.set(0, 0, 0, 0);
        offsetRectIntoDescendantCoords(defaultTouchRecepient, tempRect);
        event.setLocation(event.getX() + tempRect.left, event.getY() + tempRect.top);
        return defaultTouchRecepient.dispatchTouchEvent(event);
    }
}

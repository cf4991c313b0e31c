/*
 * Moves the layout's fab view to a given AppPoint by offsetting it by the gap from its current
 * left and top edges.
 */
package app.startup.drag;

import com.elvomex.irm.view.AppPoint;
import com.elvomex.irm.view.DragLayout;

import io.reactivex.functions.Consumer;

/**
 * Moves the floating button back to the position StartupSource read.
 */
public class StartupConsumer implements Consumer<AppPoint> {
    public final DragLayout layout;

    public StartupConsumer(DragLayout layout) {
        this.layout = layout;
    }

    @Override
    public void accept(AppPoint point) {
        // The move is relative, not absolute: for example, left 40 and x 100 shift the view right
        // by 60.
        layout.fabView.offsetLeftAndRight(point.x - layout.fabView.getLeft());
        layout.fabView.offsetTopAndBottom(point.y - layout.fabView.getTop());
    }
}

/*
 * Checks where DragLayout places its floating child in a hand-built 1080×1920 layout, and that
 * releasing the child saves a point snapped to one edge. The point is stored as JSON under
 * "customer_point1" in the "UserRepository" MMKV store. Tests share that key, so it is removed
 * after each test and again before the default position is checked.
 */
package com.elvomex.irm.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import rallaren.irm.mobile.R;

/** Where the floating button sits: its saved point, or the right edge; a release snaps and saves. */
@RunWith(RobolectricTestRunner.class)
public class DragLayoutTest {

    /**
     * Each test instance builds its own activity, which supplies the context for every view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void reset() {
        RxJavaPlugins.reset();
        MMKV.mmkvWithID("UserRepository").remove("customer_point1");
    }

    private DragLayout layOut() {
        DragLayout layout = new DragLayout(activity, null);
        View content = new View(activity);
        content.setId(R.id.content);
        View fab = new View(activity);
        fab.setId(R.id.fab);
        layout.addView(content, new FrameLayout.LayoutParams(-1, -1));
        layout.addView(fab, new FrameLayout.LayoutParams(120, 150));
        // The children are added in code, not inflated, so onFinishInflate is called by hand after
        // their ids are set.
        layout.onFinishInflate();
        // An exact measure and layout at 1080×1920 give the fixed sizes that every expected
        // position below is worked from.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        return layout;
    }

    @Test
    public void fabStartsAtRightEdgeThenAtItsSavedPoint() {
        MMKV.mmkvWithID("UserRepository").remove("customer_point1");
        DragLayout layout = layOut();
        // With no saved point, left is 1080 − 120 = 960 and top is 1920 − 3 × 150 = 1470, three
        // fab heights above the bottom.
        assertEquals(960, layout.fabView.getLeft());
        assertEquals(1920 - 3 * 150, layout.fabView.getTop());

        // A saved point places the fab exactly there, at left 0 and top 300.
        MMKV.mmkvWithID("UserRepository").putString("customer_point1", "{\"x\":0,\"y\":300}").apply();
        layout = layOut();
        assertEquals(0, layout.fabView.getLeft());
        assertEquals(300, layout.fabView.getTop());
    }

    @Test
    public void releaseSnapsToTheNearerEdgeAndSavesThePoint() {
        // The save goes through the single scheduler, so trampoline makes it finish before the
        // store is read.
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> Schedulers.trampoline());
        DragLayout layout = layOut();
        // At 500 to 620 the fab is 460 from the right edge and 500 from the left, so x snaps to
        // 960 while y stays at 700.
        layout.fabView.layout(500, 700, 620, 850);
        layout.dragCallback.onViewReleased(layout.fabView, 0, 0);
        assertEquals("{\"x\":960,\"y\":700}", MMKV.mmkvWithID("UserRepository").getString("customer_point1", ""));

        // At 300 to 420 the left edge is nearer, 300 against 660, so x becomes 0.
        layout.fabView.layout(300, 700, 420, 850);
        layout.dragCallback.onViewReleased(layout.fabView, 0, 0);
        assertEquals("{\"x\":0,\"y\":700}", MMKV.mmkvWithID("UserRepository").getString("customer_point1", ""));
    }
}

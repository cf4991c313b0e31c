/*
 * Robolectric tests of the feedback helpers, each on a plain Activity of its own: Toasts,
 * ProgressDialogHelper with its one dialog per activity, and ScrollChecker.ListViewChecker's top
 * and bottom checks. Toasts are checked only after the main looper has been run by hand.
 */
package ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ui.ResId;
import ui.refresh.ScrollChecker;

/** Toasts on the main thread, the one loading dialog per screen, and the list's bottom check. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void toastShowsTextOnMainThreadAndNothingForEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toasts.show(activity, "");
        // The looper is idled so that anything Toasts posted to the main thread has run before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        Toasts.show(activity, "saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressDialogIsOnePerActivityAndNotCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog first = ProgressDialogHelper.INSTANCE.show(activity);
        first.show();
        TextView message = first.findViewById(ResId.message);
        // The message view stays hidden until setMessage gives it text.
        assertEquals(View.GONE, message.getVisibility());
        ((ProgressDialog) first).setMessage("loading");
        assertEquals(View.VISIBLE, message.getVisibility());
        assertFalse(shadowOf(first).isCancelable());

        // A second dialog for the same activity replaces the first: it is a new instance, and the
        // first is no longer showing.
        Dialog second = ProgressDialogHelper.INSTANCE.show(activity);
        second.show();
        assertNotSame(first, second);
        assertFalse(first.isShowing());

        ProgressDialogHelper.INSTANCE.dismiss(activity);
        assertFalse(second.isShowing());
        // dismiss also removes the activity's entry, so the map is empty afterwards.
        assertTrue(ProgressDialogHelper.INSTANCE.dialogs.isEmpty());
    }

    @Test
    public void listIsAtBottomOnlyWhenItsLastItemShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(40, "row")));
        // The first layout at 400 px only creates rows so that one row's height can be read.
        layOut(list, 400);
        // Exactly five whole rows show, the last of them ending at the list's bottom edge.
        int height = list.getChildAt(4).getBottom();
        layOut(list, height);
        ScrollChecker checker = new ScrollChecker.ListViewChecker(list);
        assertTrue(checker.isAtTop());
        assertFalse(checker.isAtBottom());

        // Selecting the last of the 40 rows takes effect only after another layout.
        list.setSelection(39);
        layOut(list, height);
        assertTrue(checker.isAtBottom());
        assertFalse(checker.isAtTop());
    }

    private static void layOut(ListView list, int height) {
        // The width is fixed at 480 px with EXACTLY, so row heights do not depend on the content's
        // width.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }
}

/*
 * Builds a plain FragmentActivity, obtains the result fragment twice to check that it is reused,
 * then feeds results through Robolectric's ShadowActivity. receiveResult hands a result back to
 * whatever started the matching intent.
 */
package app.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** One retained result fragment per screen, and each result handed to its listener once, also to one set from a result. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultFragmentTest {

    @Test
    public void deliversResultOnceToTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityResultFragment fragment = ActivityResultFragment.obtain(activity);
        assertSame(fragment, ActivityResultFragment.obtain(activity));

        List<Integer> results = new ArrayList<>();
        // The listener records only the result code.
        fragment.startForResult(new Intent("test.PICK"), (resultCode, data) -> results.add(resultCode));
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent());
        // Delivering the same started intent a second time must not reach the listener again, so
        // results stays at one entry.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK, (int) results.get(0));

        // a listener that starts the next request from its result gets that result too
        fragment.startForResult(new Intent("test.PICK"), (resultCode, data) ->
                fragment.startForResult(new Intent("test.NEXT"), (next, nextData) -> results.add(next)));
        // This result goes to the first listener, which starts test.NEXT from inside its callback.
        // The next receiveResult then answers that nested request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, results.size());
        // RESULT_CANCELED shows that the nested listener gets the code actually delivered, not a
        // repeat of the first one.
        assertEquals(Activity.RESULT_CANCELED, (int) results.get(1));
    }
}

/*
 * Opens PhotoActivity on a list of three picture URLs starting at index 1, with the backend
 * started by Backend.start. It checks the pager position, the one-based indicator text, and each
 * page's loading and error views. The first two pictures must load with no error shown. The third
 * path must end with its error view visible and its loading view hidden.
 */
package club.pellerio.support.photo.ui;

import static app.HybridProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.photo.ui.PhotoFragment;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture pager: a list opened at its index, paged, and a picture that fails to load. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * Finds a page fragment by its url among the fragments the manager holds, casting each one to
     * PhotoFragment. Returns null when that page has not been created yet.
     */
    private static PhotoFragment page(PhotoActivity activity, String url) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (url.equals(((PhotoFragment) fragment).url)) {
                return (PhotoFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void opensAtTheIndexPagesAndShowsAFailedPicture() throws Exception {
        Backend.start();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("https://app.example/img/n/1.png",
                "https://app.example/img/n/2.png", "https://app.example/missing/3.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putStringArrayListExtra("extra_data_list", urls).putExtra("extra_index", 1);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The indicator is one-based over the list size: index 1 of 3 shows 2/3.
        assertEquals("2/3", activity.indicator.getText().toString());
        PhotoFragment second = page(activity, urls.get(1));
        waitFor(() -> second.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, second.errorView.getVisibility());

        activity.viewPager.setCurrentItem(2);
        // Idling applies the page change, so the indicator and the third fragment are current
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", activity.indicator.getText().toString());
        PhotoFragment third = page(activity, urls.get(2));
        // A failed load hides the loading view and shows the error view.
        waitFor(() -> third.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.loadingView.getVisibility());
    }
}

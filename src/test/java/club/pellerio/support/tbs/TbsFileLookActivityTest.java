/*
 * Starts TbsFileLookActivity through its TBS_FILE_LOOK action with URL, title and share extras,
 * with the backend started before each test. The first test downloads the PDF named first in the
 * backend's list, checks the saved file and the reader's first page, then shares the URL through
 * ShareActivity. The second test opens a missing file, expects the download error, and retries
 * with a tap. The third test sets TbsManager's static state to failed before opening and expects a
 * service error that cannot be tapped.
 */
package club.pellerio.support.tbs;

import static app.HybridProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.drawable.TbsManager;

import backend.Backend;

import club.pellerio.support.share.ShareActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rallaren.irm.mobile.R;

/** The file viewer, started by its intent: a document from the backend, a broken URL and its retry, an X5 core that fails. */
@RunWith(RobolectricTestRunner.class)
public class TbsFileLookActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * TbsManager.state is static, so without a fresh MutableLiveData the failed value set in one
     * test would carry into the next.
     */
    @After
    public void newProcess() {
        TbsManager.state = new MutableLiveData<>(); // as a new process starts it
    }

    /**
     * share goes in as extra.SHARE_ENABLE; the first test passes true and then clicks the share
     * menu item.
     */
    private TbsFileLookActivity open(String url, boolean share) {
        Intent intent = new Intent(app.getPackageName() + ".action.TBS_FILE_LOOK")
                .putExtra("extra.URL", url).putExtra("extra.TITLE", "Record").putExtra("extra.SHARE_ENABLE", share);
        assertEquals(TbsFileLookActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(TbsFileLookActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheDocumentShowsItAndShares() throws Exception {
        String list;
        // The file name comes from the backend's list for stock 000001: the first item's
        // attachUrl, cut after its last slash. The test therefore follows whichever document the
        // backend lists first.
        try (InputStream in = new URL("https://irm.example/ircs/v/ircs/irmList?stockCode=000001").openStream()) {
            list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String attachUrl = new JSONObject(list).getJSONArray("items").getJSONObject(0).getString("attachUrl");
        String name = attachUrl.substring(attachUrl.lastIndexOf('/') + 1);
        TbsFileLookActivity activity = open("https://app.example/files/" + name, true);

        waitFor(() -> activity.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The downloaded file must begin with the PDF signature, read as ASCII.
        assertTrue(new String(Files.readAllBytes(activity.file.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));
        TextView page = (TextView) activity.readerView.getChildAt(0);
        // The reader's first child shows the file name followed by a newline.
        assertTrue(page.getText().toString().startsWith(name + "\n"));
        assertEquals("Record", activity.getTitle().toString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        assertEquals("https://app.example/files/" + name, share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void brokenUrlShowsTheErrorAndATapOpensItAgain() throws Exception {
        TbsFileLookActivity activity = open("https://app.example/files/none.pdf", false);
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.tbs_error_file_download), activity.errorText.getText().toString());
        // A failed download leaves no file behind.
        assertFalse(activity.file.exists());

        activity.errorLayout.performClick();
        // The tap restarts loading at once, so loading shows and the error hides without waiting.
        // The retry then fails again.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedX5CoreIsCheckedOnceMoreThenShowsTheServiceError() {
        TbsManager.state.setValue(TbsManager.stateFailed);
        TbsFileLookActivity activity = open("https://app.example/files/none.pdf", false);
        // Idling lets the state change be handled; the error appears without any download.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(app.getString(R.string.tbs_error_service), activity.errorText.getText().toString());
        // Unlike the download error, this error layout takes no taps, so there is no retry.
        assertFalse(activity.errorLayout.isClickable());
    }
}

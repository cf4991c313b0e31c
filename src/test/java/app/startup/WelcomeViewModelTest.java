/*
 * Answers the start page config request with an ad whose id, frequency, dates and image URL each
 * test chooses, then calls fetchAdFile repeatedly. The first call for an ad downloads its image
 * and returns null, and a later call returns the file while the dates last. An ad flagged not to
 * show again is deleted.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.LocalServer;

import com.tencent.mmkv.MMKV;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen's advertisement: when it is shown, fetched or dropped. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeViewModelTest {
    private static final String CONFIG = "/outwardaccess/startpageConfig/getStartPageConfig";

    private LocalServer server;
    private WelcomeViewModel model;

    @Before
    public void setUp() throws Exception {
        // Inline schedulers make each fetchAdFile finish its requests before returning.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new LocalServer();
        server.reply("/ad.png", 200, "IMAGE");
        model = new WelcomeViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * The image URL points back at this server, which serves IMAGE at /ad.png.
     */
    private void publish(String id, int frequency, String start, String end) {
        server.reply(CONFIG, 200, "{\"code\":\"0\",\"data\":{\"id\":\"" + id + "\",\"frequency\":" + frequency
                + ",\"androidImg\":\"" + server.url("/ad.png") + "\",\"startDate\":\"" + start + "\",\"endDate\":\"" + end + "\"}}");
    }

    @Test
    public void adIsFetchedFirstThenShownWhileItsDatesLast() throws Exception {
        publish("7", 1, "2000-01-01", "2999-12-31 23:59:59");
        // The image is not on disk yet, so this call only downloads it and shows nothing.
        assertNull(model.fetchAdFile());
        File file = model.fetchAdFile();
        assertEquals("IMAGE", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        // The config request carries apptypeId 1 in its JSON body.
        assertTrue(server.requests.get(0).contains("\"apptypeId\":1"));

        publish("8", 1, "2000-01-01", "2001-01-01");
        // An end date in the past returns no file even though an image is on disk.
        assertNull(model.fetchAdFile());
        // Four requests: the config on each of the three calls plus the image once.
        assertEquals(4, server.requests.size());
    }

    @Test
    public void adMarkedNotToShowAgainIsDropped() throws Exception {
        publish("9", 0, "2000-01-01", "2999-12-31");
        model.fetchAdFile();
        File file = model.fetchAdFile();
        assertTrue(file.exists());
        // The key is ad_show followed by the ad's id; false marks ad 9 not to show again.
        MMKV.defaultMMKV().encode("ad_show9", false);
        assertNull(model.fetchAdFile());
        // A dropped ad's file is deleted, not just skipped.
        assertFalse(file.exists());
    }
}

/*
 * Calls FileDownloader.download three times for one URL on one port: with nothing listening, after
 * a 404, and after a 200. The last call must leave the body in the target file, no temporary file,
 * and an empty downloading set.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.LocalServer;
import app.net2.ApiException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloading a URL to a file (splash ads, popup media): the temporary file and the retries. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesThroughATemporaryFileAndAFailedUrlCanBeFetchedAgain() throws Exception {
        File file = new File(folder.getRoot(), "ad/img1");
        String url;
        int port;
        // The server is opened only to claim a free port and closed again, so the first download
        // finds nothing listening.
        try (LocalServer down = new LocalServer()) {
            port = down.port();
            url = down.url("/ad.png");
        }
        try {
            FileDownloader.instance.download(url, file);
            fail("nothing listens");
        } catch (IOException expected) {
        }
        // Reopening on the same port keeps the URL valid for the later attempts.
        try (LocalServer server = new LocalServer(port)) {
            server.reply("/ad.png", 404, "");
            try {
                FileDownloader.instance.download(url, file);
                fail("404");
            } catch (ApiException expected) {
            }
            server.reply("/ad.png", 200, "PNGDATA");
            // Succeeds after two failures, so a failed download must not leave the URL marked as
            // in progress.
            FileDownloader.instance.download(url, file);
        }
        assertEquals("PNGDATA", new String(Files.readAllBytes(file.toPath())));
        // The body goes through img1.tmp beside the target, which must be gone after a success.
        assertFalse(new File(file.getParent(), "img1.tmp").exists());
        assertTrue(FileDownloader.instance.downloading.isEmpty());
    }
}

package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.HybridProcess;

import com.elvomex.irm.main.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hybrid generation's splash, started as Android starts a declared Activity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        HybridProcess.newInstall();
    }

    @Test
    public void firstStartWaitsAndFetchesTheAdThatTheNextStartShows() throws Exception {
        long begin = System.currentTimeMillis();
        WelcomeActivity splash = HybridProcess.start(WelcomeActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), HybridProcess.nextStarted().getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - begin >= 1000);
        assertEquals(View.GONE, splash.adView.getVisibility());
        File ads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad");
        HybridProcess.waitFor(() -> ads.list() != null && ads.list().length == 1 && !ads.list()[0].endsWith(".tmp"));

        splash = HybridProcess.start(WelcomeActivity.class, new Intent());
        WelcomeActivity second = splash;
        HybridProcess.waitFor(() -> second.adView.getVisibility() == View.VISIBLE);
        assertNotNull(splash.adView.getDrawable());
        assertEquals(MainActivity.class.getName(), HybridProcess.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

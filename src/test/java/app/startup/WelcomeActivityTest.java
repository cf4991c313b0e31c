/*
 * Starts WelcomeActivity twice from a fresh install: the first start goes straight to the main
 * screen and downloads the ad in the background, and the second shows that ad before moving on. A
 * second test stores an investor login, drops the login singleton and checks that the splash
 * renews the token.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.HybridProcess;
import app.login.LoginService;

import com.elvomex.irm.login.LoginActivity;
import com.elvomex.irm.login.LoginActivityTest;

import com.elvomex.irm.main.MainActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hybrid generation's splash, started as Android starts a declared Activity, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        // Resets the app's process state so the first start has no ad on disk and no session.
        HybridProcess.newInstall();
    }

    @Test
    public void firstStartOpensTheMainScreenAndFetchesTheAdThatTheNextStartShows() throws Exception {
        WelcomeActivity splash = HybridProcess.start(WelcomeActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), HybridProcess.nextStarted().getComponent().getClassName());
        // No ad file exists yet on the first start, so the ad view stays hidden.
        assertEquals(View.GONE, splash.adView.getVisibility());
        File ads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad");
        // Only a finished file counts; a name ending in .tmp means the download is still running.
        HybridProcess.waitFor(() -> ads.list() != null && ads.list().length == 1 && !ads.list()[0].endsWith(".tmp"));

        splash = HybridProcess.start(WelcomeActivity.class, new Intent());
        WelcomeActivity second = splash;
        // The second start finds the saved ad and makes the view visible before it leaves.
        HybridProcess.waitFor(() -> second.adView.getVisibility() == View.VISIBLE);
        assertNotNull(splash.adView.getDrawable());
        assertEquals(MainActivity.class.getName(), HybridProcess.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedInvestorIsLoggedInAgain() throws Exception {
        LoginActivityTest.investorLogin(LoginActivityTest.start(LoginActivity.class), "13800000002", "pass1234");
        // The login finishes off the main thread, so the stored role is polled.
        HybridProcess.waitFor(() -> UserRepository.getRole() == 1);
        String token = UserRepository.getToken();
        // A new singleton is built on the next start, as in a new process.
        LoginService.instance = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the device is up for more than the minute between logins
        HybridProcess.start(WelcomeActivity.class, new Intent());
        // A changed token shows the splash ran a token login with the stored one.
        HybridProcess.waitFor(() -> !token.equals(UserRepository.getToken()));
        assertEquals("13800000002", UserRepository.getUserId());
        assertEquals(MainActivity.class.getName(), HybridProcess.nextStarted().getComponent().getClassName());
    }
}

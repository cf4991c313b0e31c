/*
 * Points a ConfigService at a local JSON config and records what its listener reports: the offered
 * version or none, or the failure. Message 1 on the service's handler starts a check. A result
 * schedules the next check an hour later, and a failure a minute later. The state and upgrade
 * fields reflect the last result, and the version is compared with currentVersion 3.0.0.
 */
package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import app.LocalServer;

import club.pellerio.support.upgrade.Upgrade;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The in-app upgrade check: which published version is offered, and when it is fetched again. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {
    private static final String CONFIG = "/extmobile/appresources/ircsapp/native/android_app_config.json";

    private LocalServer server;
    private ConfigService service;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new LocalServer();
        service = new ConfigService();
        // appId holds the URL the config is fetched from.
        service.appId = server.url(CONFIG);
        service.currentVersion = "3.0.0";
        // Failures are recorded as the Throwable, results as the offered version or none, so
        // events gives the order of outcomes.
        service.listeners.add(new ConfigService.ConfigListener() {
            public void onLoadStarted() { }
            public void onDialogShown() { }
            public void onDialogDismissed() { }
            public void onLoadFailed(Throwable throwable) { events.add(throwable); }
            public void onUpgradeLoaded(Upgrade upgrade) { events.add(upgrade == null ? "none" : upgrade.version); }
        });
    }

    @After
    public void tearDown() {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void publish(String version) {
        server.reply(CONFIG, 200, "{\"version\":\"" + version + "\",\"updateState\":0,\"updateTip\":\"<b>new</b>\"}");
    }

    @Test
    public void onlyANewerVersionIsOfferedAndTheCheckRepeatsHourly() {
        publish("3.0.10");
        // Message 1 starts a check; idling the main looper runs it.
        service.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3.0.10", events.get(0));
        // State 3 follows a loaded result, and the upgrade kept is the newer 3.0.10.
        assertEquals(3, service.state);
        assertEquals("3.0.10", service.upgrade.version);

        // Shorter, older and equal versions: none counts as newer than 3.0.0.
        String[] notNewer = {"3.0", "2.10.0", "3.0.0"};
        for (String version : notNewer) {
            publish(version);
            // Each hour a new check runs and reads the newly published version.
            ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        }
        assertEquals(List.of("3.0.10", "none", "none", "none"), events);
        // An outcome without a newer version clears the upgrade kept earlier.
        assertNull(service.upgrade);
        assertEquals(4, server.requests.size());
    }

    @Test
    public void failedFetchIsReportedAndRetriedAfterAMinute() {
        // No reply is set for the config path, so this first fetch fails.
        service.handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // State 2 follows a failure, which reaches the listener once.
        assertEquals(2, service.state);
        assertEquals(1, events.size());
        publish("4.0.0");
        // At 59 s the retry has not run; the 60th second sends it and loads 4.0.0.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(1, server.requests.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("4.0.0", events.get(1));
    }
}

package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.verify.LockManager;
import app.login.LoginService;
import app.upgrade.ConfigService;

import backend.Backend;

import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import popup.ui.ActionHelper;

/**
 * What the hybrid generation's job tests share: the stand-in backend, and a start as a newly
 * installed app's process would make it. Robolectric keeps statics from test to test, and the
 * screens of an earlier test stay registered where the app registers them.
 */
public final class HybridProcess {
    private HybridProcess() {
    }

    public static void newInstall() {
        Backend.start();
        ReflectionHelpers.<Map<?, ?>>getStaticField(MMKV.class, "stores").clear();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the folders of an earlier test's Application, and that Application, which view models would get
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Glide.tearDown();
        LoginService.instance = null;
        LockManager.INSTANCE = new LockManager();
        ConfigService config = ConfigService.instance;
        config.handler.removeMessages(1);
        config.listeners.clear();
        config.state = 0;
        config.upgrade = null;
        ActionHelper.INSTANCE.displayActions.clear();
        ActionHelper.INSTANCE.popupsLoaded = false;
    }

    /** Starts an Activity of the app as Android does for an Intent that names it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main thread, its clock going on, until done holds (at most 10 s of real time). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next Activity that the app starts, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}

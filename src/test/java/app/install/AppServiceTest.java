package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.elvomex.app.AppInfo;
import cn.elvomex.db.AppDatabase;

import e.w.Helpers;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light apps that ship in the assets: unpacked and recorded once per built-in version. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final AppService service = AppService.INSTANCE;

    /** Room refuses the main thread, so the work runs on a thread of its own, as in the app. */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(20, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    private AppInfo install(long version, boolean force) throws Exception {
        return offMainThread(() -> {
            service.updateBuildInVersion(context, version, force);
            return AppDatabase.getInstance(context).getAppDao().findAppInfoByTag("home");
        });
    }

    private static final String OTHER_MD5 = "0123456789abcdef0123456789abcdef";

    /** Records another build of the app, made at the given time. */
    private void record(long createDate) throws Exception {
        AppInfo other = new AppInfo();
        other.tag = "home";
        other.md5 = OTHER_MD5;
        other.homePage = "index.html";
        other.createDate = createDate;
        offMainThread(() -> {
            AppDatabase.getInstance(context).getAppDao().insert(other);
            return null;
        });
    }

    @Test
    public void unpacksEachBuiltInAppOncePerVersion() throws Exception {
        AppInfo home = install(101L, false);
        File appDir = service.getAppFile(context, "home", home.md5);
        assertTrue(new File(appDir, home.homePage).isFile());
        assertEquals("index.html", home.homePage);

        // the same version is not checked again unless forced
        Helpers.delete(appDir);
        install(101L, false);
        assertFalse(appDir.exists());

        // an older record of the app is replaced by the bundled one, a newer record is kept
        record(home.createDate - 1);
        AppInfo replaced = install(101L, true);
        assertEquals(home.md5, replaced.md5);
        assertTrue(new File(appDir, home.homePage).isFile());
        Helpers.delete(appDir);
        record(home.createDate + 1);
        assertEquals(OTHER_MD5, install(102L, false).md5);
        assertFalse(appDir.exists());
    }
}

package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.agreement.WebPageFragment;
import app.register.OverlayFragment;

import backend.Backend;

import club.pellerio.support.webview.WebActivity;

import cn.elvomex.app.AppInfo;
import cn.elvomex.db.AppDatabase;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Light apps: installed from the assets and from the backend's list, and opened by tag in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class LightAppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshInstall() {
        newInstall();
    }

    /**
     * The app as newly installed, in a new process: no light apps, no built-in version noted. Left so
     * after a test too, since the app's statics outlive it.
     */
    public static void newInstall() {
        Backend.start();
        AppService.INSTANCE = new AppService();
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
        MMKV.mmkvWithID("AppService").remove("BuildInAppVersion");
    }

    /** Starts the web screen with TagFragment for the tag, as the page's href and the popups do. */
    public static WebActivity open(Context context, String tag, String path) {
        return Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(context, TagFragment.class.getName(), TagFragment.newArguments(tag, path))).setup().get();
    }

    public static TagFragment fragment(WebActivity activity) {
        return (TagFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static String page(WebActivity activity) {
        return shadowOf(fragment(activity).getWebView()).getLastLoadedUrl();
    }

    /** Runs the main thread while the app's background threads work, until done holds (at most 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Installs the built-in apps off the main thread, as the splash does. */
    public static void installBuiltIn(Context context) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> AppService.INSTANCE.updateBuildInVersion(context, 101L, false))
                .get(20, TimeUnit.SECONDS);
    }

    private AppInfo installed(String tag) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getInstance(context).getAppDao().findAppInfoByTag(tag))
                .get(20, TimeUnit.SECONDS);
    }

    @Test
    public void builtInAndDownloadedAppsOpenByTag() throws Exception {
        installBuiltIn(context);
        String builtIn = installed("home").md5;
        WebActivity home = open(context, "home", null);
        waitFor(() -> (page(home) + "").endsWith("/h5/hApp/home_" + builtIn + "/index.html"));

        // the backend lists a newer home and a second app: both are downloaded, and the open home page
        // shows its progress, then reloads in the new version
        AppService.INSTANCE.checkUpdate(context, "https://api.example/extmobile/appresources/ircsapp/lightapp/app_list.json");
        waitFor(() -> AppService.INSTANCE.state == AppService.STATE_UPDATE_SUCCESS);
        String updated = installed("home").md5;
        assertNotEquals(builtIn, updated);
        waitFor(() -> (page(home) + "").endsWith("/h5/hApp/home_" + updated + "/index.html"));
        assertEquals(100, fragment(home).progressBar.getProgress());
        assertEquals(View.GONE, fragment(home).updateView.getVisibility());

        WebActivity news = open(context, "news", "detail.html");
        waitFor(() -> page(news) != null);
        File detail = new File(page(news).substring("file://".length()));
        assertEquals(new File(AppService.INSTANCE.getAppFile(context, "news", installed("news").md5), "detail.html"), detail);
        assertTrue(Files.readString(detail.toPath()).contains("一季度业绩说明会"));

        WebActivity unknown = open(context, "none", null);
        waitFor(() -> "file:///android_asset/www/error.html".equals(page(unknown)));
    }

    @Test
    public void failedListIsTriedAgainLater() throws Exception {
        AppService.INSTANCE.checkUpdate(context, "https://api.example/extmobile/appresources/ircsapp/lightapp/missing.json");
        waitFor(() -> AppService.INSTANCE.state == AppService.STATE_UPDATE_ERROR);
        assertEquals(1, AppService.INSTANCE.retryCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> AppService.INSTANCE.retryCount == 2);
    }

    @Test
    public void pageFragmentBacksThroughItsHistoryAndOverlayIsHalfClear() throws Exception {
        installBuiltIn(context);
        WebActivity agreement = Robolectric.buildActivity(WebActivity.class, WebActivity.newIntent(context,
                WebPageFragment.class.getName(), TagFragment.newArguments("home", null))).setup().get();
        waitFor(() -> page(agreement) != null);
        WebView web = fragment(agreement).getWebView();
        String home = page(agreement);
        shadowOf(web).pushEntryToHistory(home); // the page, then a link of it, as the WebView records them
        shadowOf(web).pushEntryToHistory("https://irm.example/notice.html");
        agreement.onBackPressed();
        assertEquals(home, web.getUrl());
        assertFalse(agreement.isFinishing());
        agreement.onBackPressed();
        assertTrue(agreement.isFinishing());

        WebActivity overlay = Robolectric.buildActivity(WebActivity.class, WebActivity.newIntent(context,
                OverlayFragment.class.getName(), TagFragment.newArguments("home", null))).setup().get();
        waitFor(() -> page(overlay) != null);
        assertEquals(0x7F000000, shadowOf(fragment(overlay).getWebView()).getBackgroundColor());
    }
}

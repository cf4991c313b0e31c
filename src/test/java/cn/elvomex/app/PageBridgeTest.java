/*
 * Opens the built-in home light app through LightAppTest, takes the TagJsInterfaceImpl registered
 * on its WebView under Options.JS_NAME, and calls its methods directly as a page script would.
 * LightAppTest.newInstall runs before and after each test, so no installed state carries over.
 * Calls whose effect is posted to the main thread are followed by idling the main looper before
 * their result is read.
 */
package cn.elvomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.install.LightAppTest;
import app.install.TagFragment;
import app.web.Options;

import club.pellerio.support.webview.ChromeActivity;
import club.pellerio.support.webview.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bridge that a light app's page calls, as its script would: storage, screens, toast, copy, finish. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity page;
    private TagJsInterfaceImpl bridge;

    @Before
    public void openBuiltInApp() throws Exception {
        LightAppTest.newInstall();
        LightAppTest.installBuiltIn(app);
        page = LightAppTest.open(app, "home", null);
        LightAppTest.waitFor(() -> LightAppTest.page(page) != null);
        // The shadow WebView keeps the objects passed to addJavascriptInterface, so this is the
        // same bridge instance the page sees.
        bridge = (TagJsInterfaceImpl) shadowOf(LightAppTest.fragment(page).getWebView()).getJavascriptInterface(Options.JS_NAME);
    }

    @After
    public void leaveNewInstall() {
        LightAppTest.newInstall();
    }

    /**
     * Runs the posted work, then returns the next intent the application started, or null when
     * none is left.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageKeepsItemsInTheSharedStore() {
        bridge.setItem("draft", "hello");
        assertEquals("hello", bridge.getItem("draft"));
        // The item goes into the default KvStore, so native code reads the same value.
        assertEquals("hello", base.storage.KvStore.getDefault().decodeString("draft"));
        bridge.removeItem("draft");
        // A removed or missing key reads as an empty string rather than null.
        assertEquals("", bridge.getItem("draft"));
    }

    @Test
    public void pageOpensScreens() {
        bridge.href("news", "detail.html");
        Intent tag = next();
        assertEquals(WebActivity.class.getName(), tag.getComponent().getClassName());
        // href opens WebActivity hosting TagFragment, with the tag and path passed in the
        // extra_arguments bundle.
        assertEquals(TagFragment.class.getName(), tag.getStringExtra("extra_fragment"));
        assertEquals("news", tag.getBundleExtra("extra_arguments").getString("extra_tag"));
        assertEquals("detail.html", tag.getBundleExtra("extra_arguments").getString("extra_path"));

        bridge.html("https://irm.example/notice.html", "公告");
        Intent web = next();
        assertEquals(ChromeActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://irm.example/notice.html", web.getDataString());
        assertEquals("公告", web.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void pageToastsCopiesAndFinishes() {
        bridge.toast("已保存");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        bridge.copy("  000001 平安银行 ");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // copy trims the surrounding spaces but keeps the inner ones.
        assertEquals("000001 平安银行", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertFalse(page.isFinishing());
        bridge.finish();
        // finish is posted, so the page reports finishing only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}

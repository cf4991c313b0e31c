/*
 * Checks DocumentActivity against the backend, reading the document page's praise and favourite
 * counts straight from its HTML. The first test opens the document through the home light app's
 * bridge and builds the activity from the intent that start-for-result produced. It clicks K and L
 * twice each, checking toasts, labels and counts, then hands the result back so the page's
 * handleBackForOpen script reports both flags false. The second test builds two activities from
 * one detail to show that a second praise from a stale state is refused. Both tests end with the
 * backend's counts back at zero.
 */
package com.elvomex.irm.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.webkit.WebView;

import app.install.LightAppTest;
import app.web.Options;

import club.pellerio.support.webview.WebActivity;

import com.elvomex.irm.JsInterfaceAppImpl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A document that a light app's page opens: favourited and praised, then both undone, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {
    /** The seeded 投资者关系活动记录表 of 000001, as the backend numbers it. */
    private static final String PAGE = "https://app.example/document/1005.html";

    @Before
    public void setUp() {
        LightAppTest.newInstall();
        // Running IO and main-thread work inline lets each click's request and its UI update
        // finish within the click and the looper idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        LightAppTest.newInstall();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Fetches the page and keeps only the counts paragraph, e.g. 1 赞 · 1 收藏. The (?s) flag lets .*
     * cross newlines, and a page without that paragraph comes back whole.
     */
    private static String counts() throws Exception {
        String page = new String(new URL(PAGE).openStream().readAllBytes(), StandardCharsets.UTF_8);
        return page.replaceAll("(?s).*<p>(\\d+ 赞 · \\d+ 收藏)</p>.*", "$1");
    }

    /**
     * Idles after the click so posted UI updates are applied before the checks.
     */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void documentIsFavouritedAndPraisedThenBothUndone() throws Exception {
        LightAppTest.installBuiltIn(RuntimeEnvironment.getApplication());
        WebActivity home = LightAppTest.open(RuntimeEnvironment.getApplication(), "home", null);
        LightAppTest.waitFor(() -> LightAppTest.page(home) != null);
        WebView web = LightAppTest.fragment(home).getWebView();
        JsInterfaceAppImpl bridge = (JsInterfaceAppImpl) shadowOf(web).getJavascriptInterface(Options.JS_NAME);
        // Here open takes a single JSON object with praiseCount 0 and starts DocumentActivity for
        // a result from the home page. Robolectric does not launch it, so the activity is built
        // from the recorded intent.
        bridge.open("{\"url\":\"" + PAGE + "\",\"title\":\"投资者关系活动记录表\",\"id\":\"1005\","
                + "\"type\":\"document\",\"stockcode\":\"000001\",\"stocktype\":\"S\",\"praiseCount\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        assertEquals("投资者关系活动记录表", activity.getTitle().toString());
        assertEquals(PAGE, shadowOf(((app.web.WebFragment) activity.getSupportFragmentManager()
                .findFragmentById(rallaren.irm.mobile.R.id.document_page)).getWebView()).getLastLoadedUrl());
        assertEquals("收藏", activity.I.getText().toString());
        assertEquals("点赞", activity.J.getText().toString());
        assertEquals("0 赞 · 0 收藏", counts());

        click(activity.K);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(activity.L);
        // After one click each, G and H are activated, and K and L stay enabled for the next
        // click.
        assertTrue(activity.G.isActivated() && activity.H.isActivated() && activity.K.isEnabled() && activity.L.isEnabled());
        assertEquals("已收藏", activity.I.getText().toString());
        assertEquals("1 赞", activity.J.getText().toString());
        assertEquals("1 赞 · 1 收藏", counts());

        // A second click on each undoes the first, restoring the labels and both counts to zero.
        click(activity.K);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        click(activity.L);
        assertFalse(activity.G.isActivated() || activity.H.isActivated());
        assertEquals("收藏", activity.I.getText().toString());
        assertEquals("点赞", activity.J.getText().toString());
        assertEquals("0 赞 · 0 收藏", counts());

        activity.finish();
        // Passing the finished activity's result code and intent back to the home page makes it
        // evaluate handleBackForOpen with the detail as an escaped JSON string.
        shadowOf(home).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("handleBackForOpen(\"{") && script.contains("\\\"id\\\":\\\"1005\\\"")
                && script.contains("\\\"isFavorite\\\":false") && script.contains("\\\"isPraise\\\":false"));
    }

    @Test
    public void praiseRefusedForAStaleStateLeavesTheCount() throws Exception {
        // Only url, id and type are set, and the same intent builds both activities, so the second
        // starts from the same unpraised state as the first.
        DocumentDetail stale = new DocumentDetail();
        stale.url = PAGE;
        stale.id = "1005";
        stale.type = "document";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentActivity.class).putExtra("extra_data", stale);
        DocumentActivity first = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        click(first.L);
        DocumentActivity again = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
        click(again.L);
        // The refused praise shows a toast, and the second activity keeps its unpraised label with
        // L still enabled.
        assertEquals("你已经赞过", ShadowToast.getTextOfLatestToast());
        assertFalse(again.H.isActivated());
        assertTrue(again.L.isEnabled());
        assertEquals("点赞", again.J.getText().toString());
        assertEquals("1 赞 · 0 收藏", counts());
        // The first activity, now praised, undoes its praise, which brings the count back to zero.
        click(first.L);
        assertEquals("0 赞 · 0 收藏", counts());
    }
}

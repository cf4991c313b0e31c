/*
 * Builds three web screens with Robolectric and checks what their WebFragment loaded and what
 * their menus and buttons start. ChromeActivity takes its URL from the intent data and its bar
 * title from EXTRA_TITLE; with extra.SHARE_ENABLE it adds a share item that starts the GOD_SHARE
 * action. UrlTestActivity checks its input before opening ChromeActivity. ToolbarWebActivity loads
 * the agreement page from the app's assets.
 */
package club.pellerio.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.web.WebFragment;

import com.elvomex.irm.regist.ToolbarWebActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import rallaren.irm.mobile.R;

/** The web page screens: a page with its title and share action, the URL tester, the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static WebView page(FragmentActivity activity) {
        // Each screen must hold its WebFragment in android.R.id.content. The shadow WebView
        // records the last URL loaded.
        return ((WebFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getWebView();
    }

    /** The bar's menu, as the activity makes it. */
    private static Menu menu(ChromeActivity activity) {
        // RoboMenu lets the test call onCreateOptionsMenu directly and read the items the activity
        // adds.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void pageShowsWithItsTitleAndSharesIt() {
        Intent intent = new Intent(app, ChromeActivity.class).setData(Uri.parse("https://irm.example/notice.html"))
                .putExtra(Intent.EXTRA_TITLE, "公告").putExtra("extra.SHARE_ENABLE", true);
        ChromeActivity activity = Robolectric.buildActivity(ChromeActivity.class, intent).setup().get();
        assertEquals("公告", activity.getSupportActionBar().getTitle().toString());
        assertEquals("https://irm.example/notice.html", shadowOf(page(activity)).getLastLoadedUrl());

        assertEquals(app.getString(R.string.share), menu(activity).getItem(0).getTitle().toString());
        shadowOf(activity).clickMenuItem(0);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.GOD_SHARE", share.getAction());
        // The share carries the loaded URL as its subject and the bar title as its title.
        assertEquals("https://irm.example/notice.html", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("公告", share.getStringExtra(Intent.EXTRA_TITLE));

        // Reusing the same intent without the extra shows that, without it, the menu is left
        // empty.
        intent.removeExtra("extra.SHARE_ENABLE");
        ChromeActivity plain = Robolectric.buildActivity(ChromeActivity.class, intent).setup().get();
        assertEquals(0, menu(plain).size());
    }

    @Test
    public void urlTesterOpensTheTypedUrl() {
        UrlTestActivity activity = Robolectric.buildActivity(UrlTestActivity.class).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // An empty input starts nothing and sets the url_test_hint error on the field.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.url_test_hint), activity.urlInput.getError().toString());

        // The surrounding spaces are trimmed before the URL is opened, and the GO editor action
        // submits just as the button does.
        activity.urlInput.setText(" https://irm.example/ ");
        activity.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChromeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://irm.example/", opened.getDataString());

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementOpensInTheToolbarPage() throws Exception {
        // as the agreement dialog's link starts it
        Intent intent = new Intent(app, ToolbarWebActivity.class).setData(Uri.parse("file:///android_asset/user_agreement.html"))
                .putExtra(Intent.EXTRA_TITLE, app.getString(R.string.txt_user_agreement_title));
        ToolbarWebActivity activity = Robolectric.buildActivity(ToolbarWebActivity.class, intent).setup().get();
        // The title resource must resolve to the same text as the page's heading, which the last
        // line checks in the asset itself.
        assertEquals("用户协议", activity.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(page(activity)).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("user_agreement.html").readAllBytes(), StandardCharsets.UTF_8).contains("<h3>用户协议</h3>"));
    }
}

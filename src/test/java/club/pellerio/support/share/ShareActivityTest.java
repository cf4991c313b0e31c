/*
 * Opens ShareActivity through the package's GOD_SHARE action with a subject URL, a title and a
 * text, taps each share button, and checks the toast or the intent started. With no target
 * packages installed, each of the four buttons shows a not-installed message, and the activity
 * stays open until cancel is tapped. Once the three packages are registered with the shadow
 * package manager, each button starts an intent whose package and extras carry the page.
 */
package club.pellerio.support.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rallaren.irm.mobile.R;

/** The share sheet of a page's share call: each app it shares to, and the message when one is missing. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShareActivity open() {
        // The action name is built from the package name. The resolve check fails if the manifest
        // maps this action to any other activity.
        Intent intent = new Intent(app.getPackageName() + ".action.GOD_SHARE")
                .putExtra(Intent.EXTRA_SUBJECT, "https://app.example/news/1.html")
                .putExtra(Intent.EXTRA_TITLE, "Annual report")
                .putExtra(Intent.EXTRA_TEXT, "Net profit up");
        assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Idling lets the posted toast appear before the latest toast's text is read. A tap that shows
     * no toast returns whatever toast came before it.
     */
    private String tap(ShareActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMissingAppShowsItsMessage() {
        ShareActivity activity = open();
        String noWeixin = app.getString(R.string.share_weixin_no_install);
        assertEquals(noWeixin, tap(activity, R.id.share_weixin_friend));
        assertEquals(noWeixin, tap(activity, R.id.share_weixin_line));
        // The share_qq button also shows share_weixin_no_install rather than a message of its own.
        assertEquals(noWeixin, tap(activity, R.id.share_qq));
        assertEquals(app.getString(R.string.share_sina_weibo_no_install), tap(activity, R.id.share_sina_weibo));
        assertFalse(activity.isFinishing());
        tap(activity, R.id.share_action_cancel);
        assertTrue(activity.isFinishing());
    }

    private Intent share(int id) {
        ShareActivity activity = open();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two buttons of the first package finish the activity after sharing; the others
        // leave it open.
        assertEquals(id == R.id.share_weixin_friend || id == R.id.share_weixin_line, activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sharesToEachInstalledApp() {
        // Registering a PackageInfo with the shadow package manager is what makes each target
        // count as installed.
        for (String app : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(this.app.getPackageManager()).installPackage(info);
        }
        Intent session = share(R.id.share_weixin_friend);
        assertEquals("com.tencent.mm", session.getComponent().getPackageName());
        assertEquals("https://app.example/news/1.html", session.getStringExtra("_wxwebpageobject_webpageUrl"));
        // The scene extra tells the first package's two buttons apart: 0 for share_weixin_friend
        // and 1 for share_weixin_line. The -1 default exposes a missing extra.
        assertEquals(0, session.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(1, share(R.id.share_weixin_line).getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        Intent qq = share(R.id.share_qq);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The second package gets the page URL and title as query parameters of the intent's data
        // URI.
        assertEquals("https://app.example/news/1.html", qq.getData().getQueryParameter("url"));
        assertEquals("Annual report", qq.getData().getQueryParameter("title"));

        Intent weibo = share(R.id.share_sina_weibo);
        assertEquals("com.sina.weibo", weibo.getPackage());
        // The third package gets a single text: title, text and subject joined by single spaces.
        assertEquals("Annual report Net profit up https://app.example/news/1.html", weibo.getStringExtra(Intent.EXTRA_TEXT));
    }
}

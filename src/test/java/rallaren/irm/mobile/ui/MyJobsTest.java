/*
 * Covers the main screen's five tabs and the signed-in user's own pages: followed companies and
 * investors, fans, favourites, the attention feed, and the more menu's cache, version and skin
 * entries. It also covers other investors' profiles. Each test logs in through the shared Screens
 * helpers. A test reaches a screen through the tab helper below, through the title popup, or by
 * starting an activity directly. It then polls for the views or rows the backend fills in. Tests
 * that change server state, such as follow, keep or skin, reopen a fresh screen to check that the
 * change stayed.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallaren.irm.mobile.ui.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.StartApp;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.util.Constant;

/** The jobs of the main screen's tabs and of the user's own pages: my page and its lists, the more menu, skins, other investors. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	/** Taps a bottom tab and waits until its screen shows view. */
	private static void tab(MainActivity main, int tab, int view) throws InterruptedException {
		main.findViewById(tab).performClick();
		// The wait is on a view that only the new tab's screen shows, because that screen's views
		// may appear after the click returns.
		waitFor(() -> shown(root(main), view) != null);
	}

	@Test
	public void tabsShowTheirScreensAndBackAsksToLeave() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		TextView title = main.findViewById(R.id.title_tv);
		tab(main, R.id.tab_my_rb, R.id.txt_question);
		tab(main, R.id.tab_company_rb, R.id.fragment_listview);
		tab(main, R.id.tab_top_rb, R.id.listview);
		tab(main, R.id.tab_more_rb, R.id.moreui_logout_btn);
		// Besides switching the content, the more tab sets the shared title text to "更多".
		assertEquals("更多", title.getText().toString());
		tab(main, R.id.tab_home_rb, R.id.latestreplies_listview);
		// On the home tab, back does not close the app. It raises a dialog, and the check reads
		// the dialog's texts from its decor view.
		main.onBackPressed();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定退出应用?"));
	}

	@Test
	public void myPageShowsMyNameAndCounts() throws Exception {
		MainActivity main = logIn("13800000002", "pass1234");
		tab(main, R.id.tab_my_rb, R.id.txt_question);
		// Each counter is one view holding a number, a newline and a label. The expected line
		// therefore reads 2 questions, 3 followed companies, 1 followed investor, 2 fans and 0
		// favourites.
		waitForText(root(main), "|价值先生|个人设置|2\n提问|3\n关注公司|1\n关注的人|2\n粉丝|0\n收藏|");
		ListView mine = list(root(main), R.id.listview);
		// The user's own question shows in the list under the header.
		waitForRow(mine, "请问贵行今年的不良贷款率控制目标是多少？");
	}

	@Test
	public void myAttentionListsWhatTheFollowedCompaniesAndInvestorsDid() throws Exception {
		MainActivity main = logIn("13800000001", "abc12345");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_myattention_layout).performClick();
		waitFor(() -> shown(root(main), R.id.listview) != null);
		ListView feed = list(root(main), R.id.listview);
		// The feed mixes an investor's question, marked "问", with posts from the followed
		// companies, each row carrying its company and code.
		waitForRow(feed, "价值先生|问|宁德时代(300750)|新工厂的产能什么时候释放？|");
		assertTrue(rows(feed).contains("宁德时代(300750)|公司新工厂已正式投产。|"));
		assertTrue(rows(feed).contains("平安银行(000001)|欢迎投资者参加本周五的业绩说明会。|"));
	}

	@Test
	public void myAttentionPagesThroughEveryItemOnceNewestFirst() throws Exception {
		MainActivity main = logIn("13800000001", "abc12345");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_myattention_layout).performClick();
		// The feed counts as loaded only once it shows exactly 10 rows. The two pull-ups then take
		// it to 20 and 21.
		waitFor(() -> shown(root(main), R.id.listview) != null && list(root(main), R.id.listview).getAdapter().getCount() == 10);
		pullUp(root(main), R.id.listview, 20);
		pullUp(root(main), R.id.listview, 21);
		ListView feed = list(root(main), R.id.listview);
		// Putting the 21 row strings into a set and getting 21 back shows that no item came twice
		// across the loads.
		assertEquals(21, new HashSet<>(Arrays.asList(rows(feed).split("\n"))).size());
		// Each neighbouring pair is compared, i from 1 to 20, which makes 20 comparisons. A result
		// of 0 or more means newer or equal times come first, so ties pass.
		for (int i = 1; i < 21; i++) {
			assertTrue(main.getItemTime(feed.getAdapter().getItem(i - 1)).compareTo(main.getItemTime(feed.getAdapter().getItem(i))) >= 0);
		}
	}

	@Test
	public void investorListsShowWhomIFollowAndMyFans() throws Exception {
		MainActivity main = logIn("13800000002", "pass1234");
		tab(main, R.id.tab_my_rb, R.id.txt_investment);
		main.findViewById(R.id.txt_investment).performClick();
		waitFor(() -> shown(root(main), R.id.fragment_listview) != null);
		ListView follows = list(root(main), R.id.fragment_listview);
		waitForRow(follows, "小林投资|提问：2|关注：1|");
		// The account follows exactly one investor, who has 2 questions and 1 follower.
		assertEquals(1, follows.getAdapter().getCount());

		// Back leaves the list for my page. The tab is tapped again so that the fans entry is
		// surely shown.
		main.onBackPressed();
		tab(main, R.id.tab_my_rb, R.id.txt_audience);
		main.findViewById(R.id.txt_audience).performClick();
		waitFor(() -> shown(root(main), R.id.fragment_listview) != null);
		ListView fans = list(root(main), R.id.fragment_listview);
		waitForRow(fans, "长线老张");
		assertTrue(rows(fans).contains("小林投资"));
	}

	@Test
	public void favouritesListAKeptNewsItem() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_companynews_layout).performClick();
		waitFor(() -> shown(root(main), R.id.company_news_listview) != null);
		ListView news = list(root(main), R.id.company_news_listview);
		waitForRow(news, "欢迎投资者参加本周五的业绩说明会。");
		// Position 3 is the post awaited above. Its detail opens as a new activity.
		news.performItemClick(null, 3, 3);
		Activity content = StartApp.next(main);
		// Before keeping, the label reads "收藏" with a count of 0. After the tap it reads "已收藏"
		// with 1.
		waitForText(root(content), "收藏|0|");
		content.findViewById(R.id.collect_layout).performClick();
		waitForText(root(content), "已收藏|1|");
		Thread.sleep(1000); // the list asks for what was kept before the second it asks in

		// The favourites list is reached from my page through its own entry.
		tab(main, R.id.tab_my_rb, R.id.txt_collect);
		main.findViewById(R.id.txt_collect).performClick();
		waitFor(() -> shown(root(main), R.id.fragment_listview) != null);
		ListView kept = list(root(main), R.id.fragment_listview);
		waitForRow(kept, "平安银行(000001)|欢迎投资者参加本周五的业绩说明会。|");
	}

	@Test
	public void moreMenuShowsTheVersionAndTheUserAndClearsTheCache() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		tab(main, R.id.tab_more_rb, R.id.moreui_logout_btn);
		// The more screen shows the user's name, the version 1.0 and the current skin name, which
		// is the default one.
		waitForText(root(main), "|更多||个人设置|长线老张|搜索|检查更新|1.0|切换主题|默认蓝|");
		main.findViewById(R.id.moreui_clearcache_layout).performClick();
		// Clearing the cache asks first. The right button confirms, and a toast reports success.
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_right_btn).performClick();
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckSaysTheAppIsTheLatest() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		tab(main, R.id.tab_more_rb, R.id.moreui_version_layout);
		main.findViewById(R.id.moreui_version_layout).performClick();
		// The dialog counts as loaded once its single-button layout exists, since only that one
		// has alertdialog_one_btn.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_one_btn) != null);
		// The whole dialog reads as title, message with the current version 1.0, and one button.
		assertEquals("版本更新|当前已是最新版本：1.0|确定|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	@Test
	public void aNewerVersionDownloadsAndIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
		// With the installed version set below the server's, the update prompt comes up by itself
		// after logging in, with no tap.
		EasyIRApplication.getInstance().versionStr = "0.9"; // an older version is installed
		// The download folder (Constant.SD_PATH) was fixed when its class loaded, in an earlier test's
		// storage: make that this process's storage, and let the file provider read its roots again.
		ShadowEnvironment.setExternalStorageDirectory(new File(Constant.SD_PATH).getParentFile().toPath());
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		MainActivity main = logIn("13800000003", "zhang888");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_right_btn) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_right_btn).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so the next line still gets it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The apk is handed over as a content URI with read permission, not as a file path. This
		// is why the file provider's roots had to match the download folder.
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(install.getData().getPath().endsWith("/hdy/hdy.apk"));
		// The apk was actually written into the download folder and is not empty.
		assertTrue(new File(Constant.SD_PATH, "hdy.apk").length() > 0);
	}

	@Test
	public void skinChosenInTheThemeStaysChosen() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		tab(main, R.id.tab_more_rb, R.id.moreui_theme_layout);
		main.findViewById(R.id.moreui_theme_layout).performClick();
		waitFor(() -> shown(root(main), R.id.themeui_skin2_tv) != null);
		// getCreatedFromResId gives the drawable resource behind the title background. A different
		// id after the tap shows the skin changed at once.
		int before = shadowOf(main.findViewById(R.id.title_layout).getBackground()).getCreatedFromResId();
		main.findViewById(R.id.themeui_skin2_tv).performClick();
		int after = shadowOf(main.findViewById(R.id.title_layout).getBackground()).getCreatedFromResId();
		assertTrue(before != after);
		// The left title button goes back to the more screen, where the skin label now names the
		// second skin, "深海蓝".
		main.findViewById(R.id.left_btn_tv).performClick();
		waitFor(() -> shown(root(main), R.id.moreui_themeicon_tv) != null);
		assertEquals("深海蓝", ((TextView) main.findViewById(R.id.moreui_themeicon_tv)).getText().toString());
		// After a fresh process, a newly started screen still shows the chosen background, so the
		// choice was stored and not kept only in memory.
		newProcess();
		Activity other = start(CompanyModuleActivity.class, new Intent());
		assertEquals(after, shadowOf(other.findViewById(R.id.title_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void investorProfileShowsTheInvestorFollowsAndListsTheirCompanies() throws Exception {
		logIn("13800000003", "zhang888");
		Activity profile = start(InvestorModuleActivity.class, new Intent().putExtra("account", "13800000001"));
		// The profile header shows the name, 1 follower, the follow button, and the tiles with
		// their counts: 2 questions, 1 followed investor and 2 followed companies.
		waitForText(root(profile), "|林一|关注：|1|+关注|最新提问|2|关注的人|1|关注的公司|2|");
		TextView fans = profile.findViewById(R.id.txt_notice_number);
		// As with companies, the follower count is read rather than fixed. It must go up by one
		// and come back, across two separate screens.
		int before = Integer.parseInt(fans.getText().toString());
		profile.findViewById(R.id.btn_notice).performClick();
		waitFor(() -> fans.getText().toString().equals(String.valueOf(before + 1)));
		Activity again = start(InvestorModuleActivity.class, new Intent().putExtra("account", "13800000001"));
		waitForText(root(again), "|林一|关注：|" + (before + 1) + "|已关注|");
		again.findViewById(R.id.btn_notice).performClick();
		waitForText(root(again), "|林一|关注：|" + before + "|+关注|");

		// The followed-companies tile opens its list inside the profile. It lists the same 2
		// companies the header counted.
		profile.findViewById(R.id.company_voice_layout).performClick();
		waitFor(() -> shown(root(profile), R.id.fragment_listview) != null);
		ListView companies = list(root(profile), R.id.fragment_listview);
		waitForRow(companies, "宁德时代(300750)");
		assertEquals("平安银行(000001)|回复：1|关注：2|\n宁德时代(300750)|回复：0|关注：1|\n", rows(companies));
	}

	@Test
	public void anotherInvestorsQuestionsListOnlyThePublishedOnes() throws Exception {
		logIn("13800000001", "abc12345");
		Activity profile = start(InvestorModuleActivity.class, new Intent().putExtra("account", "13800000003"));
		waitForText(root(profile), "张三");
		profile.findViewById(R.id.question_layout).performClick();
		waitFor(() -> shown(root(profile), R.id.latestquestions_listview) != null);
		ListView questions = list(root(profile), R.id.latestquestions_listview);
		waitForRow(questions, "长线老张|问|海康威视(002415)|海外业务收入占比是多少？|");
		// Only one question of the viewed investor is listed to another account.
		assertEquals(1, questions.getAdapter().getCount());
	}
}

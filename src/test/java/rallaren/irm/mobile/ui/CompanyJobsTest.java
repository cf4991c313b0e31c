/*
 * Drives the company screens end to end under Robolectric. Each test logs in with a seeded account
 * and then reaches a screen in one of two ways: by tapping a main-screen tab or an entry of the
 * title's filter popup, or by starting CompanyModuleActivity directly with a "stockcode" extra.
 * The data comes from the backend asynchronously, so every check first polls with waitFor,
 * waitForRow or waitForText. Only after that poll do assertions see loaded rows instead of an
 * empty or stale adapter. The expected row strings join a row's texts with | and end each row with
 * a newline, so the exact comparisons include those separators.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallaren.irm.mobile.ui.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.StartApp;
import rallaren.irm.mobile.view.ZoomableGallery;

/** The company jobs: the directory, a company's home page and what its tiles open, following it, rankings, documents. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

	@Test
	public void directoryListsTheCompaniesOfThePlateChosenInTheTitle() throws Exception {
		// logIn hands back the main screen, and every tap below goes to it.
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.tab_company_rb).performClick();
		// The tab's list is not necessarily laid out when performClick returns, so the test polls
		// until a shown list exists before it takes the list.
		waitFor(() -> shown(root(main), R.id.fragment_listview) != null);
		ListView companies = list(root(main), R.id.fragment_listview);
		// Before filtering, the default plate lists companies from more than one board: both
		// 300750 and 000001 are present.
		waitForRow(companies, "宁德时代(300750)");
		assertTrue(rows(companies).contains("平安银行(000001)"));

		// The title opens a popup list of plates. Item 3 is the plate whose name the title shows
		// afterwards.
		main.findViewById(R.id.title_tv).performClick();
		((ListView) popup()).performItemClick(null, 3, 3);
		// The old rows stay in the adapter until the reload arrives. Waiting for 000001 to
		// disappear, rather than checking at once, avoids reading them.
		waitFor(() -> !rows(companies).contains("平安银行(000001)"));
		assertEquals("创业板", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
		// Exactly one row is left, holding only the name with its code, so the directory's rows
		// carry no counters.
		assertEquals("宁德时代(300750)|\n", rows(companies));

		// getNextStartedActivity removes the intent from the queue it reads. The tapped row's code
		// travels to the next screen as the "stockcode" extra.
		companies.performItemClick(null, 0, 0);
		assertEquals("300750", shadowOf(main).getNextStartedActivity().getStringExtra("stockcode"));
	}

	@Test
	public void myPageListsTheFollowedCompanies() throws Exception {
		MainActivity main = logIn("13800000002", "pass1234");
		main.findViewById(R.id.tab_my_rb).performClick();
		waitFor(() -> shown(root(main), R.id.txt_company) != null);
		main.findViewById(R.id.txt_company).performClick();
		waitFor(() -> shown(root(main), R.id.fragment_listview) != null);
		ListView companies = list(root(main), R.id.fragment_listview);
		waitForRow(companies, "海康威视(002415)");
		// The exact equality fixes both the order and each row's counts. For example, the third
		// row shows 1 reply and 1 follower while the first two show 2 followers each.
		assertEquals("平安银行(000001)|回复：1|关注：2|\n万科A(000002)|回复：1|关注：2|\n海康威视(002415)|回复：1|关注：1|\n", rows(companies));
	}

	@Test
	public void homePageShowsTheCompanyItsFollowersAndItsTiles() throws Exception {
		logIn("13800000003", "zhang888");
		// The module is started directly with a code. The earlier logIn only sets up the session,
		// and its returned screen goes unused.
		Activity module = start(CompanyModuleActivity.class, new Intent().putExtra("stockcode", "002415"));
		// The label "关注：" and the follower count are separate views, which is why a | sits between
		// them.
		waitForText(root(module), "海康威视(002415)|关注：|1|");
		// There are six tiles, each followed by its count. Two of them, the third and the sixth,
		// show 0.
		assertTrue(texts(root(module)).contains("最新提问|1|最新回复|1|公司声音|0|投资者关系|1|热门问题|1|大事提醒|0|"));
	}

	@Test
	public void followButtonFollowsThenUnfollows() throws Exception {
		logIn("13800000003", "zhang888");
		Activity module = start(CompanyModuleActivity.class, new Intent().putExtra("stockcode", "002415"));
		waitForText(root(module), "海康威视(002415)");
		TextView followers = module.findViewById(R.id.txt_notice_number), button = module.findViewById(R.id.btn_notice);
		// The count is read from the screen, not hard-coded, and the rest of the test is relative
		// to it. With 1 follower, for example, it expects 2 after following and 1 again after
		// unfollowing.
		int before = Integer.parseInt(followers.getText().toString());
		button.performClick();
		waitFor(() -> followers.getText().toString().equals(String.valueOf(before + 1)));
		assertEquals(module.getString(R.string.plus_noticed), button.getText().toString());

		// A second, fresh screen has to show the followed label. This shows the follow came back
		// from the server and not only from the first screen's own state.
		Activity again = start(CompanyModuleActivity.class, new Intent().putExtra("stockcode", "002415"));
		waitForText(root(again), module.getString(R.string.plus_noticed));
		again.findViewById(R.id.btn_notice).performClick();
		waitForText(root(again), module.getString(R.string.plus_notice));
		assertEquals(String.valueOf(before), ((TextView) again.findViewById(R.id.txt_notice_number)).getText().toString());
		// A third screen confirms that the unfollow also stuck: the count is back to before and
		// the button again reads "+关注".
		waitForText(root(start(CompanyModuleActivity.class, new Intent().putExtra("stockcode", "002415"))), "关注：|" + before + "|+关注|");
	}

	@Test
	public void majorEventsTileListsTheCompanysEvents() throws Exception {
		logIn("13800000003", "zhang888");
		Activity module = start(CompanyModuleActivity.class, new Intent().putExtra("stockcode", "000001"));
		waitForText(root(module), "平安银行(000001)");
		// The events tile loads its list into the same activity, so the waits below search the
		// module's own view tree.
		module.findViewById(R.id.big_event_layout).performClick();
		waitForText(root(module), "[分红] 每10股派发现金红利2.28元|平安银行");
		assertTrue(texts(root(module)).contains("[股东大会] 召开2023年度股东大会|平安银行"));
	}

	@Test
	public void companyNewsFromTheHomeFilterListsEveryCompanysPosts() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.title_tv).performClick();
		// popup() returns the title popup's content, and this entry inside it switches the home
		// list to company posts.
		popup().findViewById(R.id.popwin_companynews_layout).performClick();
		waitFor(() -> shown(root(main), R.id.company_news_listview) != null);
		ListView news = list(root(main), R.id.company_news_listview);
		// A news row begins with the posting company and its code, followed by the post text.
		waitForRow(news, "宁德时代(300750)|公司新工厂已正式投产。");
		assertTrue(rows(news).contains("万科A(000002)|公司销售情况以月度公告为准。"));
	}

	@Test
	public void aNewsPictureZoomsOnAQuickPinchAndClosesOnATap() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_companynews_layout).performClick();
		waitFor(() -> shown(root(main), R.id.company_news_listview) != null);
		ListView news = list(root(main), R.id.company_news_listview);
		waitForRow(news, "本行一季度净利润同比增长，详情请见定期报告。");
		news.performItemClick(null, 0, 0);
		// StartApp.next returns the activity that the given activity started, here the post's
		// detail screen.
		Activity content = StartApp.next(main);
		waitFor(() -> shown(root(content), R.id.news_image_iv) != null);
		shown(root(content), R.id.news_image_iv).performClick();
		Activity zoom = StartApp.next(content);
		ZoomableGallery gallery = zoom.findViewById(R.id.zoomimgui_gallery);
		// both fingers down and up within 0.3 s, the first one still
		long t = SystemClock.uptimeMillis();
		// The two pointers get ids 0 and 1. The second one's id has to be set, because a fresh
		// PointerProperties has id 0.
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[0].x = at[0].y = 100;
		at[1].x = at[1].y = 150;
		// With a pointer count of 1, ACTION_DOWN reads only the first entry of each array, so the
		// second finger is not yet down.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action. The <<
		// binds tighter than |, so the action is ACTION_POINTER_DOWN for the second finger.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Moving the second finger from (150,150) to (250,250) grows the gap to the still first
		// finger from about 70.7 to about 212.1 px, a threefold spread.
		at[1].x = at[1].y = 250;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Idling one second of looper time runs any delayed callbacks. If the pinch had been read
		// as a tap, the close would have fired by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(zoom.isFinishing());

		t = SystemClock.uptimeMillis();
		// A single finger goes down and up at the same point 50 ms apart, which the gallery treats
		// as a tap that closes the screen.
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(zoom.isFinishing());
	}

	@Test
	public void hotQuestionsFromTheHomeFilterListTheMostDiscussed() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_hotquestion_tv).performClick();
		waitFor(() -> shown(root(main), R.id.hotquestions_listview) != null);
		ListView hot = list(root(main), R.id.hotquestions_listview);
		waitForRow(hot, "宁德时代(300750)|新工厂的产能什么时候释放？");
		// The hot list holds exactly 3 questions, and the first row awaited belongs to the company
		// with code 300750.
		assertEquals(3, hot.getAdapter().getCount());
	}

	@Test
	public void documentsListDownloadsADocumentAndOpensIt() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(R.id.popwin_irinfo_tv).performClick();
		waitFor(() -> shown(root(main), R.id.file_list) != null);
		ListView documents = list(root(main), R.id.file_list);
		// The first row starts with a company name and an empty field before the document's own
		// line.
		waitForRow(documents, "海康威视(002415)|");
		// A document row shows its title, its size and an action label, which reads "下载" before
		// the file is downloaded.
		assertTrue(rows(documents).contains("调研活动信息|1KB|下载|"));
		// getChildAt(0) is the first laid-out row, the one that waitForRow found at the top.
		documents.getChildAt(0).findViewById(R.id.operation_tv).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The tap only asks for confirmation. The dialog's right button starts the download.
		prompt.findViewById(R.id.alertdialog_right_btn).performClick();
		// Once the file is saved, the same row's action label becomes the open string, and the
		// next tap opens the file instead of downloading it.
		waitForText(root(main), main.getString(R.string.open));
		documents.getChildAt(0).findViewById(R.id.operation_tv).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("application/pdf", open.getType());
		// The open intent points at a local file path. A length over 100 bytes shows the download
		// wrote real content.
		assertTrue(new File(open.getData().getPath()).length() > 100);
	}

	@Test
	public void rankingsListTheMostFollowedCompaniesThenTheMostAskingInvestors() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.tab_top_rb).performClick();
		waitFor(() -> shown(root(main), R.id.listview) != null);
		ListView top = list(root(main), R.id.listview);
		waitForRow(top, "平安银行");
		// Companies are ranked by followers. The first row has rank 1, 1 reply and 2 followers.
		assertTrue(rows(top).startsWith("1|平安银行(000001)|回复：1|关注：2|"));
		main.findViewById(R.id.title_tv).performClick();
		((ListView) popup()).performItemClick(null, 3, 3);
		waitForRow(top, "价值先生|近十天提问：2|");
		// Two investors tie at 2 questions in the last ten days. The expected order puts one of
		// them first, and the investor with 1 question comes third.
		assertTrue(rows(top).startsWith("1|小林投资|近十天提问：2|\n2|价值先生|近十天提问：2|\n3|长线老张|近十天提问：1|\n"));
	}
}

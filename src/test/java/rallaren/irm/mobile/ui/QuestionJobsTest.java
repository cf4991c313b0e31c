/*
 * Covers questions and replies: the home lists chosen through the title popup, the reply detail
 * with its praise, keep and share actions, the news picture viewer, asking a question through
 * company suggestions, search, and guest access without logging in. Most tests log in, then use
 * the two helpers below to reach a home list or open a reply's detail. They poll until the
 * server's data shows, then tap and assert. Actions that change counts are checked against the
 * count read beforehand. Some are also checked on a freshly opened screen.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallaren.irm.mobile.ui.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rallaren.irm.mobile.R;
import backend.Backend;
import rallaren.irm.mobile.StartApp;

/** The question and reply jobs: the home lists, reading, praising, keeping, sharing, asking, searching. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

	/** The main screen's home list after choosing item of the title's filter. */
	private static ListView homeList(MainActivity main, int item, int list) throws InterruptedException {
		// The title opens the filter popup. The chosen entry switches the home content, and the
		// wait covers that switch.
		main.findViewById(R.id.title_tv).performClick();
		popup().findViewById(item).performClick();
		waitFor(() -> shown(root(main), list) != null);
		return list(root(main), list);
	}

	/** Opens the detail of row of the latest replies on the main screen. */
	private static Activity openReply(MainActivity main, String question) throws InterruptedException {
		// This list is the main screen's default home content, so no filter is chosen first.
		ListView replies = list(root(main), R.id.latestreplies_listview);
		waitForRow(replies, question);
		String[] rows = rows(replies).split("\n");
		// Every row whose text contains the question is tapped, so the question should match a
		// single row.
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].contains(question)) {
				replies.performItemClick(null, i, i);
			}
		}
		// The detail screen is taken only after its text includes the question, so callers get it
		// already loaded.
		Activity content = StartApp.next(main);
		waitForText(root(content), question);
		return content;
	}

	@Test
	public void latestQuestionsListsTheNewestQuestionFirst() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		ListView questions = homeList(main, R.id.popwin_latestquestion_tv, R.id.latestquestions_listview);
		waitForRow(questions, "是否有回购股份的计划？");
		// The newest question comes first, with its age shown as "3小时前" and its source as Android.
		assertTrue(rows(questions).startsWith("小林投资|问|平安银行(000001)|是否有回购股份的计划？|3小时前|来自Android|"));
		// The latest-questions list holds 5 questions in all.
		assertEquals(5, questions.getAdapter().getCount());
	}

	@Test
	public void mostSatisfactoryRepliesListsThePraisedReplies() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		ListView replies = homeList(main, R.id.popwin_mostsatisfatoryreply_tv, R.id.satisfactoryreplies_listview);
		waitForRow(replies, "海外收入占比约三成");
		assertTrue(rows(replies).startsWith("平安银行(000001)|答复|价值先生||感谢关注，本行将继续加强风险管控"));
		// The most-satisfactory list holds 2 replies, and each row starts with the replying
		// company, the word "答复" and the asker.
		assertEquals(2, replies.getAdapter().getCount());
	}

	@Test
	public void replyDetailShowsTheReplyItsEarlierVersionTheQuestionAndCounts() throws Exception {
		Activity content = openReply(logIn("13800000003", "zhang888"), "请问贵行今年的不良贷款率控制目标是多少？");
		// The detail shows 3 praises, 1 share and 0 keeps.
		waitForText(root(content), "赞|3|分享|1|收藏|0|");
		// Below the reply comes its earlier wording, two hours older, and then the question it
		// answers.
		assertTrue(texts(root(content)).contains("|回复详情||平安银行(000001)|关注：|2|+关注|平安银行(000001)|答复|价值先生||"
				+ "感谢关注，本行将继续加强风险管控，具体指标请见定期报告。|2小时前|来自网站||答复|价值先生||感谢关注，请见定期报告。|4小时前|来自网站|"
				+ "价值先生|问|平安银行(000001)|请问贵行今年的不良贷款率控制目标是多少？|"));
	}

	@Test
	public void praiseCountsOnce() throws Exception {
		Activity content = openReply(logIn("13800000001", "abc12345"), "海外业务收入占比是多少？");
		TextView praises = content.findViewById(R.id.praise_no_tv);
		waitFor(() -> content.findViewById(R.id.page_loading_layout).getVisibility() == View.GONE); // the question has loaded
		int before = Integer.parseInt(praises.getText().toString());
		content.findViewById(R.id.praise_layout).performClick();
		TextView label = content.findViewById(R.id.praise_tv);
		// the count goes up at once, the label when the server has answered
		waitFor(() -> praises.getText().toString().equals(String.valueOf(before + 1)) && label.getText().toString().equals(content.getString(R.string.praised)));
		// The server's answer also shows a toast.
		assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteThenUnfavourite() throws Exception {
		Activity content = openReply(logIn("13800000001", "abc12345"), "请问贵行今年的不良贷款率控制目标是多少？");
		TextView kept = content.findViewById(R.id.collect_tv), count = content.findViewById(R.id.collect_no_tv);
		waitFor(() -> content.findViewById(R.id.page_loading_layout).getVisibility() == View.GONE);
		int before = Integer.parseInt(count.getText().toString());
		content.findViewById(R.id.collect_layout).performClick();
		// Keeping raises the count by one and switches the label to the collected string.
		waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)) && kept.getText().toString().equals(content.getString(R.string.collected)));
		waitFor(() -> content.findViewById(R.id.collect_layout).isClickable()); // once the server has answered
		content.findViewById(R.id.collect_layout).performClick();
		// A second tap undoes the keep: the count returns to before and the label to the collect
		// string.
		waitFor(() -> count.getText().toString().equals(String.valueOf(before)) && kept.getText().toString().equals(content.getString(R.string.collect)));
	}

	@Test
	public void shareSendsTheQuestionAndCountsIt() throws Exception {
		Activity content = openReply(logIn("13800000002", "pass1234"), "公司下半年的拿地计划如何？");
		TextView shares = content.findViewById(R.id.share_no_tv);
		waitFor(() -> content.findViewById(R.id.page_loading_layout).getVisibility() == View.GONE);
		int before = Integer.parseInt(shares.getText().toString());
		content.findViewById(R.id.share_layout).performClick();
		// Sharing starts a chooser. The actual send intent is carried in its EXTRA_INTENT.
		Intent chooser = shadowOf(content).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text names the company and the question, says the company has answered, and
		// ends with a link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("投资者问万科A(000002):公司下半年的拿地计划如何？.万科A(000002)已答复,详见 http://"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/ircs/interaction/viewQuestionForSzse.do?questionId="));
		waitFor(() -> shares.getText().toString().equals(String.valueOf(before + 1)));
		// A fresh detail screen, opened with the same intent, shows the raised share count, so the
		// server recorded the share.
		Activity again = start(ContentActivity.class, content.getIntent());
		waitForText(root(again), "分享|" + (before + 1) + "|");
	}

	@Test
	public void newsPictureOpensZoomedAndATapCloses() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		ListView news = homeList(main, R.id.popwin_companynews_layout, R.id.company_news_listview);
		waitForRow(news, "本行一季度净利润同比增长，详情请见定期报告。");
		news.performItemClick(null, 0, 0);
		Activity content = StartApp.next(main);
		waitForText(root(content), "|公司声音详情||平安银行(000001)|关注：|2|+关注|平安银行(000001)||本行一季度净利润同比增长，详情请见定期报告。|5小时前|"
				+ "平安银行(000001)||本行一季度净利润同比增长。|6小时前|");
		content.findViewById(R.id.news_image_iv).performClick();
		Activity zoom = StartApp.next(content);
		// The viewer receives the large version of the picture, whose name ends in "-big.png".
		assertTrue(zoom.getIntent().getStringExtra("url").matches("http://irm.example/img/n/p\\d+-big.png"));
		Gallery gallery = zoom.findViewById(R.id.zoomimgui_gallery);
		// The first gallery child must hold a decoded 64 px wide bitmap, so the picture has loaded
		// before the tap.
		waitFor(() -> ((BitmapDrawable) ((ImageView) gallery.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 64);
		long now = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// A short tap, with 50 ms between down and up, closes the viewer.
		waitFor(zoom::isFinishing);
	}

	@Test
	public void publishedQuestionAwaitsReviewInMyQuestions() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		// The title's right button on the main screen opens the publish screen.
		main.findViewById(R.id.right_btn_tv).performClick();
		PublishActivity publish = (PublishActivity) StartApp.next(main);
		AutoCompleteTextView company = publish.findViewById(R.id.company_autotv);
		waitFor(() -> company.getAdapter() != null);
		// The typed letters must narrow the company adapter to exactly one entry before the popup
		// is opened.
		company.setText("NDSD");
		waitFor(() -> company.getAdapter().getCount() == 1);
		// Robolectric keeps windows GONE, so the field can't pop its suggestions up by itself.
		company.showDropDown();
		// The field's dropdown is the latest list popup created in the app, and this is where the
		// test reads it.
		ListPopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		waitFor(() -> suggestions.getListView().getChildCount() == 1);
		// A suggestion row shows the code and then the name.
		assertEquals("300750|宁德时代|", texts(suggestions.getListView()));
		suggestions.performItemClick(0);
		((TextView) publish.findViewById(R.id.publishui_content_et)).setText("电池回收业务进展如何？");
		publish.findViewById(R.id.right_btn_tv).performClick();
		// Sending closes the publish screen and shows a toast saying the question awaits review.
		waitFor(publish::isFinishing);
		assertEquals("您的问题已提交并等待审核中...", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.tab_my_rb).performClick();
		waitFor(() -> shown(root(main), R.id.txt_question) != null);
		main.findViewById(R.id.txt_question).performClick();
		waitFor(() -> shown(root(main), R.id.latestquestions_listview) != null);
		ListView mine = list(root(main), R.id.latestquestions_listview);
		waitForRow(mine, "电池回收业务进展如何？");
		// The question is listed first among the user's own questions, timed "刚刚" and sent from
		// Android.
		assertTrue(rows(mine).startsWith("长线老张|问|宁德时代(300750)|电池回收业务进展如何？|刚刚|来自Android|"));
	}

	@Test
	public void searchFindsQuestionsAndPostsByKeyword() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.tab_more_rb).performClick();
		waitFor(() -> shown(root(main), R.id.moreui_search_layout) != null);
		main.findViewById(R.id.moreui_search_layout).performClick();
		Activity search = StartApp.next(main);
		((TextView) search.findViewById(R.id.company_autotv)).setText("定期报告");
		search.findViewById(R.id.searchui_search_btn).performClick();
		ListView results = list(root(search), R.id.listview);
		waitForRow(results, "本行一季度净利润同比增长，详情请见定期报告。");
		// One keyword finds both a company post and a reply, so the search covers both kinds.
		assertTrue(rows(results).contains("感谢关注，本行将继续加强风险管控，具体指标请见定期报告。"));
	}

	@Test
	public void guestReadsTheLatestRepliesAndIsOfferedTheLoginForMore() throws Exception {
		// No logIn call precedes this test, so the backend is started here directly.
		Backend.start();
		newProcess(); // nobody logged in
		// The guide flag is set as LoginTest does, so launching skips the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("Preference_First_In", 0).edit().putBoolean("isFirstIn", false).commit();
		// With no stored account, the launch leads to the login screen.
		Activity login = StartApp.next(StartApp.launch());
		// This entry opens the latest replies without logging in.
		login.findViewById(R.id.txt_questions).performClick();
		Activity guest = StartApp.next(login);
		ListView replies = list(root(guest), R.id.latestreplies_listview);
		waitForRow(replies, "感谢关注，本行将继续加强风险管控");
		replies.performItemClick(null, 0, 0);
		guest.findViewById(R.id.right_btn_tv).performClick();
		// Neither the row tap nor the right button started an activity, so a guest gets no detail
		// or publish screen from them.
		assertNull(shadowOf(guest).getNextStartedActivity());
		// The options menu item with id 2 opens registration.
		assertTrue(shadowOf(guest).clickMenuItem(2));
		assertEquals(RegisterActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		guest.findViewById(R.id.left_btn_tv).performClick();
		// The left title button closes the guest screen.
		assertTrue(guest.isFinishing());
	}
}

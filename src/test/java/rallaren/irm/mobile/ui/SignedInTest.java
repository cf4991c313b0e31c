/*
 * Robolectric tests that sign a user in through the splash and then drive the screens that need a
 * session against the local backend. Each test first calls signedIn, which stores the account in
 * the app's preferences and returns the main screen. Tests that need the next request refused call
 * expireTokens only after that, because it reads the current token from EasyIRApplication.account.
 * The JVM-wide property backend.tokenSeconds and the backend's data outlive a test, so
 * tokensLastAgain and the finally blocks put both back.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import rallaren.irm.mobile.R;
import rallaren.irm.mobile.StartApp;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.data.Questions;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.FileUtil;

/** Jobs of a signed-in user against the stand-in backend: the session outlives its access token (code 4001 logs in again with the stored account), and the screens that rest on it. */
@RunWith(RobolectricTestRunner.class)
public class SignedInTest {

	/**
	 * Backend.start returns at once once its running property is set, so calling it again for each
	 * test class is cheap and keeps one server for the whole JVM.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@After
	public void tokensLastAgain() {
		// System properties outlive the test, so a test that failed after expireTokens would
		// otherwise leave the next test with tokens that are already expired.
		System.clearProperty("backend.tokenSeconds");
	}

	/** Starts the app with an account stored as the login stores it; the splash logs in and the main screen follows. */
	private static Activity signedIn(String user, String password) throws Exception {
		// The account goes in under the same preference names the login uses, so the splash finds
		// it and signs in by itself; isFirstIn set to false marks the first run as done.
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Preference_First_In", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		app.getSharedPreferences("Preference_Account", Context.MODE_PRIVATE).edit()
				.putString("Preference_UserName", user).putString("Preference_UserPwd", password).commit();
		// Robolectric keeps statics from test to test, so a profile cached by an earlier test is
		// dropped here and the main screen has to fetch its own.
		EasyIRApplication.myInfo = null;
		Activity main = StartApp.next(StartApp.launch());
		assertTrue(main instanceof MainActivity);
		return main;
	}

	/**
	 * Each round moves the main looper's clock on by 100 ms and sleeps 10 ms of real time so
	 * backend and network threads can answer. That gives at most 50 rounds, about 5 s of looper
	 * time, and the final assert fails the test if done never holds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Every token the backend gave out is expired; the next request meets code 4001. */
	private static String expireTokens() {
		System.setProperty("backend.tokenSeconds", "0");
		// The token from before renewal is returned so the caller can wait until the app holds a
		// different one.
		return EasyIRApplication.account.access_token;
	}

	/**
	 * index is the child's position in tabs_rg; the tests use 4 for More and 1 for the user's own
	 * page.
	 */
	private static void tapTab(Activity main, int index) {
		((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(index).performClick();
	}

	@Test
	public void aRequestThatMeetsAnExpiredTokenRenewsItAndKeepsTheAccount() throws Exception {
		Activity main = signedIn("13800000002", "pass1234");
		String expired = expireTokens();
		tapTab(main, 4); // More: its my-info request meets code 4001
		// A changed token is the sign that the 4001 reply led to a new login.
		waitFor(() -> !expired.equals(EasyIRApplication.account.access_token));
		// Cleared before the next request so the renewed token is accepted rather than refused
		// again.
		System.clearProperty("backend.tokenSeconds");
		assertEquals("13800000002", EasyIRApplication.account.account);
		assertEquals("pass1234", EasyIRApplication.account.password);

		// My page asks for my info again with the new token, rather than showing the failed reply.
		tapTab(main, 1);
		// txt_username is null until that page's fragment is in the view tree, so the lookup is
		// checked before its text is read.
		waitFor(() -> main.findViewById(R.id.txt_username) != null
				&& "价值先生".equals(((TextView) main.findViewById(R.id.txt_username)).getText().toString()));
	}

	/**
	 * The confirm field gets the same value as the new one. The test counts the screen finishing
	 * as success, so a refused change makes waitFor's assert fail.
	 */
	private static void changePassword(String old, String now) throws Exception {
		Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		((TextView) modify.findViewById(R.id.modifypwdui_oldpwd_et)).setText(old);
		((TextView) modify.findViewById(R.id.modifypwdui_newpwd_et)).setText(now);
		((TextView) modify.findViewById(R.id.modifypwdui_confirmpwd_et)).setText(now);
		modify.findViewById(R.id.right_btn_tv).performClick();
		waitFor(modify::isFinishing);
	}

	@Test
	public void aPasswordChangedInTheAppIsTheOneThatRenewsTheToken() throws Exception {
		Activity main = signedIn("13800000003", "zhang888");
		// The backend keeps this change for the rest of the JVM, so the finally block changes the
		// password back for later tests that sign in with zhang888.
		changePassword("zhang888", "zhang999");
		try {
			String expired = expireTokens();
			tapTab(main, 4);
			waitFor(() -> !expired.equals(EasyIRApplication.account.access_token));
			// The renewal must use the password the app stored after the change, not the one
			// signedIn put in the preferences.
			assertEquals("zhang999", EasyIRApplication.account.password);
		} finally {
			System.clearProperty("backend.tokenSeconds");
			changePassword("zhang999", "zhang888");
		}
	}

	@Test
	public void aTouchOnThePasswordScreensTitleBarBeforeAnyFieldHasFocusIsIgnored() {
		Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		View bar = modify.findViewById(R.id.title_layout);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		// between the back button and the title
		float x = at[0] + (modify.findViewById(R.id.left_btn_tv).getRight() + modify.findViewById(R.id.title_tv).getLeft()) / 2f;
		long now = SystemClock.uptimeMillis();
		// false from dispatchTouchEvent means no view took the down event.
		assertFalse(modify.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, at[1] + bar.getHeight() / 2f, 0)));
	}

	private static ListView list(Activity activity, int id) {
		View view = activity.findViewById(id);
		// null while the fragment holding the list has not made its view yet, which lets waitFor
		// conditions poll safely.
		return view == null ? null : ((PullToRefreshListView) view).getRefreshableView();
	}

	@Test
	public void aSearchOfAllContentListsItsHitsNewestFirst() throws Exception {
		Activity main = signedIn("13800000001", "abc12345");
		tapTab(main, 4);
		waitFor(() -> main.findViewById(R.id.moreui_search_layout) != null);
		main.findViewById(R.id.moreui_search_layout).performClick();
		SearchActivity search = (SearchActivity) StartApp.next(main);
		((TextView) search.findViewById(R.id.company_autotv)).setText("公司");
		search.findViewById(R.id.searchui_search_btn).performClick();
		ListView hits = list(search, R.id.listview);
		waitFor(() -> hits.getAdapter().getCount() > 2); // a question and two company news
		// Each neighbouring pair must be strictly newer first, so two hits with the same time also
		// fail.
		for (int i = 1; i < hits.getAdapter().getCount(); i++) {
			assertTrue(search.getItemTime(hits.getAdapter().getItem(i - 1)).compareTo(search.getItemTime(hits.getAdapter().getItem(i))) > 0);
		}
	}

	@Test
	public void aSearchOfAllContentPagesThroughEveryHitOnce() throws Exception {
		Activity main = signedIn("13800000001", "abc12345");
		tapTab(main, 4);
		waitFor(() -> main.findViewById(R.id.moreui_search_layout) != null);
		main.findViewById(R.id.moreui_search_layout).performClick();
		SearchActivity search = (SearchActivity) StartApp.next(main);
		((TextView) search.findViewById(R.id.company_autotv)).setText("纪要");
		search.findViewById(R.id.searchui_search_btn).performClick();
		// The first page holds 10 hits; pullUp asks for the next one and waits until 15 rows show.
		waitFor(() -> list(search, R.id.listview).getAdapter().getCount() == 10);
		Screens.pullUp(search.getWindow().getDecorView(), R.id.listview, 15);
		ListView hits = list(search, R.id.listview);
		// Checking all 15 rows across the page boundary catches a hit that comes back on both
		// pages, since its time would not be strictly older.
		for (int i = 1; i < 15; i++) {
			assertTrue(search.getItemTime(hits.getAdapter().getItem(i - 1)).compareTo(search.getItemTime(hits.getAdapter().getItem(i))) > 0);
		}
	}

	@Test
	public void theCompanyNameInANewsDetailOpensTheCompany() throws Exception {
		MainActivity main = (MainActivity) signedIn("13800000001", "abc12345");
		main.switchFragment(new CompanyNewsFragment(), 0);
		waitFor(() -> list(main, R.id.company_news_listview) != null && list(main, R.id.company_news_listview).getCount() > 0);
		// position 0 opens the first news item; StartApp.next gives the screen that the click
		// started.
		list(main, R.id.company_news_listview).performItemClick(null, 0, 0);
		Activity detail = StartApp.next(main);
		assertTrue(detail instanceof ContentActivity);
		detail.findViewById(R.id.company_name_tv).performClick();
		assertTrue(StartApp.next(detail) instanceof CompanyModuleActivity);
	}

	@Test
	public void theRefreshButtonOfACachedListOfMostSatisfactoryRepliesStopsTurningOnceTheListIsFetched() throws Exception {
		MainActivity main = (MainActivity) signedIn("13800000001", "abc12345");
		// Waiting for the latest replies to load also makes sure their cache exists before it is
		// copied.
		waitFor(() -> list(main, R.id.latestreplies_listview).getCount() > 0);
		// the list that an earlier session saved
		FileUtil.saveCache(main, "MostSatisfactoryRepliessFragment", FileUtil.readCacheData(main, "LatestRepliesFragment", Questions.class));
		main.switchFragment(new MostSatisfactoryRepliessFragment(), 0);
		// One task at a time, rather than waitFor, so the list's adapter is seen while it still
		// holds the cached data and before the fetched answer replaces it.
		while (list(main, R.id.satisfactoryreplies_listview) == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		ListAdapter cached = list(main, R.id.satisfactoryreplies_listview).getAdapter();
		// A new adapter instance marks the fetched list replacing the cached one.
		waitFor(() -> list(main, R.id.satisfactoryreplies_listview).getAdapter() != cached); // the fetched list
		// No animation left on the title bar's left view means the refresh button stopped turning.
		assertNull(main.leftTextView.getAnimation());
	}
}

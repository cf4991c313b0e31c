/*
 * Checks the two ways into the main screen: typing credentials on the login screen, and the splash
 * logging in with an account stored in shared preferences. The backend is started once for the
 * whole class. Before each test the guide flag is cleared so that startup skips the guide. The
 * server answers off the main thread, so the tests poll the main looper in 100 ms steps with short
 * real sleeps until the expected state appears.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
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
import rallaren.irm.mobile.data.QuestionItem;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;

/** Logging in against the stand-in backend with its seeded accounts, from the login screen and from the splash. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void startBackend() {
		// Runs once before any test in the class, so both tests talk to the same running backend.
		Backend.start();
	}

	/**
	 * Both preference files the app reads are opened private to the app, under the names used
	 * below.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Before
	public void guideSeen() {
		// commit writes synchronously, so the flag is in place before any activity is built.
		prefs("Preference_First_In").edit().putBoolean("isFirstIn", false).commit();
	}

	@Test
	public void loginScreenRefusesAWrongPasswordThenOpensTheMainScreen() throws Exception {
		// setup() drives the activity through create, start and resume, so its views exist and are
		// ready for taps.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView username = login.findViewById(R.id.usernameTxt), password = login.findViewById(R.id.passwordTxt);
		username.setText("13800000001");
		password.setText("wrong-password");
		login.findViewById(R.id.loginBtn).performClick();
		// Up to 50 rounds, each advancing the looper by 100 ms and sleeping 10 ms of real time.
		// The loop stops as soon as the wrong password sets an error, or after about 0.5 s of real
		// waiting.
		for (int i = 0; i < 50 && password.getError() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertNotNull(password.getError());

		// The same screen is reused. The correct password is typed over the wrong one.
		password.setText("abc12345");
		login.findViewById(R.id.loginBtn).performClick();
		assertTrue(StartApp.next(login) instanceof MainActivity);
		// A successful login stores the user name under "Preference_UserName", which the splash
		// reads on the next start.
		assertEquals("13800000001", prefs("Preference_Account").getString("Preference_UserName", null));
		// The access token is kept on the application-wide account object, where later requests
		// can find it.
		assertNotNull(EasyIRApplication.account.access_token);
	}

	@Test
	public void splashLogsInWithTheStoredAccountAndListsTheLatestReplies() throws Exception {
		// The name and password are stored as a successful login would store them, so the splash
		// can log in without the login screen.
		prefs("Preference_Account").edit().putString("Preference_UserName", "13800000002")
				.putString("Preference_UserPwd", "pass1234").commit();
		// launch starts the app's first screen, and next follows it to the screen it opened.
		Activity main = StartApp.next(StartApp.launch());
		assertTrue(main instanceof MainActivity);

		// The pull-to-refresh view wraps the real ListView, so the adapter is read from
		// getRefreshableView.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.latestreplies_listview)).getRefreshableView();
		// The loop waits for at least 3 items, or for 50 rounds if they never arrive. The adapter
		// may still be null early on.
		for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		assertEquals(3, list.getAdapter().getCount());
		QuestionItem latest = (QuestionItem) list.getAdapter().getItem(0);
		// Item 0 is the newest, and its first reply carries the expected text.
		assertEquals("感谢关注，本行将继续加强风险管控，具体指标请见定期报告。", latest.apiReplies.get(0).replyContent);
	}
}

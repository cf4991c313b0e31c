/*
 * Runs the account flows end to end through Robolectric screens against the backend: registering
 * with an SMS code, recovering a password, changing settings, the email and portraits, changing
 * the password, and the about and agreement pages. Before each test the backend starts,
 * Screens.newProcess runs and the guide is marked as seen. Codes and passwords that the backend
 * sends are read by sent, which redirects System.out and matches the log. Screens are chained with
 * StartApp.next or built with Screens.start. Results are checked through toasts, field errors,
 * started intents and the stored preferences.
 */
package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rallaren.irm.mobile.ui.Screens.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import rallaren.irm.mobile.R;
import rallaren.irm.mobile.StartApp;
import rallaren.irm.mobile.data.EasyIRApplication;

/** The account jobs: registering with an SMS code, a forgotten password, settings and a new password, about and the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Opens the app's private preferences by name; they hold the guide flag and the stored
	 * account.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Before
	public void guideSeen() {
		Backend.start();
		newProcess();
		// commit writes synchronously, so every screen built afterwards already sees the guide as
		// seen.
		prefs("Preference_First_In").edit().putBoolean("isFirstIn", false).commit();
	}

	private static void type(Activity activity, int field, String text) {
		((TextView) activity.findViewById(field)).setText(text);
	}

	/** Taps view and returns the first group of pattern in what the backend then sends (its log stands for SMS and mail). */
	private static String sent(Activity activity, int view, String pattern) throws InterruptedException {
		// The real stdout is kept and restored in finally, even when waitFor fails.
		PrintStream stdout = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush pushes each printed line into the buffer at once, and UTF-8 is used for both
		// writing and reading it.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			activity.findViewById(view).performClick();
			Pattern p = Pattern.compile(pattern);
			// waitFor polls the growing log until the pattern appears; the match is then repeated,
			// because the matcher inside the lambda is discarded.
			waitFor(() -> p.matcher(log.toString(StandardCharsets.UTF_8)).find());
			Matcher found = p.matcher(log.toString(StandardCharsets.UTF_8));
			found.find();
			// Group 1 is the first capture, for example the six digits of "(\\d{6})".
			return found.group(1);
		} finally {
			System.setOut(stdout);
		}
	}

	@Test
	public void registerRefusesAKnownPhoneThenSendsAnSmsCode() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		type(register, R.id.usernameTxt, "13800000001");
		type(register, R.id.passwordTxt, "secret123");
		type(register, R.id.confirmPwdTxt, "secret123");
		((CheckBox) register.findViewById(R.id.remeber_protocol)).setChecked(true);
		register.findViewById(R.id.nextBtn).performClick();
		TextView phone = register.findViewById(R.id.usernameTxt);
		// The refusal of a known phone arrives as an error on the phone field, not as a toast.
		waitFor(() -> phone.getError() != null);
		assertEquals("该手机号已注册", phone.getError().toString());

		phone.setText("13900000001");
		// For a new number the code is sent, and ValidateActivity is started with the phone and
		// password as extras.
		sent(register, R.id.nextBtn, "SMS to 13900000001: verification code (\\d{6})");
		Activity validate = StartApp.next(register);
		assertTrue(validate instanceof ValidateActivity);
		assertEquals("13900000001", validate.getIntent().getStringExtra("username"));
		assertEquals("secret123", validate.getIntent().getStringExtra("password"));
	}

	@Test
	public void smsCheckRefusesAWrongCodeAndANicknameCompletesTheAccount() throws Exception {
		ValidateActivity validate = start(ValidateActivity.class,
				new Intent().putExtra("username", "13900000002").putExtra("password", "secret123"));
		// Advancing the main looper's clock 61 seconds makes the resend button usable without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the resend button waits a minute
		String code = sent(validate, R.id.reSendCodeBtn, "SMS to 13900000002: verification code (\\d{6})");
		type(validate, R.id.validCodeTxt, code.equals("000000") ? "111111" : "000000");
		validate.findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(validate, R.id.validCodeTxt, code);
		validate.findViewById(R.id.confirmBtn).performClick();
		Activity complete = StartApp.next(validate);
		assertTrue(complete instanceof CompleteRegActivity);
		type(complete, R.id.nicknameTxt, "新股民");
		complete.findViewById(R.id.completeBtn).performClick();
		assertTrue(StartApp.next(complete) instanceof MainActivity);
		// After completion the user name is stored in preferences and the application's account
		// holds the nickname.
		assertEquals("13900000002", prefs("Preference_Account").getString("Preference_UserName", null));
		assertEquals("新股民", EasyIRApplication.account.nickName);
	}

	@Test
	public void forgottenPasswordIsReplacedByOneThatLogsIn() throws Exception {
		FindPswActivity find = start(FindPswActivity.class, new Intent());
		type(find, R.id.accountTxt, "19900000000");
		// The check field is filled with the text that verifyNoBtn shows, so only the account
		// decides the outcome.
		type(find, R.id.verifyTxt, ((TextView) find.findViewById(R.id.verifyNoBtn)).getText().toString());
		find.findViewById(R.id.findPswBtn).performClick();
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));

		type(find, R.id.accountTxt, "zhao@example.com");
		type(find, R.id.verifyTxt, ((TextView) find.findViewById(R.id.verifyNoBtn)).getText().toString());
		// The backend mails an eight-digit password, which is then used to log in on the screen
		// that follows.
		String password = sent(find, R.id.findPswBtn, "message to zhao@example.com: your new password is (\\d{8})");
		Activity login = StartApp.next(find);
		assertTrue(login instanceof FindPswLoginActivity);
		type(login, R.id.usernameTxt, "zhao@example.com");
		type(login, R.id.passwordTxt, password);
		login.findViewById(R.id.loginBtn).performClick();
		assertTrue(StartApp.next(login) instanceof MainActivity);
	}

	@Test
	public void settingsKeepANewEmail() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.tab_my_rb).performClick();
		waitFor(() -> shown(root(main), R.id.txt_user_setting) != null);
		main.findViewById(R.id.txt_user_setting).performClick();
		Activity setting = StartApp.next(main);
		// Texts are joined with "|", and the empty segment after the email label shows the email
		// is not set yet.
		waitForText(root(setting), "|昵称|长线老张|修改密码|手机|13800000003|邮箱||");
		type(setting, R.id.setui_email_tv, "zhang@example.com");
		setting.findViewById(R.id.right_btn_tv).performClick();
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

		EasyIRApplication.myInfoInTimeMilli -= 6 * 60 * 1000; // six minutes on, the app asks the server again
		// A fresh settings screen must now show the email the server stored, not one held from
		// before.
		Activity again = start(SettingActivity.class, new Intent());
		waitForText(root(again), "zhang@example.com");
	}

	@Test
	public void portraitsSetAnApprovedOneAndUploadANewOne() throws Exception {
		logIn("13800000001", "abc12345");
		SettingActivity setting = start(SettingActivity.class, new Intent());
		GridView portraits = setting.findViewById(R.id.setui_headimg_gv);
		waitFor(() -> portraits.getChildCount() == 3);
		// Ticking the first tile's checkbox sets that portrait; tapping the third tile opens a
		// dialog, whose item 1 starts a picker for a result.
		portraits.getChildAt(0).findViewById(R.id.headportrait_cb).performClick();
		portraits.performItemClick(portraits.getChildAt(2), 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
		// The picker's "output" extra names the file to fill, so a bundled drawable is copied
		// there as the picked image.
		Files.copy(Paths.get("src/main/res/drawable/newsimg_default.png"), Paths.get(((Uri) pick.getParcelableExtra("output")).getPath()));
		// Delivering RESULT_OK makes the screen upload that file, and the toast confirms it.
		shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, new Intent());
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

		EasyIRApplication.myInfoInTimeMilli -= 6 * 60 * 1000; // six minutes on, the app asks the server again
		SettingActivity again = start(SettingActivity.class, new Intent());
		GridView now = again.findViewById(R.id.setui_headimg_gv);
		waitFor(() -> now.getAdapter().getCount() == 3); // in use, under review, uploaded: the most there may be, no add tile
		// After reloading, the first tile is checked and the third shows its checkbox.
		assertTrue(((CheckBox) now.getAdapter().getView(0, null, now).findViewById(R.id.headportrait_cb)).isChecked());
		assertEquals(View.VISIBLE, now.getAdapter().getView(2, null, now).findViewById(R.id.headportrait_cb).getVisibility());
	}

	/** Logs in on the login screen: true when the main screen comes, false when the password is refused. */
	private static boolean logsIn(String user, String password) throws InterruptedException {
		Activity login = start(LoginActivity.class, new Intent());
		type(login, R.id.usernameTxt, user);
		type(login, R.id.passwordTxt, password);
		login.findViewById(R.id.loginBtn).performClick();
		TextView field = login.findViewById(R.id.passwordTxt);
		// peek leaves the started intent queued, so it can be read once the wait is over.
		waitFor(() -> field.getError() != null || shadowOf(login).peekNextStartedActivity() != null);
		// Logging in succeeds only when the password field has no error and the started screen is
		// MainActivity.
		return field.getError() == null
				&& shadowOf(login).getNextStartedActivity().getComponent().getClassName().equals(MainActivity.class.getName());
	}

	@Test
	public void passwordChangeRefusesAWrongOldOneAndTheNewOneLogsIn() throws Exception {
		assertTrue(logsIn("13800000005", "qian5555"));
		Activity modify = start(ModifyPwdActivity.class, new Intent());
		type(modify, R.id.modifypwdui_oldpwd_et, "wrong5555");
		type(modify, R.id.modifypwdui_newpwd_et, "qian6666");
		type(modify, R.id.modifypwdui_confirmpwd_et, "qian6666");
		modify.findViewById(R.id.right_btn_tv).performClick();
		TextView old = modify.findViewById(R.id.modifypwdui_oldpwd_et);
		waitFor(() -> old.getError() != null);
		assertEquals("原密码错误", old.getError().toString());

		old.setText("qian5555");
		modify.findViewById(R.id.right_btn_tv).performClick();
		waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new password replaces the stored one; then the old one is refused and the new one
		// logs in.
		assertEquals("qian6666", prefs("Preference_Account").getString("Preference_UserPwd", null));
		assertFalse(logsIn("13800000005", "qian5555"));
		assertTrue(logsIn("13800000005", "qian6666"));
	}

	@Test
	public void aboutShowsTheVersionAndWritesAMail() throws Exception {
		MainActivity main = logIn("13800000003", "zhang888");
		main.findViewById(R.id.tab_more_rb).performClick();
		waitFor(() -> shown(root(main), R.id.moreui_about_layout) != null);
		main.findViewById(R.id.moreui_about_layout).performClick();
		Activity about = StartApp.next(main);
		// The about screen's joined texts include the version line and the contact address.
		assertTrue(texts(root(about)).contains("|关于我们||互动易|版本：1.0|irm@example.com|"));
		about.findViewById(R.id.aboutusui_email).performClick();
		// Tapping the address starts an ACTION_SENDTO intent with a mailto URI for it.
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:irm@example.com", mail.getDataString());
	}

	@Test
	public void agreementFromTheRegisterScreenShowsTheBundledText() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		register.findViewById(R.id.agreementTxt).performClick();
		Activity agreement = StartApp.next(register);
		WebView page = agreement.findViewById(R.id.agreement_WebVeiw);
		// The agreement page loads the bundled asset, and the asset itself is read to confirm it
		// holds the heading.
		assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(new String(agreement.getAssets().open("agreement.html").readAllBytes(), StandardCharsets.UTF_8).contains("<h3>用户协议</h3>"));
	}
}

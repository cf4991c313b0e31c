package rallaren.irm.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.ui.GuideActivity;
import rallaren.irm.mobile.ui.LoginActivity;
import rallaren.irm.mobile.ui.WelcomeActivity;

/** The app starts from its launcher: the guide on the first run, then the login without an account. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void firstRunShowsTheGuideThenTheLogin() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof EasyIRApplication);
		Activity splash = StartApp.launch();
		assertTrue(splash instanceof WelcomeActivity);
		Activity guide = StartApp.next(splash);
		assertTrue(guide instanceof GuideActivity);
		guide.findViewById(R.id.guide_start_btn).performClick();
		assertTrue(StartApp.next(guide) instanceof LoginActivity);

		// The guide is seen and no account is stored: the splash leads to the login.
		assertTrue(StartApp.next(StartApp.launch()) instanceof LoginActivity);
	}
}

package rallaren.irm.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;
import rallaren.irm.mobile.ui.GuideActivity;
import rallaren.irm.mobile.ui.LoginActivity;

/**
 * The start command (README, "Start"): starts the app the way Android does, from the manifest's
 * launcher Activity (or the declared Activity that -Dstart.activity names) in the process of its
 * Application, follows each screen that the app starts, and prints what each one shows (and a
 * dialog over it), with a picture of it in target/screens/. It starts the stand-in backend first.
 * On the guide it taps the start button, on the login it logs in with a seeded account, and on
 * the user agreement it agrees, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/** How long, in real time, a screen may take to start the next one (a server may answer). */
	private static final long WAIT_MILLIS = 5000;

	@Test
	public void start() throws Exception {
		Backend.start();
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		int n = 0;
		String name = System.getProperty("start.activity");
		for (Activity activity = name == null || name.isEmpty() ? launch() : launch(name); activity != null; activity = next(activity)) {
			settle();
			show(activity, ++n);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				StringBuilder texts = new StringBuilder();
				collectTexts(dialog.getWindow().getDecorView(), texts);
				System.out.println("  dialog:" + texts);
			}
			if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agree_btn) != null) {
				System.out.println("  tap: agree");
				dialog.findViewById(R.id.agree_btn).performClick();
			} else if (activity instanceof GuideActivity) {
				System.out.println("  tap: the guide's start button");
				activity.findViewById(R.id.guide_start_btn).performClick();
			} else if (activity instanceof LoginActivity) {
				System.out.println("  type: the seeded account 13800000001 / abc12345, tap: login");
				((TextView) activity.findViewById(R.id.usernameTxt)).setText("13800000001");
				((TextView) activity.findViewById(R.id.passwordTxt)).setText("abc12345");
				activity.findViewById(R.id.loginBtn).performClick();
			}
		}
	}

	/** Runs the main thread for a second of real time, so that the server's answers are shown. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** Starts the Activity that the manifest names for MAIN/LAUNCHER, as the home screen does. */
	public static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		ActivityInfo launcher = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		return start(intent.setClassName(launcher.packageName, launcher.name));
	}

	/** Starts a declared Activity by its class name, as Android starts one that an Intent names. */
	public static Activity launch(String name) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(context.getPackageName(), name);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new IllegalArgumentException(name + " is not declared in the manifest");
		}
		return start(intent);
	}

	/**
	 * Runs the app's main thread (its clock going on) until activity starts another screen, and
	 * starts that one, its window focused as the top screen is; null when none comes within WAIT_MILLIS.
	 */
	public static Activity next(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return start(intent);
			}
			Thread.sleep(10);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the screen's name and texts, and saves its picture. */
	private static void show(Activity activity, int n) throws Exception {
		View decor = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(decor, texts);
		System.out.println(n + ". " + activity.getClass().getSimpleName() + ":" + texts);
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + file.getPath());
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			CharSequence text = textView.getText().length() > 0 || !(view instanceof EditText)
					? textView.getText() : "[" + textView.getHint() + "]";
			if (text != null && text.length() > 0) {
				texts.append(" | ").append(text.toString().trim());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

package rallaren.irm.mobile.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import rallaren.irm.mobile.StartApp;
import rallaren.irm.mobile.controller.UpdateManager;
import rallaren.irm.mobile.data.EasyIRApplication;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshBase;
import rallaren.irm.mobile.pulltorefresh.PullToRefreshListView;
import rallaren.irm.mobile.util.CommonUtils;
import rallaren.irm.mobile.util.SkinUtil;
import rallaren.irm.mobile.util.VolleyUtil;

/** What the job tests share: a start logged in through the splash, and running the app until its screen shows the server's answer. */
final class Screens {
	private Screens() {
	}

	/** Starts the backend and the app with a stored account; the splash logs in and the main screen comes. */
	static MainActivity logIn(String user, String password) throws InterruptedException {
		Backend.start();
		newProcess();
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("Preference_First_In", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		app.getSharedPreferences("Preference_Account", Context.MODE_PRIVATE).edit()
				.putString("Preference_UserName", user).putString("Preference_UserPwd", password).commit();
		return (MainActivity) StartApp.next(StartApp.launch());
	}

	/**
	 * Empties what the app keeps in statics, as a new process of it would start. Robolectric keeps
	 * them from test to test, while it empties the main thread's queue (so Volley's image loader,
	 * which posts its answers there once at a time, would wait for ever); and a tap of an earlier
	 * test less than a second before would count as a double tap.
	 */
	static void newProcess() {
		EasyIRApplication.account = null;
		EasyIRApplication.myInfo = null;
		ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime2", 0L);
		ReflectionHelpers.setStaticField(UpdateManager.class, "isChecking", false);
		RequestQueue data = ReflectionHelpers.getStaticField(VolleyUtil.class, "dataRequestQueue");
		ImageLoader images = ReflectionHelpers.getStaticField(VolleyUtil.class, "imageLoader");
		if (data != null) {
			data.stop();
		}
		if (images != null) {
			ReflectionHelpers.<RequestQueue>getField(images, "mRequestQueue").stop();
		}
		ReflectionHelpers.setStaticField(VolleyUtil.class, "dataRequestQueue", null);
		ReflectionHelpers.setStaticField(VolleyUtil.class, "imageLoader", null);
		ReflectionHelpers.setStaticField(SkinUtil.class, "skinPreference", null);
		SkinUtil.init(RuntimeEnvironment.getApplication()); // as the Application's onCreate does
	}

	/** Starts an Activity of the app as another screen of it does. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main thread, its clock going on, until done holds (at most 5 s of real time). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The window of an Activity, as the user sees it. */
	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Waits until the view shows text. */
	static void waitForText(View view, String text) throws InterruptedException {
		for (int i = 0; i < 250 && !texts(view).contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(text + " not in " + texts(view), texts(view).contains(text));
	}

	/** What the latest popup window shows. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The list inside the shown pull-to-refresh list of that id. */
	static ListView list(View root, int id) {
		return ((PullToRefreshListView) shown(root, id)).getRefreshableView();
	}

	/** Pulls the shown pull-to-refresh list of that id up, as a drag past its end does, and waits for the next page. */
	static void pullUp(View root, int id, int rows) throws InterruptedException {
		PullToRefreshListView pulled = (PullToRefreshListView) shown(root, id);
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(pulled, "onRefreshListener").onPullUpToRefresh(pulled);
		waitFor(() -> pulled.getRefreshableView().getAdapter().getCount() == rows);
	}

	/** The shown view of that id (a hidden fragment may hold another), or null. */
	static View shown(View view, int id) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of every row of a list, as its adapter draws them, each row ending in a new line. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return out.toString();
	}

	/** Waits until the list shows text in one of its rows. */
	static void waitForRow(ListView list, String text) throws InterruptedException {
		for (int i = 0; i < 250 && !rows(list).contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(text + " not in " + rows(list), rows(list).contains(text));
	}

	/** The texts of the shown views, each followed by '|'. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

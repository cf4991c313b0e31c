// Stand-in for Baidu Mobile Statistics (Baidu Mobstat SDK), which no registry serves: the
// members that the app calls. It reports nothing to a server; it logs each page and event.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class StatService {
	private static final String TAG = "StatService";

	public static void onResume(Context context) {
		Log.d(TAG, "page start " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "page end " + context.getClass().getSimpleName());
	}

	public static void onResume(Fragment fragment) {
		Log.d(TAG, "page start " + fragment.getClass().getSimpleName());
	}

	public static void onPause(Fragment fragment) {
		Log.d(TAG, "page end " + fragment.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}
}

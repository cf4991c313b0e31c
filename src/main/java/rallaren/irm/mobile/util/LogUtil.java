/*
 * Four level methods share one pattern: check Constant.DEBUG, then pass the message to the
 * matching Log call. String.valueOf makes a null msg print as the text "null" instead of reaching
 * Log as null.
 */
package rallaren.irm.mobile.util;

import android.util.Log;

/**
 * android.util.Log behind the app's debug switch, Constant.DEBUG.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (Constant.DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}

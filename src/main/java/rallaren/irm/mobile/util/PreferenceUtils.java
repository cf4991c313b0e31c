/*
 * Each call opens the named SharedPreferences file in private mode and reads or writes a single
 * key. Nothing is cached here, so a getter sees whatever the last setter committed to that file.
 */
package rallaren.irm.mobile.util;

import android.content.Context;

/**
 * One value in a named SharedPreferences file.
 */
public class PreferenceUtils {

	/**
	 * If the key holds a value of another type, SharedPreferences throws ClassCastException
	 * instead of returning defValue.
	 */
	public static boolean getPrefBoolean(Context context, String fileName, String key, boolean defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void setPrefBoolean(Context context, String fileName, String key, boolean value) {
		// commit() writes to storage on the calling thread before returning, so a getter called
		// right after sees the new value.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static int getPrefInt(Context context, String fileName, String key, int defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public static void setPrefInt(Context context, String fileName, String key, int value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
}

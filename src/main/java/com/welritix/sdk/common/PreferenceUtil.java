/*
 * Reads and writes single long or string values in a named, app-private SharedPreferences file,
 * swallowing any Throwable so callers never see an exception. Getters return the caller's default
 * when the read throws, and savers call commit(), which writes synchronously on the calling thread
 * and drops the value silently on failure.
 */
package com.welritix.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    public static long getPrefAsLong(Context context, String field, String key, long defValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences(field, Context.MODE_PRIVATE);
            return settings.getLong(key, defValue);
        } catch (Throwable throwable) {
        }
        // Reached only when the read threw, for example getLong on a key stored as a string throws
        // ClassCastException, so the default is returned.
        return defValue;
    }

    public static String getPrefAsString(Context context, String field, String key, String defValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences(field, Context.MODE_PRIVATE);
            return settings.getString(key, defValue);
        } catch (Throwable throwable) {
        }
        return defValue;
    }

    public static void savePref(Context context, String field, String key, long value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(field, Context.MODE_PRIVATE);
            settings.edit().putLong(key, value).commit();
        } catch (Throwable throwable) {
        }
    }

    public static void savePref(Context context, String field, String key, String value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(field, Context.MODE_PRIVATE);
            settings.edit().putString(key, value).commit();
        } catch (Throwable throwable) {
        }
    }
}

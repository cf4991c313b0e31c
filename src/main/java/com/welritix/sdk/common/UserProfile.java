/*
 * Gathers parts of a user data report. Location comes back as an empty array and active apps as
 * three null rows. Account data holds only dual-SIM info from NetworkProfile, wrapped in a single
 * entry with type "sim".
 */
package com.welritix.sdk.common;

import android.content.Context;

import com.welritix.sdk.module.ModuleSDKException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：用来生成用户数据报告
 *
 */

public class UserProfile {

    public static JSONArray getUserLocationAsJson(Context context) {
        JSONArray res = new JSONArray();
        return res;
    }

    public static Long[][] getActiveApps(Context context) {
        // Allocates three outer slots, each left null, with no inner arrays.
        return new Long[3][];
    }

    public static JSONArray getAccountsAsJson(Context context) {
        try {
            JSONArray result = new JSONArray();
            JSONArray sim = NetworkProfile.tryGetDoubleSimInfo(context);
            if (sim.length() > 0) {
                JSONObject obj = new JSONObject();
                obj.put("type", "sim");
                obj.put("extra", sim);
                result.put(obj);
            }
            if (result.length() > 0) {
                return result;
            }
        } catch (Throwable e) {
            ModuleSDKException.postSDKError(e);
        }
        // Returns null rather than an empty array when no SIM data exists or any step threw; a
        // thrown error is first passed to postSDKError.
        return null;
    }

}

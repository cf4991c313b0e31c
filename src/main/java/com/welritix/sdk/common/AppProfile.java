/*
 * Reports facts about the running app's package: its label, version code and name, install and
 * update times, first signing certificate, APK size and package name. A lazily created singleton
 * caches one PackageInfo that includes signatures. Each method that reads it calls checkAndInit
 * first, which loads it once under a lock. Each getter catches any Throwable and returns a
 * fallback value instead, such as -1, null, "unknown" or an empty string. The cached info is never
 * refreshed, so later calls with another context still see the first package's data.
 */
package com.welritix.sdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;

public class AppProfile {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile AppProfile instance = null;
    public PackageInfo pi = null;

    /**
     * Synchronized so that concurrent callers fetch the info only once. Once pi is set, this
     * returns true without touching the context, and it returns false only if the fetch throws.
     */
    private synchronized boolean checkAndInit(Context context) {
        boolean initialized;
        try {
            if (this.pi == null) {
                // 64 = PackageManager.GET_SIGNATURES
                this.pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            }
            initialized = true;
        } catch (Throwable e) {
            initialized = false;
        }
        return initialized;
    }

    public static AppProfile getInstance() {
        if (instance == null) {
            synchronized (AppProfile.class) {
                if (instance == null) {
                    instance = new AppProfile();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the label directly from the context, so it does not need the cached package info.
     */
    public String getAppName(Context context) {
        try {
            if (context == null) {
                return null;
            }
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public int getAppVersionCode(Context context) {
        try {
            if (context == null) {
                return -1;
            }
            if (!checkAndInit(context)) {
                return -1;
            }
            return this.pi.versionCode;
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getAppVersionName(Context context) {
        try {
            if (context == null) {
                return "unknown";
            }
            if (!checkAndInit(context)) {
                return "unknown";
            }
            return this.pi.versionName;
        } catch (Throwable e) {
            return "unknown";
        }
    }

    public long getFirstInstallTime(Context context) {
        try {
            if (context == null) {
                return -1;
            }
            if (!checkAndInit(context)) {
                return -1;
            }
            // When the API check fails, this returns -1, the same value used for errors.
            if (Utils.isApiLevelAbove(9)) {
                return this.pi.firstInstallTime;
            }
            return -1;
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getInstallFileSignature(Context context) {
        try {
            if (context == null) {
                return null;
            }
            if (!checkAndInit(context)) {
                return null;
            }
            // Only the first signature is used, as hex text; an empty array gives null.
            Signature[] s = this.pi.signatures;
            if (s.length < 1) {
                return null;
            }
            StringBuffer hexString = new StringBuffer().append(s[0].toCharsString());
            return hexString.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public long getInstallFileSize(Context context) {
        try {
            if (context == null) {
                return -1;
            }
            // Uses the size in bytes of the installed file at sourceDir, read straight from disk
            // without the cache.
            return new File(context.getApplicationInfo().sourceDir).length();
        } catch (Throwable e) {
            return -1;
        }
    }

    public long getLastUpdateTime(Context context) {
        try {
            if (context == null) {
                return -1;
            }
            if (!checkAndInit(context)) {
                return -1;
            }
            if (Utils.isApiLevelAbove(9)) {
                return this.pi.lastUpdateTime;
            }
            return -1;
        } catch (Throwable e) {
            return -1;
        }
    }

    public String getPackageName(Context context) {
        try {
            if (context == null) {
                return null;
            }
            return context.getPackageName();
        } catch (Throwable e) {
            // A null context gives null here, but a thrown error gives an empty string.
            return "";
        }
    }
}

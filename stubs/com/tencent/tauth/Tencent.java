package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK (no registry serves it): a share is handed to the QQ app by an intent,
 * as the SDK does; without QQ on the device the listener hears an error.
 */
public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Uri uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath("to_fri")
                .appendQueryParameter("share_id", appId)
                .appendQueryParameter("url", params.getString("targetUrl"))
                .appendQueryParameter("title", params.getString("title"))
                .appendQueryParameter("description", params.getString("summary"))
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(QQ_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
        }
    }
}

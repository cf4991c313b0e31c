package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's set-up calls. The X5 core (a native browser engine) cannot be had; the
 * stand-ins are its core: initialisation reports it ready at once, and its document reader is
 * TbsReaderView. The app's pages use the system WebView.
 */
public class QbSdk {

    static TbsListener listener;

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setTbsListener(TbsListener tbsListener) {
        listener = tbsListener;
    }

    /** No core is ever downloaded (see TbsDownloader), over Wi-Fi or not. */
    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(true);
        }
    }
}

package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's core downloader. The X5 core is a native browser engine that comes
 * from Tencent's servers and cannot run on the JVM, so no download is ever needed or made.
 */
public class TbsDownloader {

    public static final boolean DOWNLOAD_OVERSEA_TBS = false;

    public static boolean needDownload(Context context, boolean overseaTbs) {
        return false;
    }

    public static void startDownload(Context context) {
        TbsListener listener = QbSdk.listener;
        if (listener != null) {
            listener.onDownloadFinish(-1);
            listener.onInstallFinish(-1);
        }
    }
}

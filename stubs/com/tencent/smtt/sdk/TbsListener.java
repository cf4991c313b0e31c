package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's download and install listener (see QbSdk). */
public interface TbsListener {

    void onDownloadFinish(int progress);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}

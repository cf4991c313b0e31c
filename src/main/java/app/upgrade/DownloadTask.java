/*
 * Emission source for the download started by UpgradeManager.startDownload. On an IO thread it
 * calls Helpers.download with the activity, URL, progress listener and the holder's cancellation
 * signal, then emits the resulting file to DownloadSuccessCallback.
 */
package app.upgrade;

import android.app.Activity;

import app.net.FileEntry;

import app.net2.ProgressListener;

import e.w.Helpers;

import java.io.File;

public class DownloadTask implements io.reactivex.ObservableOnSubscribe<File> {
  public final DownloadHolder holder;

  public final Activity activity;

  public final String url;

  public final ProgressListener listener;

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<File> e) throws Exception {
    FileEntry downloadFile = Helpers
        .download(activity, url, listener, holder.cancelable);

    // A null entry or a null file emits nothing, so neither the success nor the error callback
    // runs; an exception from the call goes to DownloadErrorCallback.
    if (downloadFile != null && downloadFile.file != null) {
      e.onNext(downloadFile.file);
    }
  }

  public DownloadTask(DownloadHolder holder, Activity activity, String url, ProgressListener
      listener) {
    this.holder = holder;
    this.activity = activity;
    this.url = url;
    this.listener = listener;
  }
}

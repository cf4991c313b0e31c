package app.upgrade;

import android.app.Activity;

import app.net.FileEntry;

import app.net2.ProgressListener;

import e.w.t;

import java.io.File;

public class DownloadTask implements i.a.j_2<File> {
  public final DownloadHolder holder;

  public final Activity activity;

  public final String url;

  public final ProgressListener listener;

  @Override
  public void a(i.a.h_2<File> e) throws Exception {
    FileEntry downloadFile = t
        .G(activity, url, listener, holder.cancelable);

    if (downloadFile != null && downloadFile.file != null) {
      ((i.a.o.e.c.a.a_2) e).a(downloadFile.file);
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

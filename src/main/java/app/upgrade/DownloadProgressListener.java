package app.upgrade;

import android.widget.ProgressBar;

import app.net2.ProgressListener;

public class DownloadProgressListener implements ProgressListener {
  public final ProgressBar progressBar;

  public DownloadProgressListener(UpgradeManager manager, ProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  @Override
  public void onProgress(final long done, final long total, boolean finished) {
    i.a.a.a(new i.a.n.a() {
      @Override
      public void run() {
        int value = total == -1L ? 0 : (int) (done * 100L / total);
        progressBar.setProgress(value);
      }
    }).f(i.a.k.a.a.a()).c();
  }
}

/*
 * Turns download progress into a percentage on the dialog's progress bar, switching to the main
 * thread for each update.
 */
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
    io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
      @Override
      public void run() {
        // A total of -1 shows 0; otherwise the value is done * 100 / total in long arithmetic, so
        // 512 of 2048 bytes gives 25.
        int value = total == -1L ? 0 : (int) (done * 100L / total);
        progressBar.setProgress(value);
      }
    }).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
  }
}

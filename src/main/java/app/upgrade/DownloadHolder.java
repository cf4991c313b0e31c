/*
 * Shares a download's cancellation signal and Rx subscription with DownloadCancelListener, so one
 * click stops both.
 */
package app.upgrade;

public class DownloadHolder {
  public final androidx.core.os.CancellationSignal cancelable = new androidx.core.os.CancellationSignal();

  public io.reactivex.disposables.Disposable disposable;
}

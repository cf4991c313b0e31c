/*
 * Error handler for the download. On the main thread it shows a dialog with the failure message
 * and two choices: cancel, handled by UpdateCancelListener, or a fresh attempt through
 * RetryDownloadListener.
 */
package app.upgrade;

import android.app.Dialog;

import club.pellerio.support.upgrade.Upgrade;

public class DownloadErrorCallback implements io.reactivex.functions.Consumer {
  public final UpgradeManager manager;

  public final androidx.fragment.app.FragmentActivity activity;

  public final Upgrade upgrade;

  @Override
  public void accept(Object result) throws Exception {
    Throwable throwable = (Throwable) result;

    // getMessage may return null, which leaves the dialog without message text.
    String message = throwable.getMessage();

    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
    builder.setTitle(UpgradeStrings.upgrade_title);

    builder.setMessage(message);

    builder.setNegativeButton(UpgradeStrings.action_cancel, new UpdateCancelListener(manager, upgrade, activity));

    builder.setPositiveButton(UpgradeStrings.action_download_again, new RetryDownloadListener(manager, activity, upgrade));

    Dialog dialog = builder.create();

    // Outside touches are ignored. showListener marks the manager as showing and notifies
    // listeners, and a click on either button closes this dialog, as AlertDialog buttons do by
    // default.
    dialog.setCanceledOnTouchOutside(false);

    dialog.setOnShowListener(manager.showListener);
    dialog.show();
  }

  public DownloadErrorCallback(UpgradeManager manager, androidx.fragment.app.FragmentActivity activity, Upgrade upgrade) {
    this.manager = manager;
    this.activity = activity;
    this.upgrade = upgrade;
  }
}

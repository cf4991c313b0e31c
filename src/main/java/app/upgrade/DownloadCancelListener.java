/*
 * Cancel button of the download progress dialog. It stops the running download, then either exits
 * the app for a forced update or records the version in manager.ignoredVersion, which lives in
 * memory only. Finally it reports the dialog as dismissed.
 */
package app.upgrade;

import android.content.DialogInterface;

import club.pellerio.support.upgrade.Upgrade;

import e.w.Helpers;

public class DownloadCancelListener implements DialogInterface.OnClickListener {
  public final UpgradeManager manager;

  public final DownloadHolder holder;

  public final Upgrade upgrade;

  public final androidx.fragment.app.FragmentActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Disposing detaches the success and error callbacks; cancelling the signal passes the stop
    // request to the download call that was given the same signal.
    Helpers.dispose(holder.disposable);
    holder.cancelable.cancel();
    if (upgrade.isForcedUpdate()) {
      UpgradeManager.exitApp(manager, activity);
    } else {
      manager.ignoredVersion = upgrade.version;
    }
    // dismissListener clears manager.showing and notifies the listeners.
    manager.dismissListener.onDismiss(dialog);
  }

  public DownloadCancelListener(UpgradeManager manager, DownloadHolder holder, Upgrade upgrade, androidx.fragment.app.FragmentActivity activity) {
    this.manager = manager;
    this.holder = holder;
    this.upgrade = upgrade;
    this.activity = activity;
  }

}

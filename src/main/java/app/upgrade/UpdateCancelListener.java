/*
 * Cancel button of the download-error dialog. A forced update exits the app; otherwise the version
 * is kept in manager.ignoredVersion. Either way, dismissListener then clears showing and notifies
 * listeners, and unlike DownloadCancelListener there is no download to stop.
 */
package app.upgrade;

import android.content.DialogInterface;

import club.pellerio.support.upgrade.Upgrade;

public class UpdateCancelListener implements DialogInterface.OnClickListener {
  public final UpgradeManager manager;

  public final Upgrade upgrade;
  public final androidx.fragment.app.FragmentActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int id) {
    if (upgrade.isForcedUpdate()) {
      UpgradeManager.exitApp(manager, activity);
    } else {
      manager.ignoredVersion = upgrade.version;
    }
    manager.dismissListener.onDismiss(dialog);
  }

  public UpdateCancelListener(UpgradeManager manager, Upgrade upgrade, androidx.fragment.app.FragmentActivity activity) {
    this.manager = manager;
    this.upgrade = upgrade;
    this.activity = activity;
  }

}

/*
 * "Download again" button of the download-error dialog. It calls startDownload, which builds a new
 * holder, progress dialog and subscription, so nothing from the failed attempt is reused.
 */
package app.upgrade;

import android.content.DialogInterface;

import club.pellerio.support.upgrade.Upgrade;

public class RetryDownloadListener implements DialogInterface.OnClickListener {
  public final UpgradeManager manager;

  public final androidx.fragment.app.FragmentActivity activity;

  public final Upgrade upgrade;

  public RetryDownloadListener(UpgradeManager manager, androidx.fragment.app.FragmentActivity activity, Upgrade upgrade) {
    this.manager = manager;
    this.activity = activity;
    this.upgrade = upgrade;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    UpgradeManager.startDownload(manager, activity, upgrade);
  }
}

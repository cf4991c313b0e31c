package app.upgrade;

import android.app.Dialog;

import club.pellerio.support.upgrade.Upgrade;

public class DownloadErrorCallback implements i.a.n.b {
  public final UpgradeManager manager;

  public final e.m.d.e_2 activity;

  public final Upgrade upgrade;

  @Override
  public void b(Object result) throws Exception {
    Throwable throwable = (Throwable) result;

    UpgradeManager manager = this.manager;
    e.m.d.e_2 activity = this.activity;
    Upgrade upgrade = this.upgrade;
    String message = throwable.getMessage();

    e.b.k.d_2.a builder = new e.b.k.d_2.a(activity);
    builder.e(UpgradeStrings.upgrade_title);

    builder.a.h = message;

    builder.c(UpgradeStrings.action_cancel, new UpdateCancelListener(manager, upgrade, activity));

    builder.d(UpgradeStrings.action_download_again, new RetryDownloadListener(manager, activity, upgrade));

    Dialog dialog = builder.a();

    dialog.setCanceledOnTouchOutside(false);

    dialog.setOnShowListener(manager.showListener);
    dialog.show();
  }

  public DownloadErrorCallback(UpgradeManager manager, e.m.d.e_2 activity, Upgrade upgrade) {
    this.manager = manager;
    this.activity = activity;
    this.upgrade = upgrade;
  }
}

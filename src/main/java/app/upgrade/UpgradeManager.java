package app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertController;

import app.net2.ProgressListener;

import club.pellerio.support.upgrade.Upgrade;

import cn.pellerio.support.appcompat.ExitAppActivity;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Set;

public class UpgradeManager {

  public final Set<ConfigService.ConfigListener> listeners;

  public boolean showing;

  public String ignoredVersion;

  public DialogInterface.OnDismissListener dismissListener =
      new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
          showing = false;
          for (ConfigService.ConfigListener listener : listeners) {
            listener.onDialogDismissed();
          }
        }
      };

  public DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
    @Override
    public void onShow(DialogInterface dialogInterface) {
      showing = true;
      for (ConfigService.ConfigListener listener : listeners) {
        listener.onDialogShown();
      }
    }
  };

  public final void showUpgradeFragment(e.m.d.e_2 activity, Upgrade upgrade) {
    UpgradeDialogFragment fragment = new UpgradeDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable("arg_upgrade", upgrade);
    fragment.k0(args);
    fragment.y0(activity.U(), "UpgradeFragment");

    fragment.callback = new UpgradeDialogFragment.FragmentCallback() {
      @Override
      public void onUpgradeClick() {
        startDownload(UpgradeManager.this, activity, upgrade);
        fragment.w0(false, false);
      }

      @Override
      public void onExitClick() {
        exitApp(UpgradeManager.this, activity);
        dismissListener.onDismiss(null);
        fragment.w0(false, false);
      }
    };
  }

  public final void showUpgradeDialog(e.m.d.e_2 activity, Upgrade upgrade) {
    e.b.k.d_2.a builder = new e.b.k.d_2.a(activity);
    builder.e(UpgradeStrings.upgrade_title);
    Spanned message = upgrade.updateTip != null ? Html.fromHtml(upgrade.updateTip) : null;
    AlertController.b params = builder.a;
    params.h = message;
    params.o = false;
    DialogInterface.OnClickListener notRemindListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dismissListener.onDismiss(dialog);

        MMKV.mmkvWithID("Upgrade").encode("ignore_version", upgrade.version);
      }
    };
    // neutral button
    params.m = params.a.getText(UpgradeStrings.action_not_remind);
    params.n = notRemindListener;
    builder.c(UpgradeStrings.action_next_remind, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dismissListener.onDismiss(dialog);
        ignoredVersion = upgrade.version;
      }
    });
    builder.d(UpgradeStrings.action_update, new DialogInterface.OnClickListener() {
      // 升级
      @Override
      public void onClick(DialogInterface dialog, int id) {
        startDownload(UpgradeManager.this, activity, upgrade);
      }
    });

    Dialog dialog = builder.a();
    dialog.setCanceledOnTouchOutside(false);

    dialog.setOnShowListener(showListener);
    dialog.show();
  }

  public UpgradeManager(Set<ConfigService.ConfigListener> listeners) {
    this.listeners = listeners;
  }

  public static void startDownload(UpgradeManager manager, e.m.d.e_2 activity, Upgrade upgrade) {
    DownloadHolder holder = new DownloadHolder();

    e.b.k.d_2.a builder = new e.b.k.d_2.a(activity);
    builder.e(UpgradeStrings.upgrade_title);
    builder.b(UpgradeStrings.upgrade_downloading);
    builder.a.o = false;
    View view = activity.getLayoutInflater().inflate(LineSwitchHost.dialog_upgrade_download, null);
    ProgressBar progressBar = view.findViewById(android.R.id.progress);
    // custom view
    AlertController.b params = builder.a;
    params.v = view;
    params.u = 0;
    params.w = false;
    builder.c(UpgradeStrings.action_cancel, new DownloadCancelListener(manager, holder, upgrade, activity));


    Dialog dialog = builder.a();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnShowListener(manager.showListener);
    dialog.show();

    String url = upgrade.updateAddress;

    ProgressListener progressListener = new DownloadProgressListener(manager, progressBar);

    DownloadSuccessCallback downloadSuccessCallback = new DownloadSuccessCallback(manager, dialog, activity, upgrade);

    DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(manager, activity, upgrade);

    i.a.j_2<File> uploadTask = new DownloadTask(holder, activity, url, progressListener);

    i.a.l.b disposable = i.a.g_2.a(uploadTask)
        .h(i.a.p.a.c)
        .d(i.a.k.a.a.a())
        .e(downloadSuccessCallback, downloadErrorCallback);

    holder.disposable = disposable;

  }

  public static void exitApp(UpgradeManager manager, Activity activity) {
    ExitAppActivity.exit(activity);
  }
}

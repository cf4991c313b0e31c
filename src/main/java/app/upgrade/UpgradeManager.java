/*
 * Drives the upgrade UI: it offers the update either as an AlertDialog or as
 * UpgradeDialogFragment, runs the download behind a progress dialog, and reports dialog show and
 * dismiss events to the ConfigListeners through the shared showListener and dismissListener. The
 * download runs startDownload, then DownloadTask on the IO pool, then DownloadSuccessCallback or
 * DownloadErrorCallback on the main thread. The cancel and retry listeners lead back into exitApp,
 * ignoredVersion or another startDownload.
 */
package app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.net2.ProgressListener;

import club.pellerio.support.upgrade.Upgrade;

import cn.pellerio.support.appcompat.ExitAppActivity;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Set;

public class UpgradeManager {

  /**
   * Notified on every show and dismiss reported through the two listeners below.
   */
  public final Set<ConfigService.ConfigListener> listeners;

  /**
   * Becomes true when an AlertDialog fires showListener and false on each dismissListener call;
   * the fragment prompt never fires showListener itself.
   */
  public boolean showing;

  /**
   * Set by the "next remind" and cancel paths and kept only in this object, unlike the MMKV
   * "ignore_version" value written by "not remind".
   */
  public String ignoredVersion;

  /**
   * Ignores its argument, so callers may pass null. It is called directly from button handlers
   * rather than registered with setOnDismissListener on the dialogs built here.
   */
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

  /**
   * The key "arg_upgrade" must match the one UpgradeDialogFragment.onCreate reads; the callback
   * set after show() is still in place before that onCreate runs.
   */
  public final void showUpgradeFragment(FragmentActivity activity, Upgrade upgrade) {
    UpgradeDialogFragment fragment = new UpgradeDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable("arg_upgrade", upgrade);
    fragment.setArguments(args);
    fragment.show(activity.getSupportFragmentManager(), "UpgradeFragment");

    fragment.callback = new UpgradeDialogFragment.FragmentCallback() {
      @Override
      public void onUpgradeClick() {
        // No dismissListener call here, because startDownload at once shows the progress dialog,
        // and its showListener sets showing to true.
        startDownload(UpgradeManager.this, activity, upgrade);
        fragment.dismiss();
      }

      @Override
      public void onExitClick() {
        // The exit path reports the dismissal with a null dialog, which dismissListener never
        // reads.
        exitApp(UpgradeManager.this, activity);
        dismissListener.onDismiss(null);
        fragment.dismiss();
      }
    };
  }

  public final void showUpgradeDialog(FragmentActivity activity, Upgrade upgrade) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(UpgradeStrings.upgrade_title);
    Spanned message = upgrade.updateTip != null ? Html.fromHtml(upgrade.updateTip) : null;
    builder.setMessage(message);
    builder.setCancelable(false);
    DialogInterface.OnClickListener notRemindListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dismissListener.onDismiss(dialog);

        // Listeners hear of the dismissal first; then the skipped version is stored persistently
        // in the "Upgrade" MMKV store under "ignore_version".
        MMKV.mmkvWithID("Upgrade").encode("ignore_version", upgrade.version);
      }
    };
    // neutral button
    builder.setNeutralButton(UpgradeStrings.action_not_remind, notRemindListener);
    builder.setNegativeButton(UpgradeStrings.action_next_remind, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int id) {
        dismissListener.onDismiss(dialog);
        // Skip for now only: the version goes to ignoredVersion and is not persisted.
        ignoredVersion = upgrade.version;
      }
    });
    // As in the fragment path, the progress dialog shown by startDownload takes over, so
    // dismissListener is not called.
    builder.setPositiveButton(UpgradeStrings.action_update, new DialogInterface.OnClickListener() {
      // 升级
      @Override
      public void onClick(DialogInterface dialog, int id) {
        startDownload(UpgradeManager.this, activity, upgrade);
      }
    });

    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);

    dialog.setOnShowListener(showListener);
    dialog.show();
  }

  public UpgradeManager(Set<ConfigService.ConfigListener> listeners) {
    this.listeners = listeners;
  }

  /**
   * Each call builds its own DownloadHolder, progress dialog and subscription, so a retry starts
   * from scratch. The progress bar comes from the inflated custom view (android.R.id.progress) and
   * is handed to DownloadProgressListener.
   */
  public static void startDownload(UpgradeManager manager, FragmentActivity activity, Upgrade upgrade) {
    DownloadHolder holder = new DownloadHolder();

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(UpgradeStrings.upgrade_title);
    builder.setMessage(UpgradeStrings.upgrade_downloading);
    // Back press cannot close the progress dialog; the user leaves it through the cancel button,
    // which DownloadCancelListener handles.
    builder.setCancelable(false);
    View view = activity.getLayoutInflater().inflate(LineSwitchHost.dialog_upgrade_download, null);
    ProgressBar progressBar = view.findViewById(android.R.id.progress);
    // custom view
    builder.setView(view);
    builder.setNegativeButton(UpgradeStrings.action_cancel, new DownloadCancelListener(manager, holder, upgrade, activity));


    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnShowListener(manager.showListener);
    dialog.show();

    String url = upgrade.updateAddress;

    ProgressListener progressListener = new DownloadProgressListener(manager, progressBar);

    DownloadSuccessCallback downloadSuccessCallback = new DownloadSuccessCallback(manager, dialog, activity, upgrade);

    DownloadErrorCallback downloadErrorCallback = new DownloadErrorCallback(manager, activity, upgrade);

    io.reactivex.ObservableOnSubscribe<File> uploadTask = new DownloadTask(holder, activity, url, progressListener);

    // The download runs on the IO pool, and its result or error arrives on the main thread, where
    // the callbacks can show dialogs.
    io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.create(uploadTask)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(downloadSuccessCallback, downloadErrorCallback);

    // Stored so that DownloadCancelListener can dispose it together with the cancellation signal.
    holder.disposable = disposable;

  }

  public static void exitApp(UpgradeManager manager, Activity activity) {
    ExitAppActivity.exit(activity);
  }
}

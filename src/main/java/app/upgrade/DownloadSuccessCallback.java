/*
 * Runs once a download yields a file. It dismisses the dialog, calls the manager's dismiss
 * listener with that dialog, then starts an ACTION_VIEW intent that opens the file as an Android
 * package archive through a content URI from FileProviderSupport.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import club.pellerio.support.upgrade.Upgrade;

import cn.pellerio.support.appcompat.FileProviderSupport;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Closes the download dialog and hands the downloaded package to the system installer.
 */
public class DownloadSuccessCallback implements Consumer<File> {
    public final UpgradeManager manager;

    public final Dialog dialog;

    public final FragmentActivity activity;

    public DownloadSuccessCallback(UpgradeManager manager, Dialog dialog, FragmentActivity activity, Upgrade upgrade) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void accept(File file) {
        dialog.dismiss();
        manager.dismissListener.onDismiss(dialog);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderSupport.getUriForFile(activity, file), "application/vnd.android.package-archive");
        // Without this flag the installer could not read the content URI made for the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}

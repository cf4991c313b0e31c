/*
 * Opens a file in another app through a chooser. It passes a FileProviderSupport content URI and a
 * MIME type looked up from the file's extension.
 */
package app.fixbug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.pellerio.support.appcompat.FileProviderSupport;

import java.io.File;

public final class OpenExportedFileAction implements io.reactivex.functions.Action {

    public final File file;
    public final Activity activity;

    public OpenExportedFileAction(File zipFile, Activity activity) {
        this.file = zipFile;
        this.activity = activity;
    }

    @Override
    public void run() {
        String extension = e.w.Helpers.getExtension(file.getName());
        String mime = MimeTypes.fromExtension(extension);
        Uri uri = FileProviderSupport.getUriForFile(activity, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // When MimeTypes returns null, text/plain is used so the intent still carries a type.
        intent.setDataAndType(uri, mime != null ? mime : "text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the chosen app read the content URI, which it could not open without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "打开文件"));
    }
}

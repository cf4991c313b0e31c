package cn.pellerio.support.appcompat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderSupport extends FileProvider {
    /**
     * Return a content URI for a given {@link File} with the authority
     * "${applicationId}.support.fileprovider"; below Android N a file URI is returned.
     *
     * @param context A {@link Context} for the current {@link Context} request.
     * @param file    A {@link File} to share.
     * @return {@linkplain Uri} content uri
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ?
                FileProvider.getUriForFile(context, context.getPackageName() + ".support.fileprovider", file)
                :
                Uri.fromFile(file);

        return uri;
    }
}

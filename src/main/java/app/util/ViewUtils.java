package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import e.w.Helpers;
import io.reactivex.disposables.Disposable;

/**
 * View, file and manifest helpers of the debug screens and the share sheet; the ones that e.w.Helpers
 * also holds hand on to it. common.util.ViewUtils is the same class.
 */
public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        Helpers.setVisibility(view, visibility);
    }

    public static void dispose(Disposable disposable) {
        Helpers.dispose(disposable);
    }

    /** The app's storage folder, where the debug export writes fix_bug/. */
    public static File getStorageDir(Context context) {
        return Helpers.getStorageDir(context);
    }

    public static void ensureDir(File dir) {
        Helpers.ensureDir(dir);
    }

    public static String getExtension(String name) {
        return Helpers.getExtension(name);
    }

    /**
     * Zips a file, or what a folder holds, under the entry prefix (null for the archive root).
     */
    public static void zip(String prefix, File file, ZipOutputStream zos, byte[] buffer) throws IOException {
        if (!file.isDirectory()) {
            Helpers.zip(prefix, file, zos, buffer);
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String childPrefix = prefix == null ? child.getName() : prefix + "/" + child.getName();
            zip(child.isDirectory() ? childPrefix : prefix, child, zos, buffer);
        }
    }

    /** A string <meta-data> of the application in the manifest, or the default. */
    public static String getMetaString(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String value = meta == null ? null : meta.getString(key);
            return value == null ? defaultValue : value;
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /** The app icon as a small bitmap, the thumbnail of shared pages; null if it can't be drawn. */
    public static Bitmap loadThumbBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (icon == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 120, 120);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}

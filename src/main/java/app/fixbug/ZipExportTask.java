/*
 * Packs a whole folder into a single all.zip in the fix_bug directory under the app's storage
 * directory, as the body of an RxJava Observable. Once the archive is written it emits the zip
 * File and completes. The actual archiving is delegated to ViewUtils.zip, which receives the open
 * stream and a shared copy buffer.
 */
package app.fixbug;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import app.util.ViewUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ZipExportTask implements ObservableOnSubscribe<File> {

    public final Activity activity;
    public final File folder;

    public ZipExportTask(final Activity activity, final File folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws IOException {
        final File fixBugExportPath = new File(ViewUtils.getStorageDir(activity), "fix_bug");
        // The export directory is made to exist before the zip file inside it is opened.
        ViewUtils.ensureDir(fixBugExportPath);

        // The name is fixed, so each export replaces the previous all.zip.
        final File zipFile = new File(fixBugExportPath, "all.zip");

        ZipOutputStream out = null;
        try {
            final byte[] buff = new byte[1024];
            // Append is false, so any existing archive is truncated rather than extended.
            out = new ZipOutputStream(new FileOutputStream(zipFile, false));
            ViewUtils.zip(null, folder, out, buff);
            out.close();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e2) {
            }
        }

        emitter.onNext(zipFile);
        emitter.onComplete();
    }
}

/*
 * Copies the regular files of a given set into a fix_bug directory under the app's storage
 * directory, as the body of an RxJava Observable. The copies run one after another on whatever
 * thread the Observable is subscribed on. When every copy has finished, it emits the export
 * directory's absolute path once and completes.
 */
package app.fixbug;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;

import app.util.ViewUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CopyFilesTask implements ObservableOnSubscribe<String> {
    public final Activity activity;
    public final HashSet<File> files;

    public CopyFilesTask(final Activity activity, final HashSet files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws IOException {
        final File fixBugExportPath = new File(ViewUtils.getStorageDir(activity), "fix_bug");
        ViewUtils.ensureDir(fixBugExportPath);

        for (final File file : files) {
            // Directories are skipped, not copied recursively, so a selection made only of folders
            // copies nothing and still reports success.
            if (file.isDirectory()) {
                continue;
            }
            final File toFile = new File(fixBugExportPath, file.getName());
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The stream opens without append, so a file of the same name already in the
                // export directory is overwritten. Two selected files with equal names leave only
                // the one copied last, and HashSet iteration order decides which one that is.
                outputStream = new FileOutputStream(toFile);
                int len;
                byte[] bytes = new byte[1024];
                // An exception from read or write escapes subscribe, and RxJava's create turns it
                // into onError. Files copied before the failure stay in place, and the remaining
                // ones are not attempted.
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                outputStream.flush();
            } finally {
                // Each close is guarded separately and its failure swallowed, so a failed input
                // close can't stop the output stream from being closed.
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception e2) {
                }
                try {
                    if (outputStream != null) outputStream.close();
                } catch (Exception e2) {
                }
            }
        }

        emitter.onNext(fixBugExportPath.getAbsolutePath());
        emitter.onComplete();
    }
}

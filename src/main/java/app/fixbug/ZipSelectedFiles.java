/*
 * When subscribed, writes every entry of the given set into fix_bug/select.zip under
 * e.w.Helpers.getStorageDir, replacing any earlier archive. It then emits the archive's absolute
 * path and completes. An IOException thrown here reaches subscribers as onError, because
 * Observable.create routes exceptions from subscribe there.
 */
package app.fixbug;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipOutputStream;

public final class ZipSelectedFiles
    implements io.reactivex.ObservableOnSubscribe<String> {

  public final Activity activity;
  public final HashSet files;

  public ZipSelectedFiles(Activity activity, HashSet selectedFiles) {
    this.activity = activity;
    this.files = selectedFiles;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<String> emitter)
      throws IOException {
    File rootFolder = new File(e.w.Helpers.getStorageDir(activity), "fix_bug"),
        zipPath = new File(rootFolder, "select.zip");
    e.w.Helpers.ensureDir(rootFolder);
    // One 1024-byte buffer is shared by every zip call, and the entries are written one after
    // another.
    byte[] buffer = new byte[1024];

    HashSet pathnames = files;
    File[] elements = (File[]) pathnames.toArray(new File[0]);

    ZipOutputStream zos = null;
    try {
      zos = new ZipOutputStream(new FileOutputStream(zipPath, false));
      if (elements != null) {
        for (File file : elements) {
          // Plain files go to the archive root, folders keep their name as entry prefix
          if (file.isFile()) {
            e.w.Helpers.zip(null, file, zos, buffer);
          } else {
            // Anything that is not a regular file, a missing path included, takes this branch.
            e.w.Helpers.zipFolder(file.getName(), file, zos, buffer);
          }
        }
      }
      zos.close();
      // Nulling after a successful close means the finally block closes again only when an
      // exception left the stream open. It swallows that second failure, so the first exception
      // propagates.
      zos = null;
    } finally {
      if (zos != null) {
        try {
          zos.close();
        } catch (Exception ce) {
          // Ignore;
        }
      }
    }

    String zipFilePath = zipPath.getAbsolutePath();
    emitter.onNext(zipFilePath);
    emitter.onComplete();
  }
}

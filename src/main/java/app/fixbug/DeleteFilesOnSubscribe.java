/*
 * When subscribed, deletes each file in the given set, then emits one list of those files and
 * completes. Directories go through e.w.Helpers.delete and other entries through File.delete.
 */
package app.fixbug;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DeleteFilesOnSubscribe
    implements io.reactivex.ObservableOnSubscribe<List<File>> {

  public final HashSet files;

  public DeleteFilesOnSubscribe(HashSet files) {
    this.files = files;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<List<File>> emitter) {
    List<File> result = new ArrayList<>();
    for (File file : (HashSet<File>) files) {
      if (file.isDirectory()) {
        e.w.Helpers.delete(file);
      } else {
        file.delete();
      }
      // The file is added whether or not deletion succeeded, because File.delete's result is not
      // checked.
      result.add(file);
    }
    emitter.onNext(result);
    emitter.onComplete();
  }
}

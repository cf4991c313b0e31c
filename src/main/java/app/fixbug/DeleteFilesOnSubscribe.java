package app.fixbug;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DeleteFilesOnSubscribe
    implements i.a.j_2<List<File>> {

  public final HashSet files;

  public DeleteFilesOnSubscribe(HashSet files) {
    this.files = files;
  }

  @Override
  public void a(i.a.h_2<List<File>> emitter) {
    List<File> result = new ArrayList<>();
    for (File file : (HashSet<File>) files) {
      if (file.isDirectory()) {
        e.w.t.D(file);
      } else {
        // The result of delete() is ignored, so files that failed to delete still appear in the
        // emitted list.
        file.delete();
      }
      result.add(file);
    }
    ((i.a.o.e.c.a.a_2) emitter).a(result);
  }
}

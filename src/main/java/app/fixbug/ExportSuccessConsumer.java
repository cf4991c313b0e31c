/*
 * Reports a finished export with a long Snackbar whose text is god_export_file_success formatted
 * with the file's absolute path.
 */
package app.fixbug;

import club.pellerio.support.fixbug.FixBugActivity;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class ExportSuccessConsumer implements io.reactivex.functions.Consumer {

    public final FixBugActivity activity;

    public ExportSuccessConsumer(FixBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Each item must be a File; an item of any other type fails this cast.
        File zipfile = (File) o;
        String msg = activity.getString(StringIds.god_export_file_success, zipfile.getAbsolutePath());
        // Anchored on the decor view, so no layout id is needed.
        Snackbar.make(activity.getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
    }
}

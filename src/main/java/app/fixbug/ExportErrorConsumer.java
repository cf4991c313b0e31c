/*
 * Shows an export failure as a long Snackbar on the contentPanel view, with the throwable's
 * toString() filled into the god_export_file_error string.
 */
package app.fixbug;

import android.view.View;

import club.pellerio.support.fixbug.FixBugActivity;

import com.google.android.material.snackbar.Snackbar;

import ui.ViewIds;

public class ExportErrorConsumer implements io.reactivex.functions.Consumer {

    public final FixBugActivity activity;

    public ExportErrorConsumer(FixBugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Only Throwables are expected here; any other item fails this cast with a
        // ClassCastException.
        Throwable t = (Throwable) o;
        String error = activity.getString(StringIds.god_export_file_error, t.toString());
        View view = activity.findViewById(ViewIds.contentPanel);
        Snackbar.make(view, error, Snackbar.LENGTH_LONG).show();
    }
}

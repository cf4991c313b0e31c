/*
 * Success consumer for the save flow. It shows a long snackbar with the emitted path formatted
 * into a string resource, then ends selection mode and redraws the list so the checkboxes
 * disappear.
 */
package app.fixbug;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

public class SaveSuccessHandler implements Consumer {

    public final FolderFragment fragment;

    public SaveSuccessHandler(final FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) throws Exception {
        // The emitted item must be a String; CopyFilesTask emits the export directory's absolute
        // path.
        final String zipPath = (String) o;
        final View view = fragment.getView();
        if (view != null) {
            Snackbar.make(view,
                    fragment.getString(StringIds.god_export_file_success, zipPath), Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // Without a view the handler returns early, so selection mode is not ended in that
            // case.
            return;
        }
        FolderFragment.finishActionMode(fragment);
        fragment.adapter.notifyDataSetChanged();
    }
}

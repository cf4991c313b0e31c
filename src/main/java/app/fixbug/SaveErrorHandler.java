/*
 * Error consumer for the save flow. It shows the throwable's text inside a long snackbar message
 * taken from a string resource. When the fragment has no view, nothing is shown. Selection mode is
 * left open either way.
 */
package app.fixbug;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

public class SaveErrorHandler implements Consumer {

    public final FolderFragment fragment;

    public SaveErrorHandler(final FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) throws Exception {
        // The cast relies on RxJava passing a Throwable to error consumers.
        final Throwable error = (Throwable) o;
        final View view = fragment.getView();
        if (view != null) {
            Snackbar.make(view,
                    fragment.getString(StringIds.god_export_file_error, error.toString()), Snackbar.LENGTH_LONG)
                    .show();
        }
    }

}

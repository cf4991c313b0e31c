/*
 * Runs when the user confirms deletion. It deletes the fragment's selected files on an I/O thread,
 * then on the main thread removes the emitted files from the adapter's list, redraws the list and
 * ends selection mode. A loading indicator is shown at subscription and hidden after completion,
 * error or disposal.
 */
package app.fixbug;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final FolderFragment fragment;
    public final Activity activity;

    public DeleteConfirmListener(final FolderFragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // This is the fragment's live selection set, handed on by reference rather than copied.
        final HashSet<File> selectedFiles = fragment.selected;
        final Consumer onDeleted = new Consumer() {
            @Override
            public void accept(final Object o) throws Exception {
                // Only the files in the emitted list are removed from the adapter, so any selected
                // file that is absent from it stays listed.
                final List<File> deleted = (List<File>) o;
                final FileAdapter adapter = fragment.adapter;
                if (adapter.files != null) {
                    adapter.files.removeAll(deleted);
                }
                adapter.notifyDataSetChanged();
                FolderFragment.finishActionMode(fragment);
            }
        };

        // doOnSubscribe runs on the thread that calls subscribe, which here is the main thread of
        // the dialog click, so the indicator appears before the background work starts.
        Observable
                .create(new DeleteFilesOnSubscribe(selectedFiles))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingConsumer(activity))
                .doFinally(new HideProgressAction(activity))
                .subscribe(onDeleted, Functions.ERROR_CONSUMER);
    }
}

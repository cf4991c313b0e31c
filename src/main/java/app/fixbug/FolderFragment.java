/*
 * Shows the direct children of one folder, sorted by name, and lets the user select rows through a
 * contextual action mode to delete, share, copy to an export directory, or zip them. The folder
 * comes from the fragment arguments in onCreate. onViewCreated builds the views and the adapter,
 * and onStart lists the folder on an I/O thread and pushes the result into the adapter on the main
 * thread. A non-null actionMode is the selection-mode flag. The selected set is shared with the
 * adapter, which toggles it, and with the background tasks started from the menu.
 */
package app.fixbug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pellerio.support.appcompat.FileProviderSupport;
import cn.pellerio.support.appcompat.ui.EmptyLayout;
import cn.pellerio.support.appcompat.ui.ErrorLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.util.ViewUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FolderFragment extends Fragment
        implements FileAdapter.SelectionCallback, ActionMode.Callback {

    /**
     * Set by the adapter when a long press starts selection mode, and cleared when the mode is
     * destroyed or finished.
     */
    public ActionMode actionMode;
    /**
     * The live selection. It is not cleared when selection mode ends; the next long press resets
     * it.
     */
    public HashSet<File> selected = new HashSet<>();

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(FixBugIds.god_fixbug_folder_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Redrawing here makes the checkboxes appear as soon as the mode starts.
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        final int id = item.getItemId();
        if (id == ViewIds.delete) {
            final Activity activity = getActivity();
            // Deletion asks for confirmation only when there is an activity and at least one file
            // is selected; otherwise the click is consumed silently.
            if (activity == null || selected.isEmpty()) {
                return true;
            }

            final AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle("删除")
                    .setMessage("确定要彻底删除？")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this, activity));
            alertDialogBuilder.create().show();
        } else if (id == ViewIds.share) {
            final Context context = getContext();
            if (context != null && !selected.isEmpty()) {
                final List<Uri> uris = new ArrayList<>();
                // Directories are left out of the share, and a file whose content Uri can't be
                // produced is skipped because the exception is swallowed.
                for (final File file : selected) {
                    try {
                        if (file.isDirectory()) {
                            continue;
                        }
                        final Uri uri = FileProviderSupport.getUriForFile(context, file);
                        uris.add(uri);
                    } catch (Exception e) {
                    }
                }
                if (!uris.isEmpty()) {
                    final Activity activity = getActivity();
                    final Intent shareIntent = new Intent();
                    String type;
                    if (uris.size() == 1) {
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                        final String ext = ViewUtils.getExtension(uris.get(0).toString());
                        type = MimeTypes.fromExtension(ext);
                        if (type == null) {
                            type = "*/*";
                        }
                    } else {
                        type = "*/*";
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // The cast holds because the list was created as an ArrayList above.
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uris);
                    }

                    shareIntent.setType(type);
                    // This flag lets the receiving app read the content Uris it is given.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(shareIntent, "分享"));
                }
            }
            // Sharing always ends selection mode, even when nothing was shared because there was
            // no context, the selection was empty, or no Uri could be built.
            if (actionMode != null) {
                actionMode.finish();
                actionMode = null;
            }
        } else if (id == ViewIds.save) {
            final Activity activity = getActivity();
            // Copying runs on an I/O thread with a progress dialog shown around it. On success,
            // the handler reports the export path and ends selection mode; on error, the mode
            // stays open.
            Observable
                    .create(new CopyFilesTask(activity, selected))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new ShowProgressConsumer2(activity))
                    .doFinally(new HideProgressAction2(activity))
                    .subscribe(new SaveSuccessHandler(this), new SaveErrorHandler(this));
        } else if (id == ViewIds.selectAll) {
            // Works as a toggle based only on counts. For example, with 5 listed files and 3
            // selected, all 5 are added; pressing again finds 5 == 5 and clears the selection. A
            // null list counts as empty.
            if (selected.size() == (adapter.files == null ? new ArrayList<>() : adapter.files).size()) {
                selected.clear();
            } else {
                selected.addAll(adapter.files == null ? new ArrayList<>() : adapter.files);
            }
            adapter.notifyDataSetChanged();
        } else if (id == ViewIds.zip) {
            final Activity activity = getActivity();
            // Zipping follows the same pattern as saving: background work on an I/O thread, a
            // dialog around it, and handlers that report the outcome with a snackbar.
            Observable
                    .create(new ZipSelectedFiles(activity, selected))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new ShowDialogConsumer(activity))
                    .doFinally(new HideLoadingAction(activity))
                    .subscribe(new ZipSuccessHandler(this), new ZipErrorHandler(this));
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field switches the adapter out of selection mode, and the redraw hides the
        // checkboxes.
        actionMode = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * Static helper used by the result handlers. finish triggers onDestroyActionMode, and the
     * field is also nulled here so it is cleared right away.
     */
    public static void finishActionMode(FolderFragment folderFragment) {
        if (folderFragment.actionMode != null) {
            folderFragment.actionMode.finish();
            folderFragment.actionMode = null;
        }
    }

    public boolean isSelectionMode() {
        return actionMode != null;
    }

    public interface FileClickListener {

        void onFileClick(View view, File file);
    }

    public File folder;
    public FileAdapter adapter;
    public ErrorLayout errorLayout;
    public EmptyLayout emptyLayout;
    public RecyclerView recyclerView;
    public FileClickListener clickListener;
    public Disposable subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the click listener only if it implements FileClickListener;
        // otherwise clicks outside selection mode do nothing.
        if (context instanceof FileClickListener) {
            this.clickListener = (FileClickListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a listing still running or pending delivery, so no result reaches views
        // that are gone.
        ViewUtils.dispose(subscription);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.clickListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without arguments, and the folder
        // must be stored as a Serializable under arg_data.
        folder = (File) requireArguments().getSerializable("arg_data");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start disposes the previous listing first, so coming back to the fragment reloads
        // the folder without two loads racing.
        ViewUtils.dispose(subscription);
        subscription = Observable
                .create(
                        new ObservableOnSubscribe<List<File>>() {
                            @Override
                            public void subscribe(final ObservableEmitter<List<File>> emitter) {
                                final List<File> files = new ArrayList<>();
                                final File[] childFiles = folder.listFiles();
                                // When listFiles returns null, because the folder is missing or
                                // unreadable, or an empty array, an empty list is emitted and the
                                // empty layout is shown.
                                if (childFiles != null && childFiles.length > 0) {
                                    Arrays.sort(childFiles, new Comparator<File>() {
                                        @Override
                                        public int compare(final File lhs, final File rhs) {
                                            // String.compareTo orders by character code and is
                                            // case-sensitive, so B.txt sorts before a.txt.
                                            return lhs.getName().compareTo(rhs.getName());
                                        }
                                    });
                                    files.addAll(Arrays.asList(childFiles));
                                }
                                emitter.onNext(files);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer() {
                            @Override
                            public void accept(final Object t) throws Exception {
                                final List<File> files = (List<File>) t;
                                // The adapter list is replaced wholesale. Selected files that are
                                // no longer listed stay in the selected set.
                                adapter.files = files;
                                adapter.notifyDataSetChanged();

                                if (files == null || files.isEmpty()) {
                                    ViewUtils.setVisibility(emptyLayout, View.VISIBLE);
                                    ViewUtils.setVisibility(errorLayout, View.GONE);
                                    ViewUtils.setVisibility(recyclerView, View.GONE);
                                } else {
                                    ViewUtils.setVisibility(emptyLayout, View.GONE);
                                    ViewUtils.setVisibility(errorLayout, View.GONE);
                                    ViewUtils.setVisibility(recyclerView, View.VISIBLE);
                                }
                            }
                        },
                        new Consumer() {
                            @Override
                            public void accept(final Object t) throws Exception {
                                ViewUtils.setVisibility(emptyLayout, View.GONE);
                                ViewUtils.setVisibility(errorLayout, View.VISIBLE);
                                ViewUtils.setVisibility(recyclerView, View.GONE);

                                // The error text is the throwable's toString, which is its class
                                // name followed by any message.
                                errorLayout.setErrorText(t.toString());
                            }
                        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = getContext();
        // Without a context the view is left unwired and the adapter is not created.
        if (context == null) {
            return;
        }

        TextView tipText = view.findViewById(android.R.id.message);
        tipText.setText(folder.getAbsolutePath());

        emptyLayout = view.findViewById(ViewIds.emptyContainer);
        errorLayout = view.findViewById(ViewIds.errorContainer);
        recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                context, LinearLayoutManager.VERTICAL));

        // The adapter is created only here, so adapter-dependent callbacks such as
        // onPrepareActionMode rely on the view having been created first.
        adapter = new FileAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.god_fix_bug_folder_fragment, container, false);
    }
}

/*
 * Each test builds a real folder in the activity's cache dir, then drives the browser's parts:
 * FolderFragment for listing, ZipSelectedFiles and DeleteFilesOnSubscribe as Observable sources,
 * and OpenExportedFileAction for the view intent. The io scheduler is swapped for trampoline only
 * in show(), and the @After reset undoes the swap so other tests get the usual schedulers.
 */
package app.fixbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The debug file browser: listing a folder, zipping and deleting the selection, opening an export. */
@RunWith(RobolectricTestRunner.class)
public class FixBugTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * Each file's content is its own relative name. Parent folders are made first, so a name like
     * "sub/c.txt" creates a subfolder.
     */
    private File folder(String name, String... files) throws IOException {
        File dir = new File(activity.getCacheDir(), name);
        dir.mkdirs();
        for (String file : files) {
            File target = new File(dir, file);
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(file.getBytes());
            }
        }
        return dir;
    }

    private FolderFragment show(File dir) {
        // Work scheduled on io then runs on the calling thread instead of a background one. The
        // idle below drains whatever reaches the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        FolderFragment fragment = new FolderFragment();
        Bundle args = new Bundle();
        // The fragment reads its folder from the "arg_data" argument as a serializable File.
        args.putSerializable("arg_data", dir);
        fragment.setArguments(args);
        // commitNow attaches the fragment to the content view right away instead of at a later
        // looper pass.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void listsFolderByNameOrShowsEmpty() throws IOException {
        FolderFragment fragment = show(folder("logs", "b.log", "a.log"));
        // The files were written b then a, so this order checks that the adapter sorts by name.
        assertEquals(Arrays.asList("a.log", "b.log"),
                Arrays.asList(fragment.adapter.files.get(0).getName(), fragment.adapter.files.get(1).getName()));
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());

        // An empty folder must show the empty layout and hide the list.
        FolderFragment empty = show(folder("none"));
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
    }

    @Test
    public void zipsThenDeletesTheSelection() throws IOException {
        File dir = folder("data", "a.txt", "sub/c.txt");
        // Selecting the folder sub instead of its file checks that a selected folder is zipped and
        // deleted with its contents.
        HashSet<File> selected = new HashSet<>(Arrays.asList(new File(dir, "a.txt"), new File(dir, "sub")));

        // blockingFirst waits for the first value emitted, here the path of the written zip.
        String zip = Observable.create(new ZipSelectedFiles(activity, selected)).blockingFirst();
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // The order of entries in the zip is not checked, so the names are sorted first.
        // "sub/c.txt" shows that a folder's entries keep their path under the selected folder.
        entries.sort(null);
        assertEquals(Arrays.asList("a.txt", "sub/c.txt"), entries);

        List<File> deleted = Observable.create(new DeleteFilesOnSubscribe(selected)).blockingFirst();
        // Two results, for a.txt and sub: one per selected item, not one per file inside.
        assertEquals(2, deleted.size());
        assertFalse(new File(dir, "a.txt").exists());
        assertFalse(new File(dir, "sub").exists());
    }

    @Test
    public void opensExportThroughFileProviderWithItsType() throws Exception {
        // folder() writes the text "all.zip" into the file; only the extension matters for the
        // type.
        File zip = new File(folder("out", "all.zip"), "all.zip");
        new OpenExportedFileAction(zip, activity).run();
        // The action starts a chooser, so the view intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/zip", view.getType());
        // The content URI's authority names the app's FileProvider, and the read grant lets the
        // chosen app open the file.
        assertEquals("rallaren.irm.mobile.support.fileprovider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}

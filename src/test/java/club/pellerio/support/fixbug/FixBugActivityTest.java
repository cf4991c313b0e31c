/*
 * Drives the debug file browser in Robolectric. The test writes a log into the app's files folder
 * and opens FixBugActivity. It clicks from the root FolderFragment into the folder that holds the
 * log, long-presses the log and zips the selection, then exports everything through the options
 * menu. Each step that depends on background work waits with waitFor on a condition, then checks
 * the zip written under the fix_bug storage folder. The order matters: the second FolderFragment
 * exists only after the row click, and the zip action needs the action mode that the long press
 * starts.
 */
package club.pellerio.support.fixbug;

import static app.HybridProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.fixbug.FolderFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import e.w.Helpers;

import rallaren.irm.mobile.R;

/** The debug file browser: the app's data folder listed, a file selected and zipped, the folder exported. */
@RunWith(RobolectricTestRunner.class)
public class FixBugActivityTest {

    /**
     * Collects entry names in archive order by calling getNextEntry until it returns null.
     * Contents are never read. Try-with-resources closes the stream even when reading throws.
     */
    private static List<String> entries(File zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        return names;
    }

    /** The list's row of the file, laid out as on a screen. */
    private static View row(FolderFragment fragment, File file) {
        // RecyclerView binds view holders only during layout, so the list is measured and laid out
        // at a fixed 480 by 800 first. A file missing from the list (indexOf gives -1) or a row
        // below that height has no holder, and reading itemView then throws.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 800);
        return fragment.recyclerView.findViewHolderForAdapterPosition(fragment.adapter.files.indexOf(file)).itemView;
    }

    @Test
    public void listsTheDataFolderZipsASelectionAndExportsAll() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("started".getBytes());
        }
        FixBugActivity activity = Robolectric.buildActivity(FixBugActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FixBugActivity.class)).setup().visible().get();
        FolderFragment root = (FolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        // The root lists the log's parent folder; the null check covers a list that has not been
        // loaded yet.
        waitFor(() -> root.adapter.files != null && root.adapter.files.contains(log.getParentFile()));

        row(root, log.getParentFile()).performClick();
        // Idling runs the transaction the click posted, so contentPanel now holds the sub-folder's
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        FolderFragment sub = (FolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        assertEquals(log.getParentFile(), sub.folder);
        waitFor(() -> sub.adapter.files != null && sub.adapter.files.contains(log));

        row(sub, log).performLongClick();
        assertTrue(sub.isSelectionMode());
        // select.zip holds the selection and all.zip the full export; both land in this folder.
        File storage = new File(Helpers.getStorageDir(activity), "fix_bug");
        sub.onActionItemClicked(sub.actionMode, sub.actionMode.getMenu().findItem(R.id.zip)); // a tap on the action bar's item
        // Waiting for selection mode to end as well confirms that the action mode closed after the
        // archive was written.
        waitFor(() -> new File(storage, "select.zip").exists() && !sub.isSelectionMode());
        // The selected file sits at the archive root under its bare name.
        assertEquals(List.of("app.log"), entries(new File(storage, "select.zip")));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the zip's progress hides once it completes

        assertTrue(shadowOf(activity).clickMenuItem(R.id.export));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The export starts only after the confirmation's positive button is clicked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File all = new File(storage, "all.zip");
        // Checking the length as well avoids reading an archive that exists but is still empty.
        waitFor(() -> all.exists() && all.length() > 0);
        // Unlike the selection, the export keeps paths relative to the folder above filesDir, so
        // the log appears under files/.
        assertTrue(entries(all).contains("files/app.log"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Browses the app's data directory. onCreate shows a FolderFragment for that root. Tapping a
 * folder replaces the view with a new FolderFragment pushed on the back stack, so Back returns up
 * one level. Tapping a file hands it to OpenExportedFileAction. The menu's export item asks for
 * confirmation and leaves the work to ExportClickListener.
 */
package club.pellerio.support.fixbug;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import app.fixbug.ExportClickListener;
import app.fixbug.FixBugIds;
import app.fixbug.FolderFragment;
import app.fixbug.OpenExportedFileAction;

import rallaren.irm.mobile.R;

/**
 * The debug file browser over the app's own data folder: a FolderFragment a folder level, a file
 * opened in another app, and the whole folder exported as fix_bug/all.zip (menu god_fixbug).
 */
public class FixBugActivity extends AppCompatActivity implements FolderFragment.FileClickListener {

    public File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.god_fix_bug_activity);
        folder = new File(getApplicationInfo().dataDir);
        // Only a fresh start adds the root; after recreation the fragment manager restores the
        // shown fragments, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            show(folder, false);
        }
    }

    /**
     * Puts a FolderFragment for dir into contentPanel, passing the folder under "arg_data". The
     * root goes in without a back stack entry, so Back from it leaves the activity.
     */
    private void show(File dir, boolean addToBackStack) {
        Bundle args = new Bundle();
        args.putSerializable("arg_data", dir);
        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentPanel, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onFileClick(View view, File file) {
        if (file.isDirectory()) {
            show(file, true);
        } else {
            new OpenExportedFileAction(file, this).run();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(FixBugIds.god_fixbug, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than export falls back to the default handling.
        if (item.getItemId() != R.id.export) {
            return super.onOptionsItemSelected(item);
        }
        // Nothing is exported unless the user confirms; the No button only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.god_export_confirm)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new ExportClickListener(this))
                .show();
        return true;
    }
}

/*
 * Re-exports the folder list's two icon ids, one for folders and one for files, from the app's R
 * class.
 */
package app.fixbug;

import rallaren.irm.mobile.R;

/**
 * Icons of the folder list.
 */
public final class DrawableIds {
    public static final int ic_folder_yellow_600_24dp = R.drawable.ic_folder_yellow_600_24dp;
    public static final int ic_insert_drive_file_yellow_600_24dp = R.drawable.ic_insert_drive_file_yellow_600_24dp;
}

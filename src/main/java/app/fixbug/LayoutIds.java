/*
 * Re-exports the folder screen's fragment and list-item layout ids from the app's generated R
 * class.
 */
package app.fixbug;

import rallaren.irm.mobile.R;

/**
 * Layouts of the folder screen.
 */
public final class LayoutIds {
    public static final int god_fix_bug_folder_fragment = R.layout.god_fix_bug_folder_fragment;
    public static final int god_fix_bug_folder_item = R.layout.god_fix_bug_folder_item;
}

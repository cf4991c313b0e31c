/*
 * Re-exports the folder screen's view ids and menu item ids from the app's generated R class, so
 * code in this package reads them as plain local constants.
 */
package app.fixbug;

import rallaren.irm.mobile.R;

/**
 * View and menu item ids of the folder screen.
 */
public final class ViewIds {
    public static final int delete = R.id.delete;
    public static final int share = R.id.share;
    public static final int save = R.id.save;
    public static final int selectAll = R.id.selectAll;
    public static final int zip = R.id.zip;
    public static final int emptyContainer = R.id.emptyContainer;
    public static final int errorContainer = R.id.errorContainer;
}

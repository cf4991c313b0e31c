/*
 * Re-exports the toolbar activity's layout id from the app's generated R class.
 */
package app.activityresult;

import rallaren.irm.mobile.R;

/**
 * Layouts that BaseToolbarActivity inflates.
 */
public final class LayoutRes {
    public static final int appcompat_activity_toolbar = R.layout.appcompat_activity_toolbar;
}

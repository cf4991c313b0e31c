package app.activityresult;

import rallaren.irm.mobile.R;

/**
 * View ids of the appcompat_activity_toolbar layout.
 */
public final class IdRes {
    public static final int toolbar = R.id.toolbar;
    public static final int title = R.id.title;
    public static final int contentPanel = R.id.contentPanel;
}

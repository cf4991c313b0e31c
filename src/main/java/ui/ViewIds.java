package ui;

import rallaren.irm.mobile.R;

/**
 * View ids of the toolbar screens' root layout.
 */
public final class ViewIds {
    public static final int contentPanel = R.id.contentPanel;
}

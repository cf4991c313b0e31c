package ui;

import rallaren.irm.mobile.R;

/**
 * Layouts that ui.feedback inflates.
 */
public final class ResLayout {
    public static final int god_progress_dialog = R.layout.god_progress_dialog;
}

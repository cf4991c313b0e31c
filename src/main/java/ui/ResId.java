package ui;

import rallaren.irm.mobile.R;

/**
 * View ids that ui.feedback looks up.
 */
public final class ResId {
    public static final int message = R.id.message;
}

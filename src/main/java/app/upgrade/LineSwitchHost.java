package app.upgrade;

import rallaren.irm.mobile.R;

/** R.layout ids that the classes of this package look up. */
public final class LineSwitchHost {
    public static final int upgrade_fragment_dialog = R.layout.upgrade_fragment_dialog;
    public static final int dialog_upgrade_download = R.layout.dialog_upgrade_download;
}

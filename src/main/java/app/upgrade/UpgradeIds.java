package app.upgrade;

import rallaren.irm.mobile.R;

/** R.id ids that the classes of this package look up. */
public final class UpgradeIds {
    public static final int title = R.id.title;
    public static final int content = R.id.content;
    public static final int btn_upgrade = R.id.btn_upgrade;
    public static final int btn_exit = R.id.btn_exit;
}

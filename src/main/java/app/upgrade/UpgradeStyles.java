package app.upgrade;

import rallaren.irm.mobile.R;

/** R.style ids that the classes of this package look up. */
public final class UpgradeStyles {
    public static final int AppTheme_UpgradeDialog = R.style.AppTheme_UpgradeDialog;
}

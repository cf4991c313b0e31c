package app.photo.ui;

import rallaren.irm.mobile.R;

/** R.id ids that the classes of this package look up. */
public final class ViewIds {
    public static final int loadingContainer = R.id.loadingContainer;
    public static final int errorContainer = R.id.errorContainer;
    public static final int icon = R.id.icon;
}

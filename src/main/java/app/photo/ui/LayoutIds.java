package app.photo.ui;

import rallaren.irm.mobile.R;

/** R.layout ids that the classes of this package look up. */
public final class LayoutIds {
    public static final int god_photo_fragment = R.layout.god_photo_fragment;
}

package app.keyboard;

import rallaren.irm.mobile.R;

/** R.anim ids that the classes of this package look up. */
public final class AnimRes {
    public static final int push_up_in = R.anim.push_up_in;
    public static final int push_up_out = R.anim.push_up_out;
    public static final int push_down_in = R.anim.push_down_in;
    public static final int push_down_out = R.anim.push_down_out;
}

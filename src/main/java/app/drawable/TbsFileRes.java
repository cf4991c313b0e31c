/*
 * Holds one int constant, 2131558402, outside the DrawableRes and StringRes ranges.
 */
package app.drawable;

public final class TbsFileRes {

    public static final int tbs_file_share = 2131558402;

}

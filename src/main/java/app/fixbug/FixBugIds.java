/*
 * Holds two int ids, both assigned once in the static initializer.
 */
package app.fixbug;

public final class FixBugIds {
    public static final int god_fixbug;

    public static final int god_fixbug_folder_mode;

    static {
        god_fixbug = 2131558400;
        god_fixbug_folder_mode = 2131558401;
    }
}

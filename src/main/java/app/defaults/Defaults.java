/*
 * Holds one mutable static int, shared process-wide, starting at 1.
 */
package app.defaults;

public class Defaults {

    public static int defaultValue = 1;
}

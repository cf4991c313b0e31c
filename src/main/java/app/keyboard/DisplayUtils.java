/*
 * Static helpers for the keyboard: an in-place random shuffle of a String array and a dp-to-pixel
 * conversion using the default display's density.
 */
package app.keyboard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

public class DisplayUtils {
    /**
     * Fisher–Yates shuffle using SecureRandom: it reorders the caller's array in place and returns
     * nothing, and arrays of length 0 or 1 are left untouched because the loop never runs.
     */
    public static void shuffle(String[] array) {
        Random rand = new SecureRandom();
        for (int i = array.length; i > 1; i--) {
            // p is in [0, i), so slot i-1 receives a value chosen from the not-yet-fixed prefix;
            // with length 3, i takes 3 then 2.
            int p = rand.nextInt(i);
            String t = array[p];
            array[p] = array[i - 1];
            array[i - 1] = t;
        }
    }

    public static int dpToPx(Context context, int dp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // The cast truncates rather than rounds: 3 dp at density 1.5 gives 4.5, returned as 4.
        return (int) (dp * metrics.density);
    }

    static {
        Calendar.getInstance();
    }
}

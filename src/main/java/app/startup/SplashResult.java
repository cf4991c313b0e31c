/*
 * Carries the splash outcome: a success flag and an optional ad file, defaulting to false and
 * null.
 */
package app.startup;

import java.io.File;

public class SplashResult {
    public boolean success;
    public File file;

    public static SplashResult of(boolean success, File file) {
        SplashResult splashResult = new SplashResult();
        splashResult.success = success;
        splashResult.file = file;
        return splashResult;
    }
}

/*
 * IOException with the fixed message "No network", thrown by NetworkCheckInterceptor.
 */
package app.net2;

import java.io.IOException;

public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("No network");
    }
}

/*
 * Unchecked error that LoginService answers with a logout and the login screen.
 */
package app.login;

/**
 * 被踢异常
 */

public class KickedException extends RuntimeException {

    public KickedException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception; the code-and-message form reads like "404 Not found".
 */
package app.net2;

public class ApiException extends RuntimeException {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(code + " " + message);
    }
}

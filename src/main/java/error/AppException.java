/*
 * Unchecked exception that carries only a message, so code that throws it need not declare it.
 */
package error;

public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}

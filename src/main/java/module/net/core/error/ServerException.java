package module.net.core.error;

/**
 * An error the server reported in its reply, carrying the server's message.
 */
public class ServerException extends RuntimeException {
    public ServerException(String message) {
        super(message);
    }
}

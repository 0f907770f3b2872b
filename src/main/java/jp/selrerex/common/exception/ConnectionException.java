package jp.selrerex.common.exception;

/**
 * No connection to the server could be opened.
 */
public class ConnectionException extends NetAccessException {

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}

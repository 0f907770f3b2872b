package jp.selrerex.common.exception;

/**
 * The server's reply lacks what the call needs.
 */
public class ResponseException extends NetAccessException {

    public ResponseException(String message) {
        super(message);
    }

    public ResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}

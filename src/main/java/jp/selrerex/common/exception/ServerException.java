package jp.selrerex.common.exception;

/**
 * The server could not handle the call.
 */
public class ServerException extends NetAccessException {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}

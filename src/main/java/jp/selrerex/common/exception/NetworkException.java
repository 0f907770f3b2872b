package jp.selrerex.common.exception;

/**
 * The connection broke while a call was under way.
 */
public class NetworkException extends NetAccessException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}

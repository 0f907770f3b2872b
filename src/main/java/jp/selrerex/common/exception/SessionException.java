package jp.selrerex.common.exception;

/**
 * The session is missing or has expired.
 */
public class SessionException extends NetAccessException {

    public SessionException(String message) {
        super(message);
    }

    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }
}

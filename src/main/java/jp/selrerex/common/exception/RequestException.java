package jp.selrerex.common.exception;

/**
 * A call was built without what it needs.
 */
public class RequestException extends NetAccessException {

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

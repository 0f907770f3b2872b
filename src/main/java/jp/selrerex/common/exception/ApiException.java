package jp.selrerex.common.exception;

/**
 * The server answered a call with an error.
 */
public class ApiException extends NetAccessException {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}

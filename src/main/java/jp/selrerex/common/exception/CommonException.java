package jp.selrerex.common.exception;

/**
 * Root of the app's exceptions. It is unchecked, so a call declares the failures it can raise
 * without forcing each caller to list them again.
 */
public class CommonException extends RuntimeException {

    public CommonException() {
        super();
    }

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}

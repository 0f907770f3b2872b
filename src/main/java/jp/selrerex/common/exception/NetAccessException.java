/*
 * Parent of the exceptions for failed server calls; both constructors hand their arguments to
 * CommonException, so these stay unchecked.
 */
package jp.selrerex.common.exception;

/**
 * A server call failed.
 */
public class NetAccessException extends CommonException {

    public NetAccessException(String message) {
        super(message);
    }

    public NetAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}

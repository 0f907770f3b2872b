package jp.selrerex.common.exception;

/**
 * The server answered with no body; the message carries the HTTP status.
 */
public class HttpException extends ConnectionException {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

package jp.selrerex.common.exception;

/**
 * The connection to the server timed out.
 */
public class ConnectTimeoutException extends ConnectionException {

    public ConnectTimeoutException(String message) {
        super(message);
    }
}

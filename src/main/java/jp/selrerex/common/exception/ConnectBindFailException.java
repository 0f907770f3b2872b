package jp.selrerex.common.exception;

/**
 * The connection could not be bound to a local address.
 */
public class ConnectBindFailException extends ConnectionException {

    public ConnectBindFailException(String message) {
        super(message);
    }
}

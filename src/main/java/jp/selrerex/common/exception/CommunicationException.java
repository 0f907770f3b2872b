package jp.selrerex.common.exception;

/**
 * The exchange with the server broke off.
 */
public class CommunicationException extends NetworkException {

    public CommunicationException(String message) {
        super(message);
    }
}

package jp.selrerex.common.exception;

/**
 * The server's reply is not an XML document.
 */
public class MalformedResponseException extends ParseException {

    public MalformedResponseException(String message) {
        super(message);
    }

    public MalformedResponseException(String message, Throwable cause) {
        super(message, cause);
    }
}

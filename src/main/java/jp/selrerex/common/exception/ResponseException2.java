package jp.selrerex.common.exception;

/**
 * The server's reply is not an XML document.
 */
public class ResponseException2 extends ParseException {

    public ResponseException2(String message) {
        super(message);
    }

    public ResponseException2(String message, Throwable cause) {
        super(message, cause);
    }
}

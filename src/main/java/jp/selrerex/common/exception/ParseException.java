package jp.selrerex.common.exception;

/**
 * The server's reply could not be read.
 */
public class ParseException extends NetAccessException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

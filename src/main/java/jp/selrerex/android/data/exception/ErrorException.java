package jp.selrerex.android.data.exception;

/**
 * The server refused the call with a message for the user (status 209, 280 or 621).
 */
public class ErrorException extends ResponseException {

    public ErrorException(int code, String text) {
        super(code, text);
    }
}

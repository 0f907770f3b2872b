package jp.selrerex.android.data.exception;

/**
 * The server refused a queued mail change with a message for the user (status 209, 280 or 621).
 */
public class AccessApiException extends ResponseException {

    public AccessApiException(int code, String text) {
        super(code, text);
    }
}

package jp.selrerex.android.data.exception;

/**
 * The server answered a queued mail change with another error status.
 */
public class ApiException extends ResponseException {

    public ApiException(int code, String text) {
        super(code, text);
    }
}

package jp.selrerex.android.data.exception;

/**
 * A queued mail change failed because the session had ended (status 202 or 203).
 */
public class SessionApiException extends ResponseException {

    public SessionApiException(int code, String text) {
        super(code, text);
    }
}

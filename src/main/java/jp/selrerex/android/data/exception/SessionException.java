package jp.selrerex.android.data.exception;

/**
 * The session of the call has ended (status 202 or 203).
 */
public class SessionException extends ResponseException {

    public SessionException(int code, String text) {
        super(code, text);
    }
}

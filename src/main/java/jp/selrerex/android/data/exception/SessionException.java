package jp.selrerex.android.data.exception;

/**
 * The session of the call has ended (codes 202 and 203).
 */
public class SessionException extends ResponseException {

    public SessionException(int code, String text) {
        super(code, text);
    }
}

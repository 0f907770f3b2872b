package jp.selrerex.android.data.exception;

/**
 * The service rejected a queued mail change (status 219).
 */
public class RejectedApiException extends ResponseException {

    public RejectedApiException(int code, String text) {
        super(code, text);
    }
}

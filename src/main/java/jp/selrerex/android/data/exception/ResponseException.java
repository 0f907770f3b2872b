package jp.selrerex.android.data.exception;

/**
 * The server answered a call with a status other than success: its code and text.
 */
public class ResponseException extends jp.selrerex.common.exception.ResponseException {

    private final String text;

    public ResponseException(int code, String text) {
        super(text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server answered a call with a status other than 200: its code and text.
 */
public class ResponseException extends CommonException {

    private final int mCode;
    private final String mText;

    public ResponseException(String message) {
        this(0, message);
    }

    public ResponseException(int code, String text) {
        super(text);
        mCode = code;
        mText = text;
    }

    public int getCode() {
        return mCode;
    }

    public String getText() {
        return mText;
    }
}

package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server requires a newer version of the app.
 */
public class UpdateRequiredException extends CommonException {

    public UpdateRequiredException(String message) {
        super(message);
    }
}

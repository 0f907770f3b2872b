package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The app cannot go on with the call.
 */
public class ApplicationException extends CommonException {

    public ApplicationException(String message) {
        super(message);
    }
}

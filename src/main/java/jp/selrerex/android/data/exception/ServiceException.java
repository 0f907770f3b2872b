package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server refused the call, e.g. because it moved (code 298).
 */
public class ServiceException extends CommonException {

    public ServiceException(String message) {
        super(message);
    }

    /** A refusal of the service itself (code 219). */
    public ServiceException(int code, String text) {
        super(text);
    }
}

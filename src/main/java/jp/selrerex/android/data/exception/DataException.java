package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server sent no usable reply.
 */
public class DataException extends CommonException {

    public DataException(String message) {
        super(message);
    }
}

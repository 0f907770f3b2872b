package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * A call of the data layer failed.
 */
public class DataAccessException extends CommonException {

    public DataAccessException(String message) {
        super(message);
    }
}

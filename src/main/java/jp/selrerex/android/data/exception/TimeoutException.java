/*
 * Shares its simple name with java.util.concurrent.TimeoutException, so the import decides which
 * one is caught.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The session timed out.
 */
public class TimeoutException extends CommonException {

    public TimeoutException(String message) {
        super(message);
    }
}

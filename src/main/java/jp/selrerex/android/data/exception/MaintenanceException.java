/*
 * Passes its message straight to CommonException; callers catch this type to single out
 * maintenance.
 */
package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server is under maintenance.
 */
public class MaintenanceException extends CommonException {

    public MaintenanceException(String message) {
        super(message);
    }
}

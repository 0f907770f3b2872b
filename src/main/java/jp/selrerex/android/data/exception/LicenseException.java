package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server refuses the use of the app.
 */
public class LicenseException extends CommonException {

    public LicenseException(String message) {
        super(message);
    }
}

package jp.selrerex.android.ui.helper.setup;

import jp.selrerex.common.exception.CommonException;

/**
 * The app's set-up at start could not be stored.
 */
public class SetupException extends CommonException {

    public SetupException(String message) {
        super(message);
    }
}

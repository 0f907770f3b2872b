package jp.selrerex.android.data.exception;

import jp.selrerex.common.exception.CommonException;

/**
 * The server is not in a state to serve the app.
 */
public class ServerStatusException extends CommonException {

    public ServerStatusException(String message) {
        super(message);
    }
}

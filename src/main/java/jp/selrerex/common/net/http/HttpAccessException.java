package jp.selrerex.common.net.http;

import jp.selrerex.common.exception.ConnectionException;

/**
 * The HTTP exchange with the server failed.
 */
public class HttpAccessException extends ConnectionException {

    public HttpAccessException(String message) {
        super(message);
    }
}

package jp.selrerex.common.api.auth;

import jp.selrerex.common.exception.ApiException;

/**
 * The server refused the call's credentials.
 */
public class ApiAuthenticationException extends ApiException {

    public ApiAuthenticationException(String message) {
        super(message);
    }
}

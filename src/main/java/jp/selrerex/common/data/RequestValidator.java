package jp.selrerex.common.data;

import java.util.Objects;

import jp.selrerex.common.util.StringUtil;

/**
 * Checks a request before it is sent.
 */
public class RequestValidator {

    /**
     * A request must be given and must carry a session ID.
     */
    public static void checkRequest(NetRequest request) {
        Objects.requireNonNull(request, "Request parameter is null.");
        if (StringUtil.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("SessionId is null.");
        }
    }
}

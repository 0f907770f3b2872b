package jp.selrerex.common.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of one server call. The session ID is sent under SESSIONID_KEY; the other values are
 * read by the client through getParameter.
 */
public class NetRequest implements Serializable {

    public static final String SESSIONID_KEY = "sessionID";

    private String mSessionId;

    private final Map<String, String> mParameters = new LinkedHashMap<String, String>();

    /** Who is told of the reply to this request. */
    private transient RequestListener mResponseContext;

    public NetRequest() {
    }

    public NetRequest(String sessionId) {
        mSessionId = sessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setParamter(String name, String value) {
        mParameters.put(name, value);
    }

    public String getParameter(String name) {
        return mParameters.get(name);
    }

    public void setResponseContext(RequestListener responseContext) {
        mResponseContext = responseContext;
    }
}

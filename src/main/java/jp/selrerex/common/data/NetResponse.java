package jp.selrerex.common.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;


/**
 * The common part of every server reply: the status code and text of response/status, the
 * session that a login opens, and the address to move to when the server answers 298.
 */
public class NetResponse implements Serializable {

    public static final int CODE_OK = 200;

    private int mCode;
    private String mText;
    private String mSessionId;
    private String mMigrationURL;
    private int mProviderNo = -1;
    private final Map<String, String> mStatusAttributes = new HashMap<String, String>();

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getMigrationURL() {
        return mMigrationURL;
    }

    public void setMigrationURL(String migrationURL) {
        mMigrationURL = migrationURL;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    /**
     * An attribute of response/status, such as "oauthWebUrl", or null.
     */
    public String getStatusAttribute(String name) {
        return mStatusAttributes.get(name);
    }

    public void setStatusAttributes(Map<String, String> attributes) {
        mStatusAttributes.putAll(attributes);
    }
}

package jp.selrerex.android.data.exception;

/**
 * The service needs the user to sign in on its web page first (status 290).
 */
public class OAuthException extends ResponseException {

    private final String mWebUrl;
    private final Integer mWebProviderNo;

    public OAuthException(int code, String text, String webUrl, Integer webProviderNo) {
        super(code, text);
        mWebUrl = webUrl;
        mWebProviderNo = webProviderNo;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public Integer getWebProviderNo() {
        return mWebProviderNo;
    }
}

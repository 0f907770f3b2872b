package jp.selrerex.android.data.exception;

/**
 * The call needs the user to sign in to a web service first (code 290): its page and provider.
 */
public class OAuthException extends ResponseException {

    private final String webUrl;
    private final Integer webProviderNo;

    public OAuthException(int code, String text, String webUrl, Integer webProviderNo) {
        super(code, text);
        this.webUrl = webUrl;
        this.webProviderNo = webProviderNo;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Integer getWebProviderNo() {
        return webProviderNo;
    }
}

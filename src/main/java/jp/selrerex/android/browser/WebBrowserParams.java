package jp.selrerex.android.browser;

import java.io.Serializable;

/**
 * What the app's browser opens: the page, and the provider whose account signs it in (-1: none).
 */
public class WebBrowserParams implements Serializable {

    private final String mUrl;
    private final int mProviderNo;
    private final boolean mPost;
    private final boolean mFullScreen;
    private final boolean mCloseOnRedirect;

    public WebBrowserParams(String url, int providerNo, boolean post, boolean fullScreen, boolean closeOnRedirect) {
        mUrl = url;
        mProviderNo = providerNo;
        mPost = post;
        mFullScreen = fullScreen;
        mCloseOnRedirect = closeOnRedirect;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    /** Whether the browser closes when the page sends the user back to the app (OAuth). */
    public boolean isCloseOnRedirect() {
        return mCloseOnRedirect;
    }
}

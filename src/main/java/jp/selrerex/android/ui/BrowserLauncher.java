package jp.selrerex.android.ui;

import jp.selrerex.common.data.NetResponse;

/**
 * Opens a link of a mail in the browser once the server has answered for it.
 */
public interface BrowserLauncher {

    void setQueryUrl(String url);

    /** Hands the server's reply for the link (call key 53) to the launcher. */
    boolean postNetAccess(int key, NetResponse response);
}

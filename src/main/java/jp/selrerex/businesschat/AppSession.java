package jp.selrerex.businesschat;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;

/**
 * The chat user's session: on which chat service, and whether the user is signed in to it. It
 * lasts no longer than the host app's session.
 */
public enum AppSession {
    INSTANCE;

    private int providerNo = -1;
    private boolean loggedIn;

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public boolean isLoggedIn() {
        return loggedIn && BusinessChatLibrary.INSTANCE.getApplication().isLogin();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}

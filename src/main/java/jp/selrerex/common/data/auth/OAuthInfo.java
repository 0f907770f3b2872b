/*
 * Holds the state of one web sign-in as a mutable bean filled through setters. Nothing here checks
 * or derives a value, so each field stays null or false until it is set. The account and service
 * lists are kept as the references given, so later changes to those lists also show through the
 * getters.
 */
package jp.selrerex.common.data.auth;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * A web (OAuth) sign-in under way: who signs in, the page of the web login, the auth session the
 * server opened for it, and whether the app's secure browser shows the page.
 */
public class OAuthInfo {

    private String mAuthKey;
    private String mLoginId;
    private String mRedirectUrl;
    private String mAuthSessionId;
    /**
     * Defaults to false, so the page is not marked for the secure browser unless
     * setUseSecureBrowser(true) is called.
     */
    private boolean mUseSecureBrowser;
    private List<ServiceAccount> mAccountList;
    private List<ServiceItem> mServiceItemList;

    public String getAuthKey() {
        return mAuthKey;
    }

    public void setAuthKey(String authKey) {
        mAuthKey = authKey;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public String getAuthSessionId() {
        return mAuthSessionId;
    }

    public void setAuthSessionId(String authSessionId) {
        mAuthSessionId = authSessionId;
    }

    public boolean useSecureBrowser() {
        return mUseSecureBrowser;
    }

    public void setUseSecureBrowser(boolean useSecureBrowser) {
        mUseSecureBrowser = useSecureBrowser;
    }

    public List<ServiceAccount> getAccountList() {
        return mAccountList;
    }

    public void setAccountList(List<ServiceAccount> accountList) {
        mAccountList = accountList;
    }

    public List<ServiceItem> getServiceItemList() {
        return mServiceItemList;
    }

    public void setServiceItemList(List<ServiceItem> serviceItemList) {
        mServiceItemList = serviceItemList;
    }
}

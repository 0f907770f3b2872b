/*
 * Configures the application for the mobile connect product: it chooses which activity opens for
 * each navigation destination and supplies the logo and login-button resources. It also builds the
 * certificate policy and the data access controller. The controller is cached in mDAController and
 * built with the context URI current at creation time. Before login that URI is the value stored
 * through setBeforeLoginContextUri; after login it comes from the superclass. Callers that change
 * login state or that URI must call resetDataAccessController so the next getDataAccessController
 * call rebuilds it. onCreate also stores the new-mail URL scheme, host and path prefix as global
 * settings.
 */
package com.garrebex.mobileconnect.ui;

import android.app.Activity;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectDataManager;

import java.util.EnumSet;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.common.ssl.cert.CertificateFlag;

public class MobileConnectApplication extends BusinessChatApplication {

    // コンテキストURI
    private String beforeLoginContextUri = "notSet";
    // データアクセスコントローラ
    private DataAccessController mDAController = null;

    @Override
    public Class<? extends Activity> dispatchActivity(Destination destination) {
        final long start = DebugLog.start();
        Class<? extends Activity> clazz = null;
        final int uiType = getUserInterfaceType();
        switch (destination) {
            case TOP_ACTIVITY:
                // TopActivity stays the result for any UI type other than 0 or 1.
                clazz = TopActivity.class;
                switch (uiType) {
                    case 0:
                        clazz = MobileConnectTopActivity.class;
                        break;
                    case 1:
                        clazz = MobileConnectIconTopActivity.class;
                        break;
                }
                break;
            case LOGIN_ACTIVITY:
            // A plain login and a first login both open the same first-login screen.
            case FIRST_LOGIN_ACTIVITY:
                clazz = MobileConnectFirstLoginActivity.class;
                break;
            case RELOGIN_ACTIVITY:
                clazz = MobileConnectReLoginActivity.class;
                break;
            default:
                clazz = super.dispatchActivity(destination);
        }
        DebugLog.end(start);
        return clazz;
    }

    @Override
    public int getAppLogoResourceId() {
        return R.drawable.selrerex_logo;
    }

    public String getBeforeLoginContextUri() {
        return beforeLoginContextUri;
    }

    /**
     * コンテキストURIを返す
     */
    @Override
    public String getContextUri() {
        // Before login this returns the stored pre-login URI, e.g. "notSet" if it was never set.
        return isLogin() ? super.getContextUri() : getBeforeLoginContextUri();
    }

    @Override
    public DataAccessController getDataAccessController() {
        // The controller captures getContextUri() once, so a cached controller keeps the pre-login
        // URI after login until it is reset.
        if (mDAController == null) {
            mDAController = new MobileConnectDataManager(this,
                    getContentCharset(), getAppVersion(), getContextUri(),
                    getUserAgent(), false, getServerVersion());
        }
        return mDAController;
    }

    @Override
    public DataAccessController getDataAccessController(String charset) {
        // Unlike the no-argument version, this always builds a new controller and replaces the
        // cached one.
        mDAController = new MobileConnectDataManager(this,
                charset, getAppVersion(), getContextUri(),
                getUserAgent(), false, getServerVersion());
        return mDAController;
    }

    @Override
    public CertificatePolicy getDefaultCertificatePolicy(String agentAlias) {
        boolean useAdmServer = false;
        // Only the "securebrowserservice" alias enables the ADM server flag; every policy is built
        // with an empty flag set.
        if ("securebrowserservice".equals(agentAlias)) {
            useAdmServer = true;
        }
        EnumSet<CertificateFlag> flags = EnumSet.noneOf(CertificateFlag.class);
        return new CertificatePolicy(agentAlias, true, useAdmServer, flags);
    }

    @Override
    public int getLoginButtonResourceID() {
        // Resolves the drawable by name at runtime; getIdentifier returns 0 when no resource is
        // found.
        return getApplicationContext().getResources().getIdentifier(
                "ok_button", "drawable", getApplicationContext().getPackageName());
    }

    @Override
    protected boolean isDisableUrlSetting() {
        return true;
    }

    @Override
    public boolean isGalaho() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // [メール 新着メールお知らせ]URLスキームを設定
        setGlobalSetting("maildetail_newmail_scheme", getString(R.string.MAILDETAIL_SCHEME));
        setGlobalSetting("maildetail_newmail_host", getString(R.string.MAILDETAIL_HOST));
        setGlobalSetting("maildetail_newmail_pathprefix",
                getString(R.string.MAILDETAIL_PATH_PREFIX));
    }

    @Override
    public void resetDataAccessController() {
        // The next getDataAccessController call will rebuild the controller with the current
        // charset and context URI.
        mDAController = null;
    }

    public void setBeforeLoginContextUri(String beforeLoginContextUri) {
        this.beforeLoginContextUri = beforeLoginContextUri;
    }
}

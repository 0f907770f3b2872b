package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.res.R;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.util.SecurityViolation;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.ssl.cert.CertificateFlag;

/**
 * The base product's application: the signed-in session, the objects screens hand each other, and
 * the choice of the screen for each destination, which an app may override.
 */
public class SelrerexApplication extends Application {

    /** The screens that the base product starts without knowing the app's classes. */
    public enum Destination {
        TOP_ACTIVITY,
        LOGIN_ACTIVITY,
        FIRST_LOGIN_ACTIVITY,
        RELOGIN_ACTIVITY,
        MAIL_EDIT_ACTIVITY
    }

    private static SelrerexApplication sInstance;

    /** Set while a screen shows the password-change alert of a sign-in. */
    public boolean dialogCheck;

    private final Map<String, Object> mGlobalObjects = new HashMap<String, Object>();
    private final Map<String, String> mGlobalSettings = new HashMap<String, String>();

    private boolean mLogin;
    private String mLoginSession;
    private String mLoginId;
    private String mAuthKey;
    private String mContextUri;
    private String mServerVersion;
    private int mUserInterfaceType;
    private boolean mSharedTerminal;
    private boolean mTimeoutOccured;
    private SecurityViolation mSecurityViolation = SecurityViolation.SAFETY;
    private List<String> mErrAppList;
    private String mUrlScheme;
    private DataAccessController mDataAccessController;

    /** The application that runs. */
    public static SelrerexApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public Class<? extends Activity> dispatchActivity(Destination destination) {
        switch (destination) {
            case TOP_ACTIVITY:
                return TopActivity.class;
            case RELOGIN_ACTIVITY:
                return ReLoginActivity.class;
            default:
                throw new IllegalArgumentException("No screen for " + destination);
        }
    }

    public SharedPreferences getAppPreferences() {
        return getSharedPreferences("AppSharedPref", Context.MODE_PRIVATE);
    }

    // ---- the signed-in session

    /**
     * Opens the session of a successful sign-in. The context URI in use becomes the session's.
     */
    public void login(String loginId, String authKey, UserAccount account) {
        mContextUri = getContextUri();
        mLoginSession = account.getSessionId();
        mLoginId = loginId;
        mAuthKey = authKey;
        mServerVersion = account.getServerVersion();
        mUserInterfaceType = account.getDisplayFormat();
        mSharedTerminal = account.isSharedTerminal();
        mTimeoutOccured = false;
        mLogin = true;
        resetDataAccessController();
    }

    /**
     * Replaces the session's ID after a re-login.
     */
    public void setLoginSession(String loginSession) {
        mLoginSession = loginSession;
        mTimeoutOccured = false;
    }

    public void clearSession() {
        mLogin = false;
        mLoginSession = null;
        mGlobalObjects.clear();
        resetDataAccessController();
    }

    public boolean isLogin() {
        return mLogin;
    }

    public String getLoginSession() {
        return mLoginSession;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getAuthKey() {
        return mAuthKey;
    }

    /** 0: the top screen lists the services; 1: it shows them as icons. */
    public int getUserInterfaceType() {
        return mUserInterfaceType;
    }

    public boolean isSharedTerminal() {
        return mSharedTerminal;
    }

    /**
     * Marks the session as timed out; the next screen asks for the password again.
     */
    public void setTimeoutOccured() {
        mTimeoutOccured = true;
    }

    public boolean isTimeoutOccured() {
        return mTimeoutOccured;
    }

    public void resetTimeoutOccured() {
        mTimeoutOccured = false;
    }

    public SecurityViolation getSecurityViolation() {
        return mSecurityViolation;
    }

    public void resetSecurityViolation() {
        mSecurityViolation = SecurityViolation.SAFETY;
    }

    /** The apps whose start failed in the last session. */
    public void setErrAppList(List<String> errAppList) {
        mErrAppList = errAppList;
    }

    /**
     * The ID of this device for the user, made once and kept.
     */
    public String getMobileId(String userId) {
        SharedPreferences prefs = getAppPreferences();
        String key = "MobileId_" + userId;
        String mobileId = prefs.getString(key, null);
        if (mobileId == null) {
            mobileId = UUID.randomUUID().toString();
            prefs.edit().putString(key, mobileId).apply();
        }
        return mobileId;
    }

    // ---- values shared between screens

    public void setGlobalObject(String key, Object value) {
        mGlobalObjects.put(key, value);
    }

    public Object getGlobalObject(String key) {
        return mGlobalObjects.get(key);
    }

    public void setGlobalSetting(String key, String value) {
        mGlobalSettings.put(key, value);
    }

    public String getGlobalSetting(String key) {
        return mGlobalSettings.get(key);
    }

    // ---- the link that started the app

    public String getCustomSchemeUrl() {
        return getString(R.string.custom_scheme);
    }

    public void setUrlScheme(String urlScheme) {
        mUrlScheme = urlScheme;
    }

    /**
     * The query parameters of the link, still URL-encoded.
     */
    public Map<String, String> getUrlSchemeParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        int query = mUrlScheme == null ? -1 : mUrlScheme.indexOf('?');
        if (query < 0) {
            return params;
        }
        for (String pair : mUrlScheme.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    // ---- the server

    public String getContextUri() {
        if (mContextUri != null) {
            return mContextUri;
        }
        return getAppPreferences().getString(getString(R.string.AppSharedPref_ContextUri), "");
    }

    public void setContextUri(String contextUri) {
        mContextUri = contextUri;
    }

    public DataAccessController getDataAccessController() {
        if (mDataAccessController == null) {
            mDataAccessController = getDataAccessController(getContentCharset());
        }
        return mDataAccessController;
    }

    public DataAccessController getDataAccessController(String charset) {
        mDataAccessController = new DataAccessController(this, charset, getAppVersion(), getContextUri(),
                getUserAgent(), false, getServerVersion(), DataAccessController.getMap());
        return mDataAccessController;
    }

    public void resetDataAccessController() {
        mDataAccessController = null;
    }

    protected String getContentCharset() {
        return "UTF-8";
    }

    protected String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected String getUserAgent() {
        return "Selrerex (Android " + Build.VERSION.RELEASE + ")";
    }

    public String getServerVersion() {
        return mServerVersion;
    }

    public CertificatePolicy getDefaultCertificatePolicy(String agentAlias) {
        return new CertificatePolicy(agentAlias, true, false, EnumSet.noneOf(CertificateFlag.class));
    }

    // ---- the look and the options of this app

    public int getAppLogoResourceId() {
        return R.drawable.icon;
    }

    public int getLoginButtonResourceID() {
        return R.drawable.ok_button;
    }

    /** Whether the user may not change the server address. */
    protected boolean isDisableUrlSetting() {
        return false;
    }

    /** Whether attachments open in the apps linked with this one; the base product links none. */
    public boolean isAppliConnect() {
        return false;
    }

    /** Whether the device is a feature phone with hardware keys. */
    public boolean isGalaho() {
        return false;
    }
}

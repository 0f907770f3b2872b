package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.selrerex.android.data.DataAccessController;
import jp.selrerex.android.data.instance.InstanceStateMap;
import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.res.R;
import jp.selrerex.android.security.CertificatePolicy;
import jp.selrerex.android.ui.util.PhoneReceiver;
import jp.selrerex.android.ui.util.SecurityViolation;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.data.auth.OAuthInfo;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.ssl.cert.CertificateFlag;
import jp.selrerex.common.util.st500.St500ServiceClient;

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
        MAIL_EDIT_ACTIVITY,
        DIALER_ACTIVITY
    }

    /** The URI of the phone (UC) service: its account holds the phone settings. */
    public static final String UC_SERVICE_URI = "CallHistory.do";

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
    private final CopyAndPasteConfig mCopyAndPasteConfig = new CopyAndPasteConfig();
    private String mClipData = "";
    private List<ServiceItem> mServiceList = new ArrayList<ServiceItem>();
    private List<ServiceAccount> mAccountList = new ArrayList<ServiceAccount>();
    private OAuthInfo mOAuthInfo;
    private int mAuthTypeTemp;
    private int mTimeZoneType;
    private boolean mListeningToCalls;
    /** The screens started and not stopped: none while the app is in the background. */
    private int mStartedScreens;
    /** Set when the screen last started brought the signed-in app back from the background. */
    private boolean mBackFromBackground;
    private final Map<Class<?>, Object> mInstances = new HashMap<Class<?>, Object>();

    private static SelrerexApplication sInstance;

    /** The running application. */
    public static SelrerexApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                mBackFromBackground = mStartedScreens++ == 0 && mLogin;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedScreens--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Whether the signed-in app came back to the front with the screen last started; asked once,
     * so that the screen's later resumes say no.
     */
    public boolean takeBackFromBackground() {
        boolean back = mBackFromBackground;
        mBackFromBackground = false;
        return back;
    }

    public Class<? extends Activity> dispatchActivity(Destination destination) {
        switch (destination) {
            case TOP_ACTIVITY:
                return TopActivity.class;
            case RELOGIN_ACTIVITY:
                return ReLoginActivity.class;
            case LOGIN_ACTIVITY:
            case FIRST_LOGIN_ACTIVITY:
                return FirstLoginActivity.class;
            case MAIL_EDIT_ACTIVITY:
                return MailEditActivity.class;
            case DIALER_ACTIVITY:
                return DialerActivity.class;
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
        mTimeZoneType = account.getmTimeZoneType();
        mTimeoutOccured = false;
        mLogin = true;
        resetDataAccessController();
        listenToCalls();
    }

    /**
     * From the first login on, incoming calls show the caller's name (PhoneReceiver), and so do
     * those of the NEC ST500 desk phone when the app runs on one.
     */
    private void listenToCalls() {
        if (!mListeningToCalls) {
            mListeningToCalls = true;
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(new PhoneReceiver(this), PhoneStateListener.LISTEN_CALL_STATE);
        }
        St500ServiceClient.bindST500Service(this);
    }

    /**
     * Replaces the session's ID after a re-login.
     */
    public void setLoginSession(String loginSession) {
        mLoginSession = loginSession;
        mTimeoutOccured = false;
    }

    public void clearSession() {
        St500ServiceClient.unbindST500Service(this);
        mLogin = false;
        mLoginSession = null;
        mGlobalObjects.clear();
        mServiceList = new ArrayList<ServiceItem>();
        mAccountList = new ArrayList<ServiceAccount>();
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

    /** Whether mail dates go out in the device's time zone (timeZoneType of the login). */
    public int getTimeZoneType() {
        return mTimeZoneType;
    }

    // ---- the services and accounts of the signed-in user

    public void setServiceList(List<ServiceItem> services, List<ServiceAccount> accounts) {
        mServiceList = services;
        mAccountList = accounts;
    }

    public List<ServiceItem> getServiceList() {
        return mServiceList;
    }

    public List<ServiceAccount> getAccountList() {
        return mAccountList;
    }

    /** The accounts of the phone (UC) services. */
    public List<ServiceAccount> getUCServiceAccunt() {
        List<ServiceAccount> accounts = new ArrayList<ServiceAccount>();
        for (ServiceItem service : ServiceItemFinder.getServiceItems(mServiceList, UC_SERVICE_URI)) {
            for (ServiceAccount account : mAccountList) {
                if (account.getProviderNo() == service.getProviderNo()) {
                    accounts.add(account);
                }
            }
        }
        return accounts;
    }

    /** The address book opens in the renewed screens; this app has the classic ones only. */
    public boolean isSettingAddressModernUI() {
        return false;
    }

    /** Mail opens in the renewed screens; this app has the classic compose screen only. */
    public boolean isSettingMailModernUI() {
        return false;
    }

    // ---- a sign-in under way

    /** The web (OAuth) sign-in that the browser returns to. */
    public OAuthInfo getOAuthInfo() {
        return mOAuthInfo;
    }

    public void setOAuthInfo(OAuthInfo oAuthInfo) {
        mOAuthInfo = oAuthInfo;
    }

    /**
     * The kind of sign-in the first login chose: 1 standard, 2 PassLogic, 3 SecureMatrix, 4
     * PassLogic Enterprise, 10 web.
     */
    public void setAuthTypeTemp(int authTypeTemp) {
        mAuthTypeTemp = authTypeTemp;
    }

    /** The auth key a VPN client (AnyConnect) hands over; this app is not started by one. */
    public String getAnyConnectTempAuthKey() {
        return null;
    }

    /** The user ID a VPN client (AnyConnect) hands over; this app is not started by one. */
    public String getAnyConnectTempUserId() {
        return null;
    }

    // ---- the state of screens while they are rebuilt

    public void saveInstance(Class<?> screen, InstanceStateMap state) {
        mInstances.put(screen, state);
    }

    public Object restoreInstance(Class<?> screen) {
        return mInstances.get(screen);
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

    /** Whether a tapped tel: link of a message is dialled; the base product allows it. */
    public boolean isTelLinkActionFlag() {
        return true;
    }

    /** Whether a tapped mailto: link of a message opens a mail; the base product allows it. */
    public boolean isMailLinkActionFlag() {
        return true;
    }

    /** Whether a tapped link to a file server's file or folder opens it; the base product allows it. */
    public boolean isFolderFileLinkActionFlag() {
        return true;
    }

    /** Whether text may be copied out of the app; the base product allows it. */
    public CopyAndPasteConfig getCopyAndPasteConfig() {
        return mCopyAndPasteConfig;
    }

    /** The text copied inside the app, where copying out of it is not allowed. */
    public String getClipData() {
        return mClipData;
    }

    public void setClipData(String clipData) {
        mClipData = clipData;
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

/*
 * Runs the first login screen, which the app reaches either from an icon tap or from a URL-scheme
 * intent. Both entry points load the auth key and user id into one shared AuthViewData. On the
 * login button, after a permission check, it asks the server for the authentication method. It
 * then chains network steps: license check, optional migration, pre-auth, terminal or
 * terminal-registration auth, and a random-number fetch. Each step ends in a hand-off to the next
 * login screen or a direct login. Each step passes one numeric key to startNetAccess, and that key
 * is matched in doNetAccess to pick the API call and in postNetAccess to handle the result.
 * saveUserInfo writes what is kept to shared preferences, based on a storage level and the method.
 */
package com.garrebex.mobileconnect.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.MobileConnectService;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import jp.selrerex.android.data.exception.ApplicationException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.android.data.exception.DataException;
import jp.selrerex.android.data.exception.ServiceException;
import jp.selrerex.android.data.exception.TimeoutException;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.android.ui.util.PincodeSettings;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.account.AccountApi;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtil;

/**
 * 起動時最初にログインアクティビティ
 */
public class MobileConnectFirstLoginActivity extends LoginActivity {
    private static final String TAG = MobileConnectFirstLoginActivity.class.getSimpleName();

    /**
     * Request code for the runtime permission request; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2356;
    /**
     * Carries the auth key, user id, session ids and chosen method across every step. It is
     * recreated in onCreate and replaced by the saved copy in onRestoreInstanceState.
     */
    private AuthViewData mViewData;
    /**
     * Once true, onResume stops overwriting the login id field with the stored user id. This class
     * only ever sets it to true, from a scheme launch or a return from request 1100.
     */
    private boolean nonClearUserID;

    /****
     * アクティビティのライフサイクル
     *****/

    /*
     * Actvity の生成処理
     * (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#onCreate(android.os.Bundle)
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Must exist before either launch path runs, because both launchUrlScheme and
        // launchIconTap write into it.
        mViewData = new AuthViewData();

        Intent intent = getIntent();
        // A non-null "schemeurl" extra marks a URL-scheme launch; without it the screen is treated
        // as opened from the icon.
        String schemeUrl = intent.getStringExtra("schemeurl");

        if (schemeUrl != null ) {
            launchUrlScheme(schemeUrl);
            // Set after the scheme values are filled in, so the following onResume keeps the id
            // taken from the URL instead of the stored one.
            nonClearUserID = true;
        } else {
            launchIconTap();
            mLoginId.setText(mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId), ""));
        }
    }

    /*
     * URLスキームで呼ばれた時の処理
     */

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");

        // Only an intent carrying the scheme URL re-seeds the screen; any other new intent leaves
        // the current values as they are.
        String schemeUrl = intent.getStringExtra("schemeurl");

        if ( schemeUrl != null ) {
            launchUrlScheme(schemeUrl);
            nonClearUserID = true;
        }
        super.onNewIntent(intent);
    }

    /*
     * インテントの結果処理
     * (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1100, an OK result re-runs doGetAuthMethod from the current field
        // values. Any result sets nonClearUserID. Every other request code resets the login id
        // field to the stored user id.
        if ( requestCode == 1100 ){
            if ( resultCode == RESULT_OK ){
                doGetAuthMethod();
            }
            nonClearUserID = true;
        } else {
            mLoginId.setText(mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId), ""));
        }
    }

    /*
     * onResume処理
     * (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        // Set before super.onResume so the base class sees it during that call.
        skipSettingPrefData = true;
        super.onResume();

        // Refills the login id on each resume until a scheme launch or request 1100 has set
        // nonClearUserID.
        if ( !nonClearUserID ) {
            mLoginId.setText(mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId), ""));
        }
    }

    /*
     * コンテキスト変数に保存されているすべてのオブジェクトをシリアライズして格納する。
     * (non-Javadoc)
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState, and the stored object must be
        // Serializable.
        outState.putSerializable("MCActivityData", mViewData);
        super.onSaveInstanceState(outState);
    }

    /*
     * フラグメントマネージャとそのすべてのフラグメントがデシリアライズされた後、アクティビティはこのコールバックを受信。
     * (non-Javadoc)
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the instance built in onCreate, so progress made by earlier auth steps survives
        // recreation.
        mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /****
     * カスタマイズ対象のメソッド
     *****/

    // コンテント画面のXMLのレイアウト（R.layout.***）を返してください。
    @Override
    protected int getContentViewId() {
        return R.layout.icontop_firstlogin;
    }

    // 保存する認証方式
    @Override
    protected String getAuthMethod() {
        // Returns the value that postGetAuthMethod stores under "AuthMethod"; saveAuthMethod
        // persists the same value.
        return (String)getGlobalObject("AuthMethod");
    }

    // 認証キー
    @Override
    protected String getAuthKey() {
        // The getters below read mViewData, not the text fields, so they reflect input only after
        // a step has copied the fields in.
        return mViewData.mAuthKey;
    }

    // ユーザID
    @Override
    protected String getLoginUserId() {
        return mViewData.mUserId;
    }

    // パスワード
    @Override
    protected String getPassword() {
        return mViewData.mPassword;
    }

    // レイアウトの初期化
    @Override
    protected void initilizeLayout() {
        long startTime = DebugLog.start();
        ((ImageView)findViewById(R.id.Login_AppLogo)).setImageResource(mApplication.getAppLogoResourceId());
        dismissInputMethodKey(getCurrentFocus());

        setupDialerButton(R.id.DialerBtn);

        // 非表示項目を消しておきます
        View v = findViewById(R.id.Login_AuthKey);
        // Only the login id field and the login button stay visible. The auth key field is hidden
        // but is still read by doGetAuthMethod and the auth steps, and launchUrlScheme writes into
        // it.
        v.setVisibility(View.GONE);
        v = findViewById(R.id.Login_AppLogo);
        v.setVisibility(View.GONE);
        v = findViewById(R.id.DialerBtn);
        v.setVisibility(View.GONE);
        v = findViewById(R.id.Login_Password);
        v.setVisibility(View.GONE);

        DebugLog.end(startTime);
    }

    @Override
    protected View createLoginButton() {
        // Gives the base class the login button, using the image resource supplied by the
        // application.
        ImageButton button = (ImageButton)(findViewById(R.id.Login_LoginImageBtn));
        button.setImageResource(mApplication.getLoginButtonResourceID());
        return button;
    }

    /*
     * ユーザ情報保存。
     * (non-Javadoc)
     * @see jp.selrerex.android.ui.LoginActivity#saveUserInfo(int)
     */
    @Override
    protected void saveUserInfo(int storageLevel) {
        boolean saveId = mAppPrefs.getBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
        boolean savePassword = mAppPrefs.getBoolean(getString(R.string.AppSharedPref_SavePasswordKey), false);
        // Omission defaults to 0 when unset; each storage level below only lowers it, never raises
        // it.
        int omission = mAppPrefs.getInt(getString(R.string.Omission), 0);

        String savedUserId = "";
        String authKey = "";
        String savedPassword = "";
        boolean needUnsetIdKey = false;
        boolean needUnsetPasswordKey = false;

        // The level picks what is kept. 1 keeps the auth key only, 2 adds the user id, 3 adds the
        // password, and any other value keeps nothing. For example, level 2 with both save flags
        // on and omission 3 stores the user id, an empty password and omission 2, and turns the
        // save-password flag off.
        switch ( storageLevel ){
            case 1:
                authKey = getAuthKey();
                // Caps omission at 1; for example, a stored 3 becomes 1 and a stored 0 stays 0.
                if (omission >= 2){
                    omission = 1;
                }

                if ( saveId ) {
                    savedUserId = "";
                    needUnsetIdKey = true;
                }
                if ( savePassword ){
                    needUnsetPasswordKey = true;
                }
                break;
            case 2:
                // The user id is kept only when the user chose to save it; otherwise it stays
                // empty.
                if ( saveId ) {
                    savedUserId = getLoginUserId();
                }
                if ( omission == 3 ){
                    omission = 2;
                }

                authKey = getAuthKey();

                if ( savePassword ){
                    savedPassword = "";
                    needUnsetPasswordKey = true;
                }
                break;
            case 3:
                // Only at level 3 is the password written, and then only if saving the password is
                // enabled.
                if ( savePassword ){
                    savedPassword = getPassword();
                }
                if ( saveId ){
                    savedUserId = getLoginUserId();
                }
                authKey = getAuthKey();
                break;
            default:
                // Also covers levels outside 1 to 3, such as 0. Omission drops to 0, and the auth
                // key, id and password are all stored empty.
                if ( omission >= 1 ){
                    omission = 0;
                }
                if ( saveId ) {
                    savedUserId = "";
                    needUnsetIdKey = true;
                }
                if ( savePassword ){
                    needUnsetPasswordKey = true;
                }
                break;
        }

        // 認証方式に応じて込み入った処理
        switch( mViewData.mAuthMethod){
            // For the five Mobile Connect methods this overrides the level's choice. The auth key
            // is always stored, and the user id is stored unless the terminal is shared. So level
            // 1 on a personal terminal still stores the user id, though the save-id flag is still
            // turned off.
            case MobileConnectMCOP:
            case MobileConnectMCOPTerm:
            case MobileConnectBasic:
            case MobileConnectBasicTerm:
            case MobileConnectTermAuth: // 共用のでユーザIDはかならず端末に記憶しない
                savedUserId = mApplication.isSharedTerminal() ? "" :getLoginUserId();
                authKey = getAuthKey();
                break;
            default:
                break;
        }

        // The cast requires the application to be a MobileConnectApplication. The context URI
        // stored here is what launchIconTap restores on the next icon launch.
        String contextUri = ((MobileConnectApplication)mApplication).getBeforeLoginContextUri();

        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.AppSharedPref_StoreUserId), savedUserId);
        editor.putString(getString(R.string.AppSharedPref_StorePassword), savedPassword);
        editor.putString(getString(R.string.AppSharedPref_StoreAuthKey), authKey);
        editor.putInt(getString(R.string.AppSharedPref_StorageLevelKey), storageLevel);
        editor.putString(getString(R.string.AppSharedPref_ContextUri), contextUri);
        editor.putInt(getString(R.string.Omission), omission);

        // Turns off the user's save flags when this level discarded the value, so later logins do
        // not expect it.
        if ( needUnsetIdKey == true ){
            editor.putBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
        }
        if ( needUnsetPasswordKey == true ){
            editor.putBoolean(getString(R.string.AppSharedPref_SavePasswordKey), false);
        }
        // All keys go in one editor, so they are applied together; apply writes asynchronously.
        editor.apply();
    }

    // 認証方式を保存。
    @Override
    protected void saveAuthMethod() {
        // Persists the method that postGetAuthMethod stored as a global object under "AuthMethod".
        String authMethod = (String)getGlobalObject("AuthMethod");
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.AppSharedPref_AuthMethod), authMethod);
        editor.apply();
    }

    @Override
    protected void showAuthMethodChangedAlert(String title, String message) {
        // The stored method is removed before the alert appears, so it is gone even if the alert
        // is never acknowledged. Acknowledging it clears the session, opens the login screen again
        // and closes this one.
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.remove(getString(R.string.AppSharedPref_AuthMethod));
        editor.apply();

        showAlert(title, message, new ActivityAction() {
            @Override
            public void perform() {
                mApplication.clearSession();
                startLoginActivity();
                finish();
            }
        });
    }

    /****
     * ユーザイベント
     *****/

    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();
        // Replaces the base click handling with a permission gate in front of onOkBtnClicked.
        findViewById(R.id.Login_LoginImageBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInputMethodKey(view);
                // 必要な権限が無ければ要求し、結果は onRequestPermissionsResult で処理する
                if (!PermissionUtil.hasPermissions(MobileConnectFirstLoginActivity.this, permissions())) {
                    // Set before the system permission dialog appears, since that dialog pauses
                    // and resumes this activity.
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(MobileConnectFirstLoginActivity.this,
                            permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                    return;
                }
                // With the permissions already held, the flow starts at once; otherwise it resumes
                // from onRequestPermissionsResult.
                onOkBtnClicked();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
            // When the granted set satisfies permissions(), the flow continues exactly as a button
            // click would. Otherwise an alert offers the app settings screen, and the denial is
            // passed to deniedPermissionsByNeverAskedAgain.
            if (PermissionUtil.hasValidFeatureWithGrantedPermissions(
                    PermissionUtil.grantedPermissionsFromResult(requestedPermissions, grantResults), permissions())) {
                onOkBtnClicked();
            } else {
                showAlert(getResources().getString(R.string.notice_permission_is_required_title),
                        PermissionUtil.getPermissionRequiredNotice(this, "android.permission.READ_PHONE_STATE"),
                        new ActivityAction() {
                            @Override
                            public void perform() {
                                PermissionUtil.gotoAppSetting(MobileConnectFirstLoginActivity.this);
                            }
                        });
                PermissionUtil.deniedPermissionsByNeverAskedAgain(this, requestedPermissions, grantResults);
                Log.d(TAG, "permission denied");
            }
        }
    }

    @Override
    protected void checkResponseCode(NetResponse resp) throws ServiceException, ConnectionException, TimeoutException, DataException, ApplicationException, ApiException {
        // 認証方式取得の移行応答(298)は例外を出さずに後続処理へ渡す
        if ( resp != null && (resp.getCode() == CODE_MIGRATION && resp instanceof AuthResponse)){
            return;
        }
        // Every other response goes through the base check, including a null response or a
        // migration code on a response that is not an AuthResponse.
        super.checkResponseCode(resp);
    }

    private void onOkBtnClicked() {
        // Clears the cancel flag that doGetAuthMethod checks first, and resets the application's
        // error state left by any earlier attempt.
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        doGetAuthMethod();
    }

    // 認証方式取得
    protected void doGetAuthMethod() {
        // A cancelled flow stops here, including the re-run requested from onActivityResult or
        // from the migration callback.
        if ( mCancel ) {
            return;
        }
        // Reads the text fields, not mViewData, so whatever launchUrlScheme or the user put into
        // the fields is what gets sent.
        String inputAuthKey = mAuthKey.getText().toString().trim();
        String inputUsername = mLoginId.getText().toString().trim();

        // An empty auth key or user id shows an alert whose acknowledgement closes the activity.
        if (StringUtil.isEmpty(inputAuthKey) || StringUtil.isEmpty(inputUsername)) {
            showAlert(getString(R.string.Alert_InputErrorTitle),
                    getString(R.string.Alert_FirstLogin_ErrorMessage),
                    new ActivityAction() {
                        @Override
                        public void perform() {
                            Log.d(TAG, "Not FristAccountSetting finish");
                            finish();
                        }
                    });
            return;
        } else {
            // サービス規約チェック
            if ( requireViewLicense() == true ){
                // The license has not been accepted, so requireViewLicense has already started the
                // license fetch (key 1112); the auth method request is not sent on this pass.
                return;
            }
            AuthRequest requestParam = new AuthRequest(inputUsername, inputAuthKey);
            showNetDialog(getString(R.string.NetDialog_GetAuthMethod));
            // Key 1116. Its response passes through doNetAccess, which handles the user-not-found
            // code, and then postGetAuthMethod.
            startNetAccess(1116, requestParam);
        }
    }

    //認証方式取得後の処理
    private void postGetAuthMethod(AuthResponse authR) {
        if ( authR.getCode() == CODE_MIGRATION ) {
            // On a migration response, the account is migrated first and the callback starts
            // doGetAuthMethod again. The next server answer then decides the method.
            migrate(getAuthKey(), getLoginUserId(), authR.getMigrationURL(), new ActivityCallback() {
                @Override
                public void perform() {
                    // 移行後に認証方式を再取得
                    doGetAuthMethod();
                }
            });
        } else {
            // 認証方式の保持
            setGlobalObject("AuthMethod", authR.getAuthMethod());
            // PIN設定の保持
            PincodeSettings pin = new PincodeSettings();
            // Builds the PIN settings from the response and saves them per auth key and user id;
            // the global "PincodeSetting" flag is stored as the string "true" or "false".
            if (authR.isPincode()) {
                mApplication.setGlobalObject("PincodeSetting", "true");
                pin.setIsPincode(true);
                pin.setPincodeAppliLock(authR.getPincodeAppliLock());
                pin.setPincodeSimpleLogin(authR.getPincodeSimpleLogin());
                pin.setPincodeTouchID(authR.getPincodeTouchID());
                pin.setPincodeTouchIDRetry(authR.getPincodeTouchIDRetry());
                pin.setPincodeTouchIDUsedStandard(authR.getPincodeTouchIDUsedStandard());
                pin.setPincodeMaxLen(authR.getPincodeMaxLen());
                pin.setPincodeLogoutMax(authR.getPincodeLogoutMax());
            } else {
                mApplication.setGlobalObject("PincodeSetting", "false");
                pin.setIsPincode(false);
            }
            pin.savePincode(mAppPrefs, this, mApplication, getAuthKey(), getLoginUserId());

            // These globals are read later by postNetMcopRandom and doBasicAuth.
            setGlobalObject("displayInputPassword", authR.isDisplayInputPassword());
            setGlobalObject("terminalRegAuth", authR.isTerminalRegAuth());
            // Sets the enum that doNextAuth and saveUserInfo switch on.
            mViewData.mAuthMethod =  AuthMethod.fromValue(authR.getAuthMethod());
            mViewData.mRequirePreAuth = authR.isRequirePreAuth();
            mViewData.needPasswdChange = authR.isNeedPasswdChange();
            mViewData.mTerminalRegAuth = authR.isTerminalRegAuth();
            mViewData.displayInputPassword = authR.isDisplayInputPassword();

            // Routing order: pre-auth wins when the server asks for it. Next comes terminal auth
            // when AuthScreenNavigator requires it; the registration variant runs only if the
            // server set terminalRegAuth and a termSessionId arrived through the URL scheme.
            // Otherwise the flow goes straight to doNextAuth.
            if ( mViewData.mRequirePreAuth == true ) {
                doPreAuth();
            } else if ( AuthScreenNavigator.isRequireTermAuth(mViewData)){
                if ( mViewData.mTerminalRegAuth && !StringUtil.isEmpty(mViewData.mTermSessionId)){
                    doRegTermAuth();
                } else {
                    doTermAuth();
                }
            } else {
                doNextAuth();
            }
        }
    }

    // MC事前認証画面を表示
    protected void doPreAuth() {
        // 入力チェック実施
        String keyStr = mAuthKey.getText().toString().trim();
        String userid = mLoginId.getText().toString().trim();
        // Values are copied into mViewData only after checkAuthKeyUserId accepts them; on failure
        // the step simply stops.
        if (!AuthScreenNavigator.checkAuthKeyUserId(this, keyStr, userid)) {
            return;
        }
        mViewData.mAuthKey = keyStr;
        mViewData.mUserId = userid;

        // Hands the filled view data to the pre-auth screen; this class starts no further network
        // step for that branch.
        AuthScreenNavigator.showPreAuthActivity(this, mViewData);
    }

    // ターミナル認証を実施
    private void doTermAuth() {
        //入力チェック実施
        String keyStr = mAuthKey.getText().toString().trim();
        String userid = mLoginId.getText().toString().trim();
        if (!AuthScreenNavigator.checkAuthKeyUserId(this, keyStr, userid)) {
            return;
        }
        mViewData.mAuthKey = keyStr;
        mViewData.mUserId = userid;

        String netDialogMsg = getString(R.string.NetDialog_TermAuth);
        AuthRequest requestParam = new AuthRequest(mViewData.mUserId, mViewData.mAuthKey);
        // The mobile id is derived from the user id, so both values must belong to the same
        // account.
        requestParam.setParamter("mobileID", mApplication.getMobileId(mViewData.mUserId));

        // Reuses the progress dialog opened for key 1116, whose path in postNetAccess does not
        // dismiss it.
        updateNetDialogMessage(netDialogMsg);
        startNetAccess(1115, requestParam);
    }

    // 端末登録認証を実施
    private void doRegTermAuth() {
        //入力チェック実施
        String keyStr = mAuthKey.getText().toString().trim();
        String userid = mLoginId.getText().toString().trim();
        if (!AuthScreenNavigator.checkAuthKeyUserId(this, keyStr, userid)) {
            return;
        }
        mViewData.mAuthKey = keyStr;
        mViewData.mUserId = userid;

        String netDialogMsg = getString(R.string.NetDialog_RegTermAuth);
        AuthRequest requestParam = new AuthRequest(mViewData.mUserId, mViewData.mAuthKey);
        // Sends the session id that came in through the URL scheme along with the mobile id.
        requestParam.setParamter("termSessionId",mViewData.mTermSessionId);
        requestParam.setParamter("mobileID", mApplication.getMobileId(mViewData.mUserId));

        updateNetDialogMessage(netDialogMsg);
        startNetAccess(1114, requestParam);
    }

    // ターミナル認証の後の処理
    private void postTermAuth(AuthResponse authR) {
        // The session id saved here is sent by doMcopRandom and copied by doMcTermAuthLogin.
        mViewData.mAuthSessionID = authR.getAuthSessionID();
        doNextAuth();
    }

    // 端末登録認証の後の処理
    private void postRegTermAuth(AuthResponse authR) {
        mViewData.mAuthSessionID = authR.getAuthSessionID();
        // Cleared after use, so a later auth-method pass takes plain terminal auth instead of
        // registering again.
        mViewData.mTermSessionId = null;
        doNextAuth();
    }

    // 次の認証を行う
    private void doNextAuth() {
        // Each method maps to one next step. Any method outside these five ends the chain here
        // with no further request.
        switch( mViewData.mAuthMethod){
            case MobileConnectMCOP:
            case MobileConnectMCOPTerm:
                doMcopRandom();
                break;
            case MobileConnectBasic:
            case MobileConnectBasicTerm:
                doBasicAuth();
                break;
            case MobileConnectTermAuth:
                doMcTermAuthLogin();
                break;
            default:
                break;
        }
    }

    //MC簡易認証のランダムコール実施
    private void doMcopRandom() {
        //入力チェック実施
        String keyStr = mAuthKey.getText().toString().trim();
        String userid = mLoginId.getText().toString().trim();
        if (!AuthScreenNavigator.checkAuthKeyUserId(this, keyStr, userid)) {
            return;
        }
        mViewData.mAuthKey = keyStr;
        mViewData.mUserId = userid;

        // Sends the auth key, user id and the session id from terminal auth, if one ran, as key
        // 1103.
        RequestParameters requestParam = new RequestParameters();

        requestParam.setParamter("authKey", mViewData.mAuthKey);
        requestParam.setParamter("username", mViewData.mUserId);
        requestParam.setParamter("authSessionID", mViewData.mAuthSessionID);

        String netDialogMsg = getString(R.string.NetDialog_Random);
        updateNetDialogMessage(netDialogMsg);
        startNetAccess(1103, requestParam);
    }

    //ユーザが見つからなかった場合のMCOPランダムコール実施
    private void doUserNotFoundMcopRandom() {
        // Copies the fields without running checkAuthKeyUserId, unlike the other steps.
        mViewData.mAuthKey = mAuthKey.getText().toString().trim();
        mViewData.mUserId = mLoginId.getText().toString().trim();

        RequestParameters reqparam = new RequestParameters();
        reqparam.setParamter("authKey", mViewData.mAuthKey);
        reqparam.setParamter("username", mViewData.mUserId);
        // Adds a "type" parameter, which is what separates this request from the one in
        // doMcopRandom.
        reqparam.setParamter("type", "d");
        reqparam.setParamter("authSessionID", mViewData.mAuthSessionID);

        String netDialogMsg = getString(R.string.NetDialog_Random);
        showNetDialog(netDialogMsg);
        // Shares key 1103, so its response also ends in postNetMcopRandom.
        startNetAccess(1103, reqparam);
    }

    //MCOP認証シングルサインオン の認証方式に対して ランダムコール結果処理
    private void postNetMcopRandom(MobileConnectResponse resp) {
        // The random number is carried to the login screen in mViewData. The view state is 0 here
        // and 4 in doBasicAuth.
        mViewData.mRandomNumber = resp.getRandomNumber();
        mViewData.mViewState = 0;
        // Keeps the earlier value when the global flag was never set.
        if (getGlobalObject("displayInputPassword")!= null){
            mViewData.displayInputPassword = (Boolean)getGlobalObject("displayInputPassword");
        }

        AuthScreenNavigator.showLoginActivity(this, mViewData);
    }

    //基本認証シングルサインオン の認証方式保持 displayInputPassword
    private void doBasicAuth() {
        //入力チェック実施
        String keyStr = mAuthKey.getText().toString().trim();
        String userid = mLoginId.getText().toString().trim();
        if (!AuthScreenNavigator.checkAuthKeyUserId(this, keyStr, userid)) {
            return;
        }
        mViewData.mAuthKey = keyStr;
        mViewData.mUserId = userid;
        mViewData.mViewState = 4;
        // Reads the flag that postGetAuthMethod stored for this method.
        mViewData.displayInputPassword = (Boolean)getGlobalObject("displayInputPassword");

        AuthScreenNavigator.showLoginActivity(this, mViewData);
    }

    //MC端末認証でログイン
    private void doMcTermAuthLogin() {
        // Sets a fixed password string, which getPassword returns to the base login, and the
        // session id from terminal auth before logging in.
        mViewData.mPassword = "dummy";
        authSessionId = mViewData.mAuthSessionID;
        doLogin(1);
    }

    // ネットアクセス
    @Override
    protected NetResponse doNetAccess(int key, NetRequest rq) throws NetAccessException {
        NetResponse resp;
        switch( key ){
            case 1116: // 認証方式取得
                // Code 218 marks the user as not found and is rewritten to CODE_OK. That keeps the
                // base response checks from rejecting it, and postNetAccess then routes it to
                // doUserNotFoundMcopRandom; any other code clears the flag.
                AuthApi authApi = getDataAccessInstance(AuthApi.class);
                resp = authApi.getAuthMethod((AuthRequest)rq);
                if ( resp.getCode() == 218 ){
                    mViewData.mUserNotFound = true;
                    resp.setCode(NetResponse.CODE_OK);
                } else {
                    mViewData.mUserNotFound = false;
                }
                break;

            case 1103: // MCOPランダム取得
                MobileConnectService mcService = getDataAccessInstance(MobileConnectService.class);
                resp = mcService.random((RequestParameters)rq);
                break;
            case 1115: // ターミナル認証
                AuthApi tremAuthApi = getDataAccessInstance(AuthApi.class);
                resp = tremAuthApi.termAuth((AuthRequest)rq);
                break;
            case 1114: // 端末登録認証
                AuthApi regAuthApi = getDataAccessInstance(AuthApi.class);
                resp = regAuthApi.regTermAuth((AuthRequest)rq);
                break;
            case 1112: // 規約取得
                AccountApi apiGetUserAccount = getDataAccessInstance(AccountApi.class);
                resp = apiGetUserAccount.getStaticLicense((AccountParams) rq);
                break;
            default:
                // Keys not listed here, such as those used by the base login, go to the base
                // class.
                resp = super.doNetAccess(key, rq);
                break;
        }
        return resp;
    }

    // ネット接続後の処理
    // 正常時true 異常時false
    @Override
    protected boolean postNetAccess(int key, NetResponse resp) {
        // UserNotFoundだった場合の処理
        if ( key == 1116
                && mViewData.mUserNotFound == true ) {
            // Handled before super.postNetAccess and returns true, so a user-not-found answer goes
            // straight to the random call instead of postGetAuthMethod.
            doUserNotFoundMcopRandom();
            return true;
        }

        // When the base class rejects the response, none of the follow-up steps below run.
        if ( super.postNetAccess(key, resp) == false ){
            return false;
        }

        switch( key ){
            case 1116:
                postGetAuthMethod((AuthResponse)resp);
                break;

            case 1103:
                // Keys 1103 and 1112 close the progress dialog because another screen opens next.
                // Keys 1116, 1115 and 1114 keep it for the next request.
                dismissNetDialog();
                postNetMcopRandom((MobileConnectResponse)resp);
                break;
            case 1115:
                postTermAuth((AuthResponse)resp);
                break;
            case 1114:
                postRegTermAuth((AuthResponse)resp);
                break;
            case 1112:
                dismissNetDialog();
                postNetGetStaticLicense((UserAccount) resp);
                break;
            default:
                // NOP;
                break;
        }
        return true;
    }

    /*
     * 規約ビュー関連
     * (non-Javadoc)
     */
    private void doGetStaticLicense() {
        // Requests the license text with empty account parameters under key 1112.
        AccountParams requestParam = new AccountParams();
        String netDialogMsg = getString(R.string.NetDialog_GetLicenseMessage);
        showNetDialog(netDialogMsg);
        startNetAccess(1112, requestParam);
    }

    private void postNetGetStaticLicense(UserAccount resp) {
        // Opens the license screen with the text from the response.
        AuthScreenNavigator.showLicenseViewActivity(this, resp.getText());
    }

    private boolean requireViewLicense() {
        // The acceptance flag is stored as a string. Boolean.valueOf is true only for "true" in
        // any case, so a missing key, "false" or "yes" all count as not accepted and trigger the
        // fetch.
        String acceptLicense =  mAppPrefs.getString(getString(R.string.AppSharedPref_MC_LicenseAccespt),"false");
        if ( Boolean.FALSE.equals( Boolean.valueOf(acceptLicense) ) ){
            doGetStaticLicense();
            return true;
        } else {
            return false;
        }
    }

    /****
     * 呼び出し対象のメソッド
     *****/

     private void launchIconTap(){
        //目的 タップログインのためmViewDataに保持する変数をセット
        String contextUri = mAppPrefs.getString(getString(R.string.AppSharedPref_ContextUri),"");
        // Restores the values that saveUserInfo stored on the last login.
        String authKey = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey),"");
        String userId  = mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId),"");

        Log.d(TAG, "readPrefs url=" + contextUri + " userid=" + userId);

        // An empty stored auth key shows an alert whose acknowledgement closes the activity. The
        // method does not return, so the values below are still copied.
        if (StringUtil.isEmpty(authKey)){
            Log.d(TAG, "authKey and userId is Empty");
            showAlert(getString(R.string.Alert_ErrorTitle),
                    getString(R.string.Alert_FirstLogin_ErrorMessage),
                    new ActivityAction() {
                        @Override
                        public void perform() {
                            Log.d(TAG, "Not FristAccountSetting finish");
                            finish();
                        }
                    });
        }
        mViewData.mAuthKey = authKey;
        mViewData.mUserId = userId;

        // An empty stored URI leaves the application's current context URI unchanged.
        if ( ! StringUtil.isEmpty(contextUri) ) {
            ((MobileConnectApplication)mApplication).setBeforeLoginContextUri(contextUri);
        }
        resetDataAccessController();
    }

    // URLスキームで起動された
    // パラメータ: url, userid, authkey, [termSessionId]（いずれもURLエンコード）

    private void launchUrlScheme(String schemeUrl){
        Log.d(TAG, "scheme launched");
        // The URL must be set before getUrlSchemeParams is read, since the parameters are taken
        // from it.
        mApplication.setUrlScheme(schemeUrl);

        boolean hasParam = false;
        Map<String, String>  requestParams = mApplication.getUrlSchemeParams();

        String urlParam  = requestParams.get("url");
        String useridParam = requestParams.get("userid");
        String authkeyParam = requestParams.get("authkey");
        String termSessionParam = requestParams.get("termSessionId");
        String urlString = "";
        String useridString = "";
        String authkeyString = "";
        // termSessionId is optional; it stays null when absent and is decoded only when the
        // required values are present.
        String termSessionIdString = termSessionParam;
        try {
            // url, userid and authkey are all required. URLDecoder turns "%2F" into "/" and "+"
            // into a space, and throws IllegalArgumentException on a malformed escape.
            if ( !StringUtil.isEmpty(urlParam)
                    && !StringUtil.isEmpty(authkeyParam)
                    && !StringUtil.isEmpty(useridParam) ){
                // 必須URLParam が存在するのだけデコードしておく
                urlString = URLDecoder.decode(urlParam, "utf-8");
                useridString = URLDecoder.decode(useridParam, "utf-8");
                authkeyString = URLDecoder.decode(authkeyParam, "utf-8");
                if ( ! StringUtil.isEmpty(termSessionParam) ) {
                    termSessionIdString = URLDecoder.decode(termSessionParam, "utf-8");
                }
                Log.d(TAG, "schemeLauhch url=" + urlString + " userid=" + useridString);
                hasParam = true;
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A failed decode leaves hasParam false, so the error alert below shows and the partly
            // decoded values are not used.
            Log.e(TAG, e.getMessage(), e );
        }
        // Missing or undecodable parameters show an alert whose acknowledgement closes the
        // activity.
        if ( hasParam == false ) {
            String msgTitle = getString(R.string.Alert_ErrorTitle);
            String msgContents = getString(R.string.Alert_SchemeLaunch_ErrorMessage);

            showAlert(msgTitle,
                msgContents,
                new ActivityAction() {
                    @Override
                    public void perform() {
                        finish();
                    }
                });
        } else {
            // Fills both mViewData and the text fields, since doGetAuthMethod and the auth steps
            // read the fields.
            mViewData.mAuthKey = authkeyString;
            mViewData.mUserId = useridString;
            mViewData.mTermSessionId = termSessionIdString;
            mAuthKey.setText(mViewData.mAuthKey);
            mLoginId.setText(mViewData.mUserId);
             ((MobileConnectApplication)mApplication).setBeforeLoginContextUri(urlString);
            // Called after the ids and context URI are set.
            resetDataAccessController();
        }
    }
}

/*
 * Runs the first-login screen: it collects a user ID and auth key, asks the server which
 * authentication method applies, and hands off to the matching flow (standard or NSAS password
 * input, VPN SSO, PassLogic, PassLogic Enterprise, SecureMatrix, or web/OAuth login). Requests go
 * through the base class: startNetAccess with an event id, then doNetAccess picks the API for that
 * id, checkResponseCode screens the code, and postNetAccess plus internal_postNetAccess decide the
 * next step. Each step reads the trimmed text of the two edit fields at the moment it runs, and
 * the mCancel flag stops any chained request once the progress dialog is cancelled. Follow-up
 * screens report back through onActivityResult, and an OAuth redirect from an external browser
 * arrives through onNewIntent.
 */
package jp.selrerex.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.browser.WebBrowserParams;
import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.data.exception.DataAccessException;
import jp.selrerex.android.data.exception.LicenseException;
import jp.selrerex.android.data.exception.MaintenanceException;
import jp.selrerex.android.data.exception.ServerStatusException;
import jp.selrerex.android.data.exception.UpdateRequiredException;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.android.ui.helper.setup.SetupDialogException;
import jp.selrerex.android.ui.helper.setup.SetupException;
import jp.selrerex.android.ui.helper.setup.SetupHelper;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.android.ui.util.LogoUtil;
import jp.selrerex.android.ui.util.PincodeSettings;
import jp.selrerex.android.ui.util.SchemeLauncher;
import jp.selrerex.android.ui.util.SecurityAlertMessages;
import jp.selrerex.android.ui.util.SecurityViolation;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.data.auth.OAuthInfo;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.securematrix.SecureMatrixRequest;
import jp.selrerex.common.util.StringUtil;

public class FirstLoginActivity extends BaseActivity implements Handler.Callback{
    /**
     * Holds a single entry, and the OK button checks it before every login attempt; the list comes
     * from Collections.singletonList, so callers of permissions() cannot modify it.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
    // 状態
    protected static final int STATUS_GET_AUTH_METHOD = 1;
    /**
     * These status values are the event ids given to startNetAccess, and both doNetAccess and
     * internal_postNetAccess switch on them. A new request type needs a case in both methods.
     */
    protected static final int STATUS_PASSLOGIC_REQ_KEY = 20;
    protected static final int STATUS_PASSLOGIC_REQ_KEY_SPECIAL = 21;
    protected static final int STATUS_PASSLOGICENTERPRISE_REQ_KEY = 22;
    protected static final int STATUS_SECUREMATRIX_GETMATRIX = 99930;

    // Activityへ戻る結果
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 20;
    /**
     * This value and RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD are both 20, and these RESULT_FOR
     * codes are passed as request codes to startActivityForResult. As a result, a RESULT_OK reply
     * to either request runs the SecureMatrix change-password case in onActivityResult.
     */
    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 20;
    protected static final int RESULT_FOR_SECUREMATRIX_AUTHENTICATE = 21;
    protected static final int RESULT_FOR_OAUTH_AUTHENTICATE = 22;
    protected static final int RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE = 23;
    /**
     * Has the same value as the result code 10 that onActivityResult passes on to this activity's
     * caller before finishing.
     */
    public static final int RESULT_FOR_LICENSEVIEW = 10;
    public static final int RESULT_FOR_LOGOUT = 2;

    // 次の画面に遷移する為のリクエストコード
    protected static final int REQUEST_CODE_FIRST_PASSWORD_INPUT = 1;
    /**
     * A RESULT_OK reply to any of these request codes reaches the default case of
     * onActivityResult, which forwards the bPwdExpired extra and finishes.
     */
    protected static final int REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT = 2;
    protected static final int REQUEST_CODE_VPN_SSO_LOGIN = 3;
    protected static final int REQUEST_CODE_PASSLOGIC_LOGIN = 4;
    protected static final int REQUEST_CODE_SECURE_MATRIX_LOGIN = 5;

    /**
     * Used only for the permission request started by the OK button; onRequestPermissionsResult
     * ignores every other request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2358;

    /**
     * These fields are the only source of the credentials sent in every request. Values are read
     * and trimmed when each request or intent is built, not cached.
     */
    protected EditText mUserIdEdit;
    protected EditText mAuthKeyEdit;
    protected ImageView mAlertImage;
    protected TextView mAlertMessage;
    /**
     * Created in internal_onCreate with this activity as its callback, so messages run through
     * handleMessage on the thread that created it.
     */
    protected Handler mHandler;

    /**
     * Set when the progress dialog is cancelled. It is checked at the start of doGetAuthMethod,
     * doSecureMatrix and doLoginPassLogic, so retries and chained requests stop after a cancel.
     * Only onOkButtonClicked clears it.
     */
    protected boolean mCancel = false;
    /**
     * When true, the fields are filled from OAuthInfo and locked, the URL-setting button is
     * hidden, and the OAuth result is awaited instead of starting a new task.
     */
    protected boolean mOAuthRelogin = false;

    /**
     * Static so that code outside this activity can check the same permission list without an
     * instance.
     */
    public static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Must be read before internal_onCreate, because that method uses the flag to prefill and
        // lock the fields.
        mOAuthRelogin = intent.getBooleanExtra("oauthrelogin", false);
        internal_onCreate();
    }

    // サーバへアクセスしてレスポンスを取得
    @Override
    protected jp.selrerex.common.data.NetResponse doNetAccess(int id_event, jp.selrerex.common.data.NetRequest netRequest) throws jp.selrerex.common.exception.NetAccessException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException {

        jp.selrerex.common.data.NetResponse clsResponse = null;

        // Picks the API by event id and casts the request to the type that API expects, so the
        // caller must pair each id with the matching request class. An unknown id returns null
        // without any network call.
        switch (id_event) {
            case STATUS_GET_AUTH_METHOD:
                AuthApi authApi = getDataAccessInstance(AuthApi.class);
                clsResponse = authApi.getAuthMethod(
                        (jp.selrerex.common.data.auth.AuthRequest)netRequest);
                break;
            case STATUS_SECUREMATRIX_GETMATRIX:
                jp.selrerex.common.data.securematrix.SecureMatrixApi secureMatrixApi = getDataAccessInstance(jp.selrerex.common.data.securematrix.SecureMatrixApi.class);
                clsResponse = secureMatrixApi.getMatrix((jp.selrerex.common.data.securematrix.SecureMatrixRequest)netRequest);
                break;
            case STATUS_PASSLOGIC_REQ_KEY:
                jp.selrerex.common.data.passlogic.PassLogicApi passLogicApi = getDataAccessInstance(jp.selrerex.common.data.passlogic.PassLogicApi.class);
                clsResponse = passLogicApi.passLogicReqKey((jp.selrerex.common.data.passlogic.PassLogicRequest)netRequest);
                break;
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                jp.selrerex.common.data.passlogic.PassLogicApi passLogicApiSpecial = getDataAccessInstance(jp.selrerex.common.data.passlogic.PassLogicApi.class);
                clsResponse = passLogicApiSpecial.passLogicReqKeySpecial((jp.selrerex.common.data.passlogic.PassLogicRequest)netRequest);
                break;
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi passLogicEnterpriseApi = getDataAccessInstance(jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi.class);
                clsResponse = passLogicEnterpriseApi.passLogicReqKey((jp.selrerex.common.data.passlogic.PassLogicRequest)netRequest);
                break;
            default:
                break;
        }
        return clsResponse;
    }

    // サーバ処理後の処理
    @Override
    protected boolean postNetAccess(int id_event, jp.selrerex.common.data.NetResponse netResponse) {
        // PassLogic errors are handled before the base checks. Error type 3 turns into a
        // password-change prompt, and any other PassLogic error shows the server comment.
        // Returning false in either case ends processing of this response.
        if (netResponse instanceof jp.selrerex.common.data.passlogic.PassLogicResponse) {
            jp.selrerex.common.data.passlogic.PassLogicResponse passLogicResponse = (jp.selrerex.common.data.passlogic.PassLogicResponse)netResponse;
            if (passLogicResponse.getPasslogicReqKeyErrorType() == 3) {
                doPassLogicChangePassword(passLogicResponse);
                return false;
            } else if (passLogicResponse.isPassLogicError()) {
                showPassLogicErrorDialog(passLogicResponse);
                return false;
            }
        }

        // The base class judges the response first, and only a true result from it lets the
        // event-specific handling run.
        if (super.postNetAccess(id_event, netResponse)) {
            return internal_postNetAccess(id_event, netResponse);
        } else {
            return false;
        }
    }

    /**
     * Returns true when a follow-up step has started. False means processing stopped on a
     * validation failure or on a dialog that is waiting for the user.
     */
    protected boolean internal_postNetAccess(final int id_event, final jp.selrerex.common.data.NetResponse netResponse) {
        switch (id_event) {
            case STATUS_GET_AUTH_METHOD:
                final String authKey = mAuthKeyEdit.getText().toString().trim();
                final String userId = mUserIdEdit.getText().toString().trim();

                // 298: 移行が必要
                if (netResponse.getCode() == CODE_MIGRATION) {
                    migrate(authKey, userId, netResponse.getMigrationURL(), new ActivityCallback() {
                        @Override
                        public void perform() {
                            doGetAuthMethod();
                        }
                    });
                    return true;
                }

                AuthResponse authResponse = (AuthResponse)netResponse;
                // The raw method string is stored globally before the pincode settings are saved,
                // so both are in place before dispatchNextActivity starts the next flow.
                setGlobalObject("AuthMethod", authResponse.getAuthMethod());

                // Pincode details are copied only when the server enables pincode; otherwise only
                // the disabled flag is saved. The settings are saved together with the current
                // auth key and user ID.
                PincodeSettings pincodeSettings = new PincodeSettings();
                if(authResponse.isPincode()){
                    mApplication.setGlobalObject("PincodeSetting","true");
                    pincodeSettings.setIsPincode(true);
                    pincodeSettings.setPincodeAppliLock(authResponse.getPincodeAppliLock());
                    pincodeSettings.setPincodeSimpleLogin(authResponse.getPincodeSimpleLogin());
                    pincodeSettings.setPincodeTouchID(authResponse.getPincodeTouchID());
                    pincodeSettings.setPincodeTouchIDRetry(authResponse.getPincodeTouchIDRetry());
                    pincodeSettings.setPincodeTouchIDUsedStandard(authResponse.getPincodeTouchIDUsedStandard());
                    pincodeSettings.setPincodeMaxLen(authResponse.getPincodeMaxLen());
                    pincodeSettings.setPincodeLogoutMax(authResponse.getPincodeLogoutMax());
                }else{
                    mApplication.setGlobalObject("PincodeSetting","false");
                    pincodeSettings.setIsPincode(false);
                }

                pincodeSettings.savePincode(mAppPrefs, this, mApplication, authKey, userId);

                AuthResponse ar = (AuthResponse)netResponse;
                // ar is the same object as authResponse; the method string chosen in
                // checkResponseCode (for example "Standard" for code 300) decides the flow here.
                dispatchNextActivity(ar);

                return true;

            case STATUS_PASSLOGIC_REQ_KEY:
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY: {

                // On migration the retry uses the same event id, so a PassLogic Enterprise request
                // is repeated as an Enterprise request.
                if (netResponse.getCode() == CODE_MIGRATION) {
                    migrate(mAuthKeyEdit.getText().toString().trim(),
                            mUserIdEdit.getText().toString().trim(),
                            netResponse.getMigrationURL(), new ActivityCallback() {
                        @Override
                        public void perform() {
                            doLoginPassLogic(id_event);
                        }
                    });
                    return true;
                }

                Intent intent = new Intent(this, jp.selrerex.android.ui.PasslogicAuthPasswordInputActivity.class);

                dismissNetDialog();

                // The password screen gets the key-request response along with the user ID and
                // auth key. setResult records RESULT_OK with the same intent as this activity's
                // pending result before the screen is started with REQUEST_CODE_PASSLOGIC_LOGIN.
                intent.putExtra("passlogic_response_key", netResponse);
                intent.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
                intent.putExtra("passlogic_auth_key", mAuthKeyEdit.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                startActivityForResult(intent, REQUEST_CODE_PASSLOGIC_LOGIN);
                return true;
            }

            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL: {
                // The special request follows the change-password prompt. Its screen gets input
                // type 2 and no auth key, and it is started with
                // RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK as the request code.
                Intent iPwExpired = new Intent(this, jp.selrerex.android.ui.PasslogicAuthPasswordInputActivity.class);

                dismissNetDialog();

                iPwExpired.putExtra("passlogic_response_key", netResponse);
                iPwExpired.putExtra("passlogic_username_key", mUserIdEdit.getText().toString().trim());
                iPwExpired.putExtra("passlogic_inputtype_key", 2);
                startActivityForResult(iPwExpired, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);
                return true;
            }

            case STATUS_SECUREMATRIX_GETMATRIX:

                jp.selrerex.common.data.securematrix.SecureMatrixResponse secureMatrixResponse = (jp.selrerex.common.data.securematrix.SecureMatrixResponse)netResponse;
                // Either helper returning false ends handling of the matrix response with no
                // further navigation.
                if (!SecureMatrixRandamTableActivity.checkSecureMatrixResponse(this, secureMatrixResponse)) {
                    return false;
                }

                if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, secureMatrixResponse)) {
                    return false;
                }

                // When a password change is required, the alert's action opens the
                // password-setting screen. Returning false here means the normal authentication
                // screen is not started.
                if (secureMatrixResponse.isSMXStatusPaswordchangeRequired()) {
                    String messageTitle = getString(AppResourceIds.MailEditStrings.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired);
                    String alertMessage = getString(AppResourceIds.MailEditStrings.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired);
                    ActivityAction action = new ActivityAction() {
                        @Override
                        public void perform() {
                            Intent intent = new Intent(FirstLoginActivity.this, SecureMatrixPasswordSettingInputActivity.class);
                            dismissNetDialog();
                            intent.putExtra("securematrix_response", netResponse);
                            intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
                            intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
                            intent.putExtra("securematrix_sessioncookie", ((jp.selrerex.common.data.securematrix.SecureMatrixResponse)netResponse).getSecureMatrixSessionCookie());
                            // The setting screen is told that no valid session exists yet and that
                            // the user has not logged in.
                            intent.putExtra("securematrix_hasvalidsession", false);
                            intent.putExtra("securematrix_beforelogin", true);
                            startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
                        }
                    };
                    // The progress dialog is dismissed before the alert is shown, so the alert is
                    // not left under it.
                    dismissNetDialog();
                    showAlert(
                            messageTitle,
                            alertMessage,
                            action);

                    return false;
                }

                // Normal path: the matrix response and session cookie go to the password screen. A
                // RESULT_OK reply to RESULT_FOR_SECUREMATRIX_AUTHENTICATE finishes this activity
                // with RESULT_OK.
                Intent intent = new Intent(this, SecureMatrixAuthPasswordInputActivity.class);

                dismissNetDialog();

                intent.putExtra("securematrix_response", netResponse);
                intent.putExtra("securematrix_username", mUserIdEdit.getText().toString().trim());
                intent.putExtra("securematrix_authkey", mAuthKeyEdit.getText().toString().trim());
                intent.putExtra("securematrix_sessioncookie", ((jp.selrerex.common.data.securematrix.SecureMatrixResponse)netResponse).getSecureMatrixSessionCookie());
                startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_AUTHENTICATE);
                return true;

            default:
                break;
        }
        return true;
    }

    // エラーケース、正常ケースの判定
    @Override
    protected void checkResponseCode(NetResponse response)
            throws DataAccessException, MaintenanceException, UpdateRequiredException, LicenseException, ServerStatusException,
            jp.selrerex.common.exception.CommonException {
        // Code 300 is treated as success with the method forced to "Standard", which
        // dispatchNextActivity sends to the standard password input. The base checks are skipped
        // for this code. The cast requires that code 300 only come back on an AuthResponse.
        if (response.getCode() == 300) {
            AuthResponse authResponse = (AuthResponse)response;
            authResponse.setAuthMethod("Standard");
        } else if (response.getCode() == CODE_MIGRATION) {
            // Migration responses of these two types skip the base check so that
            // internal_postNetAccess can run the migration. A migration code on any other response
            // type still goes to the base check.
            if (response instanceof AuthResponse || response instanceof PassLogicResponse) {
                return;
            }
            super.checkResponseCode(response);
        } else {
            super.checkResponseCode(response);
        }
    }

    /**
     * Subclasses can replace the layout, but internal_onCreate looks up the login view ids in
     * whatever layout this returns.
     */
    protected int getContentViewId() {
        return AppResourceIds.Layout.login;
    }

    protected void initilizeLayout() {
        ImageView applicationLogo = (ImageView)findViewById(AppResourceIds.Id.Login_AppLogo);
        // LogoUtil picks the drawable from the application state.
        applicationLogo.setImageDrawable(LogoUtil.getApplicationLogo(this, mApplication));
    }

    @Override
    protected void internal_onCreate()
    {
        try
        {
           // Setup failures do not stop the screen from being built. A SetupException is only
           // logged, and a SetupDialogException is logged and its dialog is shown on top of the
           // login layout.
           SetupHelper.setup(getApplicationContext(), mApplication);
        }
        catch (SetupException ex)
        {
            DebugLog.err(ex);
        }
        catch (SetupDialogException mergeEx)
        {
           DebugLog.err(mergeEx);
           mergeEx.getDialog(this).show();
        }

        // setContentView must come before any findViewById call below, including those in
        // initilizeLayout.
        setContentView(getContentViewId());
        initilizeLayout();

        mHandler = new Handler(this);

        // The stored user ID and auth key default to an empty string when nothing has been saved.
        String userId = mAppPrefs.getString(getString(AppResourceIds.MailEditStrings.AppSharedPref_StoreUserId),"");

        mUserIdEdit = (EditText)findViewById(AppResourceIds.Id.Login_Id);
        String authKey = mAppPrefs.getString(getString(AppResourceIds.MailEditStrings.AppSharedPref_StoreAuthKey),"");
        mAuthKeyEdit = (EditText)findViewById(AppResourceIds.Id.Login_AuthKey);

        // On OAuth relogin, only empty stored values are filled from the application's OAuthInfo.
        // Example: stored user ID "" and OAuth login id "u1" shows "u1", while a non-empty stored
        // ID is kept.
        if(mOAuthRelogin){
            OAuthInfo oauthInfo = mApplication.getOAuthInfo();
            if(oauthInfo != null){
                if(StringUtil.isEmpty(userId)) {
                    userId = oauthInfo.getLoginId();
                }
                if(StringUtil.isEmpty(authKey)) {
                    authKey = oauthInfo.getAuthKey();
                }
            }
        }
        mUserIdEdit.setText(userId);
        mAuthKeyEdit.setText(authKey);
        mAuthKeyEdit.addTextChangedListener(new AuthKeyWatcher(this));

        // Making the fields non-focusable keeps the relogin credentials from being edited.
        if(mOAuthRelogin){
            mUserIdEdit.setFocusable(false);
            mAuthKeyEdit.setFocusable(false);
        }

        final FirstLoginActivity activity = this;
        View okButton = this.createLoginButton();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dismissInputMethodKey(v);

                // When the permission is missing, login waits for the system prompt and resumes in
                // onRequestPermissionsResult. Otherwise it starts at once.
                if (!PermissionUtil.hasPermissions(activity, permissions())) {
                    setSkipSettingPrefData(true);
                    ActivityCompat.requestPermissions(activity, FirstLoginActivity.permissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
                    return;
                }

                onOkButtonClicked();
            }
        });

        // The URL-setting button completes the focus chain from the login button. It is hidden
        // during OAuth relogin or when the application disables URL setting.
        TextView editUriBtn = (TextView)findViewById(AppResourceIds.Id.Login_EditUriBtn);
        editUriBtn.setNextFocusUpId(AppResourceIds.Id.Login_LoginBtn);
        editUriBtn.setNextFocusLeftId(AppResourceIds.Id.Login_LoginBtn);
        editUriBtn.setNextFocusDownId(View.NO_ID);
        editUriBtn.setNextFocusRightId(View.NO_ID);
        editUriBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UriSettingActivity.class);
                activity.startActivity(intent);
            }
        });
        boolean disableUrlSetting = mApplication.isDisableUrlSetting();
        editUriBtn.setVisibility(mOAuthRelogin || disableUrlSetting ? View.GONE : View.VISIBLE);


        // Only the first-login fields are used here. The password label is null-checked before
        // hiding, but the password field, alert views and navigation tabs are expected to exist in
        // the layout.
        TextView passTxt = (TextView)findViewById(AppResourceIds.Id.Login_PasswordLabel);
        if(passTxt != null) {
            passTxt.setVisibility(View.GONE);
        }
        EditText passEt = (EditText)findViewById(AppResourceIds.Id.Login_Password);
        passEt.setVisibility(View.GONE);

        mAlertImage = (ImageView)findViewById(AppResourceIds.Id.Login_AlertImage);
        mAlertImage.setVisibility(View.GONE);
        mAlertMessage = (TextView)findViewById(AppResourceIds.Id.Login_AlertMessage);
        mAlertMessage.setVisibility(View.GONE);

        View navigationTabs = findViewById(AppResourceIds.Id.PasslogicAuthPasswordInput_Navigation);
        navigationTabs.setVisibility(View.GONE);

        // The focus chain is set only after all views have been found and hidden.
        updateFirstLoginView(okButton);
    }

    /**
     * Maps the server's method string to a flow and records a temporary auth type: 2 for
     * PassLogic, 4 for PassLogic Enterprise, 3 for SecureMatrix, 10 for web, and 1 for standard.
     * NSAS and VPN SSO return without setting a type. STANDARD and any unrecognised value fall
     * through to the standard password input, and the default case also stores the raw string
     * again.
     */
    protected void dispatchNextActivity(AuthResponse authResponse) {
        String authMethod = authResponse.getAuthMethod();
        switch (AuthMethod.fromValue(authMethod)) {
            case PASSLOGIC: {
                mApplication.setAuthTypeTemp(2);
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY);
                return;
            }
            case PASSLOGICENTERPRISE: {
                mApplication.setAuthTypeTemp(4);
                doLoginPassLogic(STATUS_PASSLOGICENTERPRISE_REQ_KEY);
                return;
            }
            case NSAS: {
                showNsasFirstPasswordInputActivity();
                return;
            }
            case VPNSSO: {
                showVPNSSOLoginActivity();
                return;
            }
            case SECUREMATRIX: {
                mApplication.setAuthTypeTemp(3);
                doSecureMatrix(STATUS_SECUREMATRIX_GETMATRIX);
                return;
            }
            case STANDARD: {
                break;
            }
            case WEB:
                mApplication.setAuthTypeTemp(10);
                loginWithWebBrowser(authResponse);
                return;
            default: {
                setGlobalObject("AuthMethod", authMethod);
                break;
            }
        }
        mApplication.setAuthTypeTemp(1);
        showFirstPasswordInputActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The super call comes first. Results for other request codes are left to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
            return;
        }

        // If the grant does not cover the required list, an alert offers the app settings screen
        // and login does not continue. On success, the login that the OK button deferred is run.
        if (!PermissionUtil.hasValidFeatureWithGrantedPermissions(PermissionUtil.grantedPermissionsFromResult(permissions, grantResults), permissions())) {
            showAlert(getResources().getString(AppResourceIds.MailEditStrings.notice_permission_is_required_title), PermissionUtil.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE), new ActivityAction() {
                @Override
                public void perform() {
                    PermissionUtil.gotoAppSetting(FirstLoginActivity.this);
                }
            });
            PermissionUtil.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
            DebugLog.debug("%s", "permission denied");
            return;
        }

        onOkButtonClicked();
    }

    /**
     * Clears the cancel flag and the application's timeout, security-violation and error-app state
     * before a new auth-method request. Because onResume reads the timeout and violation state to
     * choose its alert, that alert will not be shown again once they are cleared.
     */
    private void onOkButtonClicked() {
        mCancel = false;
        mApplication.resetTimeoutOccured();
        mApplication.resetSecurityViolation();
        mApplication.setErrAppList(null);
        doGetAuthMethod();
    }

    /**
     * Subclasses can supply a different button; the returned view gets the click listener and the
     * focus links.
     */
    protected View createLoginButton() {
        Button okButton = (Button)findViewById(AppResourceIds.Id.Login_LoginBtn);
        okButton.setText(getString(AppResourceIds.MailEditStrings.FirstLogin_OkBtnLabel));
        return okButton;
    }

    /**
     * D-pad focus runs from user ID to auth key to the login button to the URL-setting button.
     * Focus starts on the user ID field.
     */
    protected void updateFirstLoginView(View okButton) {
        mUserIdEdit.setNextFocusUpId(View.NO_ID);
        mUserIdEdit.setNextFocusLeftId(View.NO_ID);
        mUserIdEdit.setNextFocusDownId(AppResourceIds.Id.Login_AuthKey);
        mUserIdEdit.setNextFocusRightId(AppResourceIds.Id.Login_AuthKey);
        mUserIdEdit.requestFocus();

        mAuthKeyEdit.setNextFocusUpId(AppResourceIds.Id.Login_Id);
        mAuthKeyEdit.setNextFocusLeftId(AppResourceIds.Id.Login_Id);
        mAuthKeyEdit.setNextFocusDownId(AppResourceIds.Id.Login_LoginBtn);
        mAuthKeyEdit.setNextFocusRightId(AppResourceIds.Id.Login_LoginBtn);

        okButton.setNextFocusUpId(AppResourceIds.Id.Login_AuthKey);
        okButton.setNextFocusLeftId(AppResourceIds.Id.Login_AuthKey);
        okButton.setNextFocusDownId(AppResourceIds.Id.Login_EditUriBtn);
        okButton.setNextFocusRightId(AppResourceIds.Id.Login_EditUriBtn);
    }

    /**
     * Subclasses can substitute their own screen classes by name. Any other name returns null.
     */
    protected Class<? extends Activity> getNextActivity(String className) {
        return "FirstPasswordInputActivity".equals(className) ? FirstPasswordInputActivity.class :
                "NsasFirstPasswordInputActivity".equals(className) ? NsasFirstPasswordInputActivity.class : null;
    }

    /**
     * The standard and NSAS screens receive the same user ID and auth key extras and differ only
     * in target class and request code.
     */
    private void showFirstPasswordInputActivity() {
        String userId = mUserIdEdit.getText().toString().trim();
        String AuthKey = mAuthKeyEdit.getText().toString().trim();
        Class<? extends Activity> activityClass = getNextActivity("FirstPasswordInputActivity");
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", AuthKey);
        startActivityForResult(intent, REQUEST_CODE_FIRST_PASSWORD_INPUT);
    }

    private void showNsasFirstPasswordInputActivity() {
        String userId = mUserIdEdit.getText().toString().trim();
        String AuthKey = mAuthKeyEdit.getText().toString().trim();
        Class<? extends Activity> activityClass = getNextActivity("NsasFirstPasswordInputActivity");
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", AuthKey);
        startActivityForResult(intent, REQUEST_CODE_NSAS_FIRST_PASSWORD_INPUT);
    }

    /**
     * VPNSSO認証画面表示.
     */
    private void showVPNSSOLoginActivity() {
        String userId = mUserIdEdit.getText().toString().trim();
        String AuthKey = mAuthKeyEdit.getText().toString().trim();
        Intent intent = new Intent(this, VPNSSOLoginActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("authKey", AuthKey);
        // The firstLogin extra tells the VPN SSO screen that it was opened from first login.
        intent.putExtra("firstLogin", true);
        this.startActivityForResult(intent, REQUEST_CODE_VPN_SSO_LOGIN);
    }

    private void showUriSettingActivity() {
        Intent intent = new Intent(this, UriSettingActivity.class);
        // Opened without a result; onResume runs again when the user returns and rechecks the
        // connection URI.
        startActivity(intent);
    }

    /**
     * Both fields must be non-empty. The alert lists every missing item and then the common tail.
     * Example: with both fields empty, the text is the user-ID message, then the auth-key message,
     * then the closing message, and no request is sent.
     */
    protected void doGetAuthMethod() {

        if(mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean enableData = true;

        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();

        // 利用者IDとパスワードの入力チェック
        if (StringUtil.isEmpty(userId)) {
            enableData = false;
            sb.append(getString(AppResourceIds.MailEditStrings.Login_NullUserId));
        }

        if (StringUtil.isEmpty(authKey)) {
            enableData = false;
            sb.append(getString(AppResourceIds.MailEditStrings.Login_NullAuthKey));
        }

        if (!enableData) {
            showAlert(getString(AppResourceIds.MailEditStrings.Alert_InputErrorTitle),
                    sb.append(getString(AppResourceIds.MailEditStrings.Login_NullAlertMessage)).toString());
            return;
        }

        // The OAuth redirect URI is sent with the request so that a web login can return to this
        // app.
        AuthRequest request = new AuthRequest(userId, authKey,
                SchemeLauncher.getOAuthLoginRedirectURI(mApplication));

        // The progress dialog is shown before the request starts; cancelling it sets mCancel.
        showNetDialog(getString(AppResourceIds.MailEditStrings.NetDialog_GetAuthMethod));
        startNetAccess(STATUS_GET_AUTH_METHOD, request);
    }

    protected void doSecureMatrix(int id_event) {
        if(mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        String userId = mUserIdEdit.getText().toString().trim();
        String authKey = mAuthKeyEdit.getText().toString().trim();
        boolean canSend = true;

        // ユーザーIDとパスワードの入力チェック
        if(StringUtil.isEmpty(userId)) {
            sb.append(getString(AppResourceIds.MailEditStrings.Login_NullUserId));
            canSend = false;
        }

        if(StringUtil.isEmpty(authKey)) {
            sb.append(getString(AppResourceIds.MailEditStrings.Login_NullAuthKey));
            canSend = false;
        }

        if(!canSend) {
            showAlert(getString(AppResourceIds.MailEditStrings.Alert_InputErrorTitle),
                    sb.append(getString(AppResourceIds.MailEditStrings.Login_NullAlertMessage)).toString());
            return;
        }

        // Unlike the PassLogic request, this one always carries both the user name and the auth
        // key.
        SecureMatrixRequest doPassLogicRequest = new SecureMatrixRequest();
        doPassLogicRequest.setParamter("username", userId);
        doPassLogicRequest.setParamter("authKey", authKey);

        // Only the get-matrix event is supported. Any other id returns before a dialog is shown or
        // a request is sent.
        switch (id_event) {
            case STATUS_SECUREMATRIX_GETMATRIX:
                showNetDialog(getString(AppResourceIds.MailEditStrings.SecureMatrixRandamTable_NetDlgMsg_GetMatrix));
                break;
            default:
                return;
        }

        startNetAccess(id_event, doPassLogicRequest);
    }

    protected void doLoginPassLogic(int id_event) {
        if(mCancel) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        boolean enableData = true;

        // Only the user ID is required here. The auth key is added to the request only for the
        // Enterprise event.
        String userId = mUserIdEdit.getText().toString().trim();

        // 利用者IDの入力チェック
        if (StringUtil.isEmpty(userId)) {
            enableData = false;
            sb.append(getString(AppResourceIds.MailEditStrings.Login_NullUserId));
        }

        if (!enableData) {
            showAlert(getString(AppResourceIds.MailEditStrings.Alert_InputErrorTitle),
                    sb.append(getString(AppResourceIds.MailEditStrings.Login_NullAlertMessage)).toString());
            return;
        }

        PassLogicRequest request = new jp.selrerex.common.data.passlogic.PassLogicRequest();
        request.setParamter("username", userId);

        int netDialogMessageId = 0;
        // The Enterprise and plain key requests use the same progress message, and the special
        // request uses its own. An unknown id returns without a dialog or request.
        switch (id_event) {
            case STATUS_PASSLOGICENTERPRISE_REQ_KEY:
                netDialogMessageId = AppResourceIds.MailEditStrings.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                showNetDialog(getString(netDialogMessageId));
                request.setParamter("authKey", mAuthKeyEdit.getText().toString().trim());
                break;
            case STATUS_PASSLOGIC_REQ_KEY:
                netDialogMessageId = AppResourceIds.MailEditStrings.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
                showNetDialog(getString(netDialogMessageId));
                break;
            case STATUS_PASSLOGIC_REQ_KEY_SPECIAL:
                netDialogMessageId = AppResourceIds.MailEditStrings.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial;
                showNetDialog(getString(netDialogMessageId));
                break;
            default:
                return;
        }

        // Clears the static return class on the PassLogic input activity before each key request,
        // because static state lasts beyond a single screen instance.
        PasslogicAuthPasswordInputActivity.mReturnActivityClass = null;
        startNetAccess(id_event, request);
    }

    /**
     * Shows the server comment as the prompt. Confirming it sends the special key request with the
     * current user ID, and the progress dialog is closed first so the prompt is visible.
     */
    protected void doPassLogicChangePassword(final PassLogicResponse response) {
        String titleText = getString(AppResourceIds.MailEditStrings.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
        String message = response.getComment();
        ActivityAction action = new ActivityAction() {
            @Override
            public void perform() {
                doLoginPassLogic(STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
            }
        };
        dismissNetDialog();
        showAlert(titleText, message, action);
    }

    private boolean isOAuthLogin() {
        Intent intent = getIntent();
        return isOAuthLogin(intent);
    }

    private boolean isOAuthLogin(Intent intent) {
        // getDataString returns null when the intent has no data, and that value goes straight to
        // SchemeLauncher.
        String url = intent.getDataString();
        Log.d("", "url returned: " + url);
        boolean OAuthLoginFlg = SchemeLauncher.isOAuthLoginRedirectURI(mApplication, url);
        return OAuthLoginFlg;
    }

    /**
     * Builds OAuthInfo from the fields and the response and stores it on the application, where
     * internal_onCreate reads it during relogin. It also saves WEB as the auth method so onResume
     * can refill the fields. It then opens either the secure browser tab or the system browser.
     */
    private void loginWithWebBrowser(AuthResponse authResponse) {
        String OAuthUrl = authResponse.getWebLoginUrl();

        OAuthInfo oAuthInfo = new OAuthInfo();
        oAuthInfo.setAuthKey(mAuthKeyEdit.getText().toString().trim());
        oAuthInfo.setLoginId(mUserIdEdit.getText().toString().trim());
        oAuthInfo.setRedirectUrl(OAuthUrl);
        oAuthInfo.setAuthSessionId(authResponse.getAuthSessionID());
        oAuthInfo.setUseSecureBrowser(authResponse.isOAuthWithSecureBrowser());
        oAuthInfo.setAccountList(authResponse.getAccountList());
        oAuthInfo.setServiceItemList(authResponse.getServiceItemList());

        //認証方式「Web認証」を保存
        SharedPreferences.Editor sharePref = mAppPrefs.edit();
        sharePref.putString(getString(AppResourceIds.MailEditStrings.AppSharedPref_AuthMethod),AuthMethod.WEB.getValue());
        // commit writes synchronously, so the saved method is on disk before either browser opens.
        sharePref.commit();

        mApplication.setOAuthInfo(oAuthInfo);

        if(oAuthInfo.useSecureBrowser()) {
            List<ServiceAccount> accountList = oAuthInfo.getAccountList();
            // The provider number is -1 when the account list is empty, and otherwise comes from
            // the first account only. The list must not be null.
            int providerNo = -1;
            if (!accountList.isEmpty()) {
                ServiceAccount serviceAccount = accountList.get(0);
                providerNo = serviceAccount.getProviderNo();
            }

            //セキュアブラウザへ遷移
            WebBrowserParams params = new WebBrowserParams(OAuthUrl, providerNo, false, false, true);

            // The secure browser is started for RESULT_FOR_OAUTH_AUTHENTICATE; onActivityResult
            // passes the returned data URI on to FirstPasswordSkipActivity.
            TabWebBrowserActivity.startActivity(this, params, true, RESULT_FOR_OAUTH_AUTHENTICATE, accountList, oAuthInfo.getServiceItemList());
        } else {
            //外部ブラウザへ遷移
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(OAuthUrl));
            startActivity(intent);
        }
    }

    @Override
    public boolean handleMessage(final Message message) {
        // Only what == 2 shows a dialog, and any exception from show is ignored. Every message is
        // reported as handled.
        switch (message.what) {
            case 2:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("タイトル");
                builder.setIcon(AppResourceIds.Drawable.icon);
                builder.setMessage((String)message.obj);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                try {
                    builder.show();
                } catch (final Exception e) {}
                break;
        }
        return true;
    }

    private void ShowDlgMessage(String msg) {
        // Posting through mHandler shows the dialog on the handler's thread and not in the
        // caller's stack.
        Message message = new Message();
        message.obj = msg;
        message.what = 2;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Without a connection URI, the URL-setting screen is opened before anything else.
        if(StringUtil.isEmpty(this.getContextUri())) {
            //接続先未入力のため接続先設定へ強制遷移
            showUriSettingActivity();
        } else {
            // 再ログイン時にアラートがある場合表示
            String alertMessage = null;

            SecurityViolation securityViolation = mApplication.getSecurityViolation();

            // A security violation takes priority over an auto-logout timeout when choosing the
            // alert text.
            if (securityViolation != SecurityViolation.SAFETY) {
                alertMessage = SecurityAlertMessages.getAlertMessage(securityViolation, this, mApplication);
            } else if (mApplication.isTimeoutOccured()) {
                alertMessage = getString(AppResourceIds.MailEditStrings.Login_AutoLogoutMessage);
            }

            String errMessage = alertMessage;
            if (errMessage != null) {
                mAlertMessage.setText(errMessage);
                mAlertImage.setVisibility(View.VISIBLE);
                mAlertMessage.setVisibility(View.VISIBLE);
            } else {
                mAlertImage.setVisibility(View.GONE);
                mAlertMessage.setVisibility(View.GONE);
                // After the connection URL changes, both fields are cleared and the flag is reset,
                // so the clearing happens once per change.
                Boolean uriSettingUpdateFlag = Boolean.valueOf(mAppPrefs.getBoolean(getResources().getString(AppResourceIds.MailEditStrings.AppSharedPref_UriSettingUpdateFlag), false));
                if (uriSettingUpdateFlag) {
                    mAuthKeyEdit.setText("");
                    mUserIdEdit.setText("");
                    SharedPreferences.Editor sharePref = mAppPrefs.edit();
                    sharePref.putBoolean(getResources().getString(AppResourceIds.MailEditStrings.AppSharedPref_UriSettingUpdateFlag), false);
                    sharePref.commit();
                } else {
                    String authenticationMethod = mAppPrefs.getString(getString(AppResourceIds.MailEditStrings.AppSharedPref_AuthMethod), "");
                    AuthMethod authMethod = AuthMethod.fromValue(authenticationMethod);
                    // Only for web login are the fields refilled from storage, to the extent that
                    // the saved storage level allows.
                    if (authMethod == AuthMethod.WEB) {
                        int level = mAppPrefs.getInt(getResources().getString(AppResourceIds.MailEditStrings.AppSharedPref_StorageLevelKey), 0);
                        String authKey = getAuthKey(level);
                        String userId = getUserId(level);
                        mAuthKeyEdit.setText(authKey);
                        mUserIdEdit.setText(userId);
                    }
                }
            }
        }
    }

    /**
     * A level above 0 allows the auth key, and a temporary AnyConnect value overrides the stored
     * one. Example: at level 0 the result is "".
     */
    private String getAuthKey(int level) {
        String authKey = "";
        if(level > 0) {
            authKey = mAppPrefs.getString(getString(AppResourceIds.MailEditStrings.AppSharedPref_StoreAuthKey),"");

            //AnyConnect利用時の一時的な保存値を優先にする
            final String _ancAuthKey = mApplication.getAnyConnectTempAuthKey();
            if(!StringUtil.isEmpty(_ancAuthKey)) {
                authKey = _ancAuthKey;
            }
        }

        return authKey;
    }

    /**
     * The user ID needs a level above 1. Example: level 1 gives an auth key but an empty user ID,
     * and level 2 gives both. A temporary AnyConnect value overrides the stored one.
     */
    private String getUserId(int level) {
        String userId = "";
        if(level > 1) {
            userId = mAppPrefs.getString(getString(AppResourceIds.MailEditStrings.AppSharedPref_StoreUserId),"");

            //AnyConnect利用時の一時的な保存値を優先にする
            final String _ancUserId = mApplication.getAnyConnectTempUserId();
            if(!StringUtil.isEmpty(_ancUserId)) {
                userId = _ancUserId;
            }
        }

        return userId;
    }

    @Override
    protected void onNetDialogCancelClicked() {
        // The flag is set before the base handling runs, so any retry or chained request begun
        // during that handling already sees the cancel.
        mCancel = true;

        super.onNetDialogCancelClicked();
    }

    // 画面復帰時の処理
    @Override
    protected void onActivityResult(int req, int resCode, Intent data) {
        Log.d("onActivityResult", "returned resultCode: " + resCode + " returned requestCode: " + req);
        // Only RESULT_OK and the literal result 10 are acted on. Any other result just clears the
        // login data and goes to the base class.
        if (resCode == Activity.RESULT_OK) {
            switch (req) {
                // セキュアマトリックスのパスワード変更をする
                case RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD:
                    // Reached by a RESULT_OK reply to either code with value 20, and it only shows
                    // a confirmation, leaving this screen open.
                    String titleText = getString(AppResourceIds.MailEditStrings.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
                    String message = getString(AppResourceIds.MailEditStrings.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm);
                    showAlert(titleText, message);
                    break;
                case RESULT_FOR_SECUREMATRIX_AUTHENTICATE:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case RESULT_FOR_OAUTH_AUTHENTICATE:
                    // The OAuth redirect data is passed on. On relogin the result is awaited and
                    // then this screen finishes; otherwise the next screen starts in a new task
                    // with clear-top, and this activity does not finish here.
                    Intent scanIntent = new Intent(this, jp.selrerex.android.ui.FirstPasswordSkipActivity.class);
                    scanIntent.setData(data.getData());

                    if(mOAuthRelogin){
                        scanIntent.putExtra("oauthrelogin", true);
                        startActivityForResult(scanIntent, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);
                    }else {
                        scanIntent.putExtra("oauthrelogin", false);
                        scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(scanIntent);
                    }
                    break;
                case RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE:
                    this.finish();
                    break;
                default:
                    // Forwards the password-expired flag from the child screen to this activity's
                    // caller, defaulting to false, and then closes.
                    boolean bFirstLogin = data.getBooleanExtra("bPwdExpired", false);
                    Intent intent = new Intent();
                    intent.putExtra("bPwdExpired", bFirstLogin);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        } else if (resCode == 10) {
            // Result 10 is passed on unchanged with no data.
            setResult(10, null);
            finish();
        }

        // The global login data is cleared on every return, whatever the result.
        setGlobalObject("LoginData", null);
        super.onActivityResult(req, resCode, data);
    }

    protected void showPassLogicErrorDialog(PassLogicResponse response) {
        String message = response.getComment();
        // The progress dialog is closed before the server comment is shown as an error.
        dismissNetDialog();
        showAlert("エラー", message);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only intents carrying the OAuth redirect URI are handled; all others are ignored.
        // isOAuthLogin() without an argument checks getIntent(), which this method does not
        // replace, so the two logged values can differ.
        if (isOAuthLogin(intent)) {
            Log.d("", "mOAuthRelogin:" + mOAuthRelogin);
            Log.d("", "isOAuthLogin:" + isOAuthLogin());
            Log.d("", "isOAuthLogin:" + isOAuthLogin(intent));

            Intent scanIntent = new Intent(this, FirstPasswordSkipActivity.class);
            scanIntent.setData(intent.getData());

            if(mOAuthRelogin){
                scanIntent.putExtra("oauthrelogin", true);
                startActivityForResult(scanIntent, RESULT_FOR_OAUTH_RELOGIN_AUTHENTICATE);
            }else {
                scanIntent.putExtra("oauthrelogin", false);
                scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(scanIntent);
            }

        }
    }

    /**
     * 通信タイムアウト時、APN切替が有効ならAPN選択の確認ダイアログを表示する。
     */
    @Override
    protected void onNetAlertDataTimeout() {
        if(!mApnManager.isChangeApn()) {
            return;
        }

        // Choosing no simply closes the dialog and leaves the APN unchanged.
        YesNoCallback action = new YesNoCallback() {
            @Override
            public void performYes() {
                //APN選択ダイアログの表示
                mApnManager.showApnSelectDialog(true);
            }

            @Override
            public void performNo() {
                //何もしない
            }
        };

        String message = getString(AppResourceIds.MailEditStrings.ChangeApn_SelectDialogErrorMessage);
        showYesNoDialog(null, message, action);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called before the base handler, so the back key closes this screen even if the
        // base class consumes the key.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

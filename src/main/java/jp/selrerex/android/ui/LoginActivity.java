package jp.selrerex.android.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.account.AccountApi;
import jp.selrerex.common.data.account.AccountParams;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.exception.NetAccessException;

/**
 * Base of the sign-in screens. It builds the screen from getContentViewId, fills the user ID and
 * auth key that were stored, and sends the login (doLogin): after a good reply the session is
 * opened, the user's choices are stored and the top screen follows, or the password change when
 * the password has expired.
 */
public class LoginActivity extends BaseActivity {

    /** The key of the login call. */
    protected static final int LOGIN_KEY = 1;

    private static final List<String> REQUIRED_PERMISSIONS =
            Collections.singletonList(Manifest.permission.READ_PHONE_STATE);

    protected EditText mLoginId;
    protected EditText mAuthKey;
    protected EditText mPassword;
    protected View mAlertImage;
    protected View mAlertMessage;
    /** Set when the user cancelled; the next call is not sent. */
    protected boolean mCancel;
    /** Set while the password of the signed-in user has expired. */
    protected boolean mPwdExpired;
    /** The auth session that the steps before the login opened. */
    protected String authSessionId;

    protected static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    @Override
    protected void internal_onCreate() {
        setContentView(getContentViewId());
        mLoginId = (EditText) findViewById(R.id.Login_Id);
        mAuthKey = (EditText) findViewById(R.id.Login_AuthKey);
        mPassword = (EditText) findViewById(R.id.Login_Password);
        mAlertImage = findViewById(R.id.Login_AlertImage);
        mAlertMessage = findViewById(R.id.Login_AlertMessage);
        setPrefData();
        initilizeLayout();
        View loginButton = createLoginButton();
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLoginButton();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!skipSettingPrefData) {
            setPrefData();
        }
        skipSettingPrefData = false;
    }

    /** Fills the user ID and auth key stored by the last sign-in. */
    private void setPrefData() {
        if (mLoginId != null) {
            mLoginId.setText(mAppPrefs.getString(getString(R.string.AppSharedPref_StoreUserId), ""));
        }
        if (mAuthKey != null) {
            mAuthKey.setText(mAppPrefs.getString(getString(R.string.AppSharedPref_StoreAuthKey), ""));
        }
    }

    /** Shows or hides the fields of the screen. */
    protected void initilizeLayout() {
    }

    /** The view that sends the login when tapped. */
    protected View createLoginButton() {
        return null;
    }

    /** The view that opens the phone's dialer. */
    protected void setupDialerButton(int viewId) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL));
            }
        });
    }

    protected String getAuthKey() {
        return mAuthKey.getText().toString().trim();
    }

    /** The user ID that the login sends; Context has a getUserId of its own. */
    protected String getLoginUserId() {
        return mLoginId.getText().toString().trim();
    }

    protected String getPassword() {
        return mPassword.getText().toString();
    }

    protected String getAuthMethod() {
        return mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
    }

    /**
     * Stores what the storage level allows: 1 the auth key, 2 also the user ID, 3 also the
     * password.
     */
    protected void saveUserInfo(int storageLevel) {
        SharedPreferences.Editor editor = mAppPrefs.edit();
        editor.putString(getString(R.string.AppSharedPref_StoreAuthKey), storageLevel >= 1 ? getAuthKey() : "");
        editor.putString(getString(R.string.AppSharedPref_StoreUserId), storageLevel >= 2 ? getLoginUserId() : "");
        editor.putString(getString(R.string.AppSharedPref_StorePassword), storageLevel >= 3 ? getPassword() : "");
        editor.putInt(getString(R.string.AppSharedPref_StorageLevelKey), storageLevel);
        editor.apply();
    }

    protected void saveAuthMethod() {
        mAppPrefs.edit().putString(getString(R.string.AppSharedPref_AuthMethod), getAuthMethod()).apply();
    }

    protected void showAuthMethodChangedAlert(String title, String message) {
        showAlert(title, message);
    }

    /** The password has expired: the user is told so, and the top screen follows. */
    protected void showPasswordChangeDialog(boolean pwdExpired) {
        dismissNetDialog();
        showAlert(getString(R.string.Alert_Title_PasswordExpired), getString(R.string.Alert_Message_PasswordExpired),
                new ActivityAction() {
                    @Override
                    public void perform() {
                        toTopActivity();
                    }
                });
    }

    /**
     * Sends the login with the user ID, password, auth key, auth method and auth session.
     */
    protected void doLogin(int key) {
        AccountParams params = new AccountParams();
        String userId = getLoginUserId();
        params.setParamter(AccountParams.USERNAME_KEY, userId);
        params.setParamter(AccountParams.PASSWORD_KEY, getPassword());
        params.setParamter(AccountParams.AUTHKEY_KEY, getAuthKey());
        params.setParamter(AccountParams.AUTH_METHOD_KEY, getAuthMethod());
        params.setParamter(AccountParams.AUTH_SESSION_ID, authSessionId);
        params.setParamter(AccountParams.MOBILEID_KEY, mApplication.getMobileId(userId));
        updateNetDialogMessage(getString(R.string.NetDialog_Login));
        startNetAccess(key, params);
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        if (key == LOGIN_KEY) {
            return getDataAccessInstance(AccountApi.class).loginUser((AccountParams) request);
        }
        return super.doNetAccess(key, request);
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        if (!super.postNetAccess(key, response)) {
            return false;
        }
        if (key == LOGIN_KEY) {
            dismissNetDialog();
            onLoginSucceeded((UserAccount) response);
        }
        return true;
    }

    /** Opens the session and goes on to the top screen. */
    protected void onLoginSucceeded(UserAccount account) {
        mApplication.login(getLoginUserId(), getAuthKey(), account);
        saveUserInfo(account.getStorageLevel());
        saveAuthMethod();
        mAppPrefs.edit().putBoolean(ApnManager.PREF_CHANGE_APN, account.isChangeApn()).apply();
        if (account.isPwdExpired()) {
            mPwdExpired = true;
            showPasswordChangeDialog(true);
        } else {
            toTopActivity();
        }
    }

    /**
     * Starts the top screen as the only screen of the task, with the extras that started the
     * sign-in; those of a chat notification name the chat that the top screen opens.
     */
    protected void toTopActivity() {
        Intent intent = new Intent(this, mApplication.dispatchActivity(SelrerexApplication.Destination.TOP_ACTIVITY))
                .putExtras(getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.res.R;

/**
 * The password step of the first login, for the user and auth key the first screen checked
 * (extras userId and authKey); the method is the one the server named there (global AuthMethod).
 */
public class FirstPasswordInputActivity extends LoginActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.first_password_input;
    }

    @Override
    protected View createLoginButton() {
        return findViewById(R.id.Login_LoginBtn);
    }

    @Override
    protected void onClickLoginButton() {
        dismissInputMethodKey(mPassword);
        doLogin(LOGIN_KEY);
    }

    @Override
    protected String getLoginUserId() {
        return getIntent().getStringExtra("userId");
    }

    @Override
    protected String getAuthKey() {
        return getIntent().getStringExtra("authKey");
    }

    @Override
    protected String getAuthMethod() {
        return (String) getGlobalObject("AuthMethod");
    }
}

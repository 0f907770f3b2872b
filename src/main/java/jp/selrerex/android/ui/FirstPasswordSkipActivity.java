package jp.selrerex.android.ui;

import android.net.Uri;

import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.data.auth.OAuthInfo;

/**
 * Ends a web (OAuth) sign-in without a password step: the code of the redirect (the intent's
 * data) signs the user of the sign-in under way in, on its auth session. With the extra
 * oauthrelogin the session is renewed and the screen returns; otherwise the top screen follows.
 */
public class FirstPasswordSkipActivity extends LoginActivity {

    @Override
    protected void internal_onCreate() {
        authSessionId = getOAuthInfo().getAuthSessionId();
        doLogin(LOGIN_KEY);
    }

    private OAuthInfo getOAuthInfo() {
        return mApplication.getOAuthInfo();
    }

    @Override
    protected String getLoginUserId() {
        return getOAuthInfo().getLoginId();
    }

    @Override
    protected String getAuthKey() {
        return getOAuthInfo().getAuthKey();
    }

    @Override
    protected String getPassword() {
        Uri data = getIntent().getData();
        return data == null ? null : data.getQueryParameter("code");
    }

    @Override
    protected String getAuthMethod() {
        return AuthMethod.WEB.getValue();
    }

    @Override
    protected void onLoginSucceeded(UserAccount account) {
        if (getIntent().getBooleanExtra("oauthrelogin", false)) {
            mApplication.setLoginSession(account.getSessionId());
            setResult(RESULT_OK);
            finish();
        } else {
            super.onLoginSucceeded(account);
        }
    }
}

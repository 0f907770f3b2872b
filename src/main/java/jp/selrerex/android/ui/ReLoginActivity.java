package jp.selrerex.android.ui;

import jp.selrerex.common.data.account.UserAccount;

/**
 * Asks the signed-in user for the password again after the session timed out. The user and the
 * auth key are the session's; a good login renews the session and returns RESULT_OK to the screen
 * the user was on.
 */
public class ReLoginActivity extends LoginActivity {

    @Override
    protected String getLoginUserId() {
        return mApplication.getLoginId();
    }

    @Override
    protected String getAuthKey() {
        return mApplication.getAuthKey();
    }

    @Override
    protected void onLoginSucceeded(UserAccount account) {
        mApplication.setLoginSession(account.getSessionId());
        if (account.isPwdExpired()) {
            mPwdExpired = true;
            showPasswordChangeDialog(true);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}

package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.res.R;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicRequest;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * The PassLogic password: the user reads the digits at the cells of their pattern on the matrix
 * the key request brought (extra passlogic_response_key) and signs in with them. With input type
 * 2 the user chooses a new pattern instead, reading it on two matrices, and the screen returns
 * RESULT_OK once the server took it.
 */
public class PasslogicAuthPasswordInputActivity extends LoginActivity {

    /** The screen to go to after the sign-in instead of the top screen; null for the top screen. */
    public static Class<?> mReturnActivityClass;

    /** The key of the password change. */
    protected static final int CHANGE_PASSWORD_KEY = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.passlogic_input;
    }

    /** The prefix of the extras the first login passes. */
    protected String getExtraPrefix() {
        return "passlogic_";
    }

    protected boolean isChangeMode() {
        return getIntent().getIntExtra("passlogic_inputtype_key", 1) == 2;
    }

    /** The matrix, and the second one of a password change. */
    protected String[] getMatrices() {
        PassLogicResponse response = (PassLogicResponse) getIntent().getSerializableExtra("passlogic_response_key");
        return new String[] { response.getMatrix(), response.getMatrix2() };
    }

    @Override
    protected void initilizeLayout() {
        String[] matrices = getMatrices();
        ((TextView) findViewById(R.id.PassLogic_Matrix)).setText(layOut(matrices[0]));
        TextView second = (TextView) findViewById(R.id.PassLogic_Matrix2);
        View password2 = findViewById(R.id.Login_Password2);
        int change = isChangeMode() ? View.VISIBLE : View.GONE;
        second.setVisibility(change);
        password2.setVisibility(change);
        if (isChangeMode()) {
            second.setText(layOut(matrices[1]));
        }
    }

    /** The matrix's digits in rows of twelve. */
    private static String layOut(String matrix) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; matrix != null && i < matrix.length(); i++) {
            text.append(matrix.charAt(i)).append(i % 12 == 11 ? "\n" : " ");
        }
        return text.toString().trim();
    }

    @Override
    protected View createLoginButton() {
        return findViewById(R.id.Login_LoginBtn);
    }

    @Override
    protected void onClickLoginButton() {
        dismissInputMethodKey(mPassword);
        if (!isChangeMode()) {
            doLogin(LOGIN_KEY);
            return;
        }
        NetRequest request = createChangeRequest();
        request.setParamter("username", getLoginUserId());
        request.setParamter("password", getPassword());
        request.setParamter("password2", ((TextView) findViewById(R.id.Login_Password2)).getText().toString());
        showNetDialog(getString(R.string.NetDialog_ChangePassword));
        startNetAccess(CHANGE_PASSWORD_KEY, request);
    }

    protected NetRequest createChangeRequest() {
        return new PassLogicRequest();
    }

    protected NetResponse changePassword(NetRequest request) {
        return getDataAccessInstance(PassLogicApi.class).changePassword((PassLogicRequest) request);
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        if (key == CHANGE_PASSWORD_KEY) {
            return changePassword(request);
        }
        return super.doNetAccess(key, request);
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        boolean result = super.postNetAccess(key, response);
        if (result && key == CHANGE_PASSWORD_KEY) {
            dismissNetDialog();
            setResult(RESULT_OK);
            finish();
        }
        return result;
    }

    @Override
    protected String getLoginUserId() {
        return getIntent().getStringExtra(getExtraPrefix() + "username_key");
    }

    @Override
    protected String getAuthKey() {
        return getIntent().getStringExtra(getExtraPrefix() + "auth_key");
    }

    @Override
    protected String getAuthMethod() {
        return (String) getGlobalObject("AuthMethod");
    }

    @Override
    protected void toTopActivity() {
        if (mReturnActivityClass == null) {
            super.toTopActivity();
            return;
        }
        startActivity(new Intent(this, mReturnActivityClass));
        finish();
    }
}

/*
 * Feeds the PassLogic screen from securematrix_ extras instead: the matrices, user and auth key
 * come from the SecureMatrix answer and intent. The change path is reached only in a subclass that
 * turns change mode on; the request here carries the SecureMatrix session and goes out through
 * SecureMatrixApi.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.securematrix.SecureMatrixApi;
import jp.selrerex.common.data.securematrix.SecureMatrixRequest;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;

/**
 * The SecureMatrix password: the digits at the cells of the user's pattern on the matrix of the
 * extra securematrix_response.
 */
public class SecureMatrixAuthPasswordInputActivity extends PasslogicAuthPasswordInputActivity {

    @Override
    protected String getExtraPrefix() {
        return "securematrix_";
    }

    @Override
    protected boolean isChangeMode() {
        // With change mode off, the login button signs in directly, and the second matrix and
        // second password field stay hidden.
        return false;
    }

    @Override
    protected String[] getMatrices() {
        SecureMatrixResponse response = (SecureMatrixResponse) getIntent().getSerializableExtra("securematrix_response");
        return new String[] { response.getMatrix(), response.getMatrix2() };
    }

    @Override
    protected String getLoginUserId() {
        return getIntent().getStringExtra("securematrix_username");
    }

    @Override
    protected String getAuthKey() {
        return getIntent().getStringExtra("securematrix_authkey");
    }

    @Override
    protected NetRequest createChangeRequest() {
        // The parent's login click then adds username, password and password2 to this request
        // before sending it.
        SecureMatrixRequest request = new SecureMatrixRequest();
        request.setParamter("authKey", getAuthKey());
        request.setParamter("sessionCookie", getIntent().getStringExtra("securematrix_sessioncookie"));
        return request;
    }

    @Override
    protected NetResponse changePassword(NetRequest request) {
        return getDataAccessInstance(SecureMatrixApi.class).changePassword((SecureMatrixRequest) request);
    }
}

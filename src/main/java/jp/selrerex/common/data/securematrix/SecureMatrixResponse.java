package jp.selrerex.common.data.securematrix;

import jp.selrerex.common.data.NetResponse;

/**
 * SecureMatrix's answer: the matrix the user reads the one-time password from (and a second one
 * while the password must be changed), the SecureMatrix session, and the kind of matrix.
 */
public class SecureMatrixResponse extends NetResponse {

    private String mMatrix;
    private String mMatrix2;
    private String mSessionCookie;
    private String mConfType;
    private boolean mPasswordChangeRequired;

    public String getMatrix() {
        return mMatrix;
    }

    public void setMatrix(String matrix) {
        mMatrix = matrix;
    }

    public String getMatrix2() {
        return mMatrix2;
    }

    public void setMatrix2(String matrix2) {
        mMatrix2 = matrix2;
    }

    public String getSecureMatrixSessionCookie() {
        return mSessionCookie;
    }

    public void setSecureMatrixSessionCookie(String sessionCookie) {
        mSessionCookie = sessionCookie;
    }

    /** The kind of matrix; "1" is a table of digits. */
    public String getConfType() {
        return mConfType;
    }

    public void setConfType(String confType) {
        mConfType = confType;
    }

    public boolean isSMXStatusPaswordchangeRequired() {
        return mPasswordChangeRequired;
    }

    public void setPasswordChangeRequired(boolean passwordChangeRequired) {
        mPasswordChangeRequired = passwordChangeRequired;
    }
}

package jp.selrerex.android.ui;

/**
 * The new SecureMatrix password, chosen on the two matrices of the extra securematrix_response
 * in the SecureMatrix session of securematrix_sessioncookie; RESULT_OK once the server took it.
 */
public class SecureMatrixPasswordSettingInputActivity extends SecureMatrixAuthPasswordInputActivity {

    @Override
    protected boolean isChangeMode() {
        return true;
    }
}

package jp.selrerex.android.ui;

import android.app.Activity;

import jp.selrerex.android.res.R;
import jp.selrerex.common.data.securematrix.SecureMatrixResponse;
import jp.selrerex.common.util.StringUtil;

/**
 * The checks of SecureMatrix's answer before its matrix is shown. Each check that fails tells the
 * user why.
 */
public class SecureMatrixRandamTableActivity {

    /** The matrix kind this app shows: a table of digits. */
    private static final String CONF_TYPE_TABLE = "1";

    /** Whether the answer holds a matrix and a SecureMatrix session. */
    public static boolean checkSecureMatrixResponse(Activity activity, SecureMatrixResponse response) {
        if (StringUtil.isEmpty(response.getMatrix()) || StringUtil.isEmpty(response.getSecureMatrixSessionCookie())) {
            alert(activity, R.string.Alert_SecureMatrix_NoMatrix);
            return false;
        }
        return true;
    }

    /** Whether the matrix is of a kind this app can show. */
    public static boolean checkSecureMatrixConfType(Activity activity, SecureMatrixResponse response) {
        if (!CONF_TYPE_TABLE.equals(response.getConfType())) {
            alert(activity, R.string.Alert_SecureMatrix_ConfType);
            return false;
        }
        return true;
    }

    private static void alert(Activity activity, int message) {
        BaseActivity screen = (BaseActivity) activity;
        screen.dismissNetDialog();
        screen.showAlert(activity.getString(R.string.Alert_ErrorTitle), activity.getString(message));
    }
}

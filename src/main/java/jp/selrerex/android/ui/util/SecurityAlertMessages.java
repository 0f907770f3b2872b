package jp.selrerex.android.ui.util;

import android.content.Context;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The message that tells the user why the last session was ended for security.
 */
public class SecurityAlertMessages {

    /** Null when the session broke no rule. */
    public static String getAlertMessage(SecurityViolation violation, Context context, SelrerexApplication application) {
        return violation == SecurityViolation.SAFETY ? null
                : context.getString(R.string.Login_SecurityViolationMessage, violation.name());
    }
}

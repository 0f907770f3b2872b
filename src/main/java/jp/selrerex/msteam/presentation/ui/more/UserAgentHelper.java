package jp.selrerex.msteam.presentation.ui.more;

import android.app.Activity;
import android.webkit.WebSettings;

/**
 * The user agent that the phone's web pages are loaded with.
 */
public final class UserAgentHelper {

    public static String getUserAgent(Activity activity) {
        return WebSettings.getDefaultUserAgent(activity);
    }
}

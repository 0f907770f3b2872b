package jp.selrerex.android.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The logo of the app, which each app built on the base product names.
 */
public class LogoUtil {

    public static Drawable getApplicationLogo(Context context, SelrerexApplication application) {
        return ContextCompat.getDrawable(context, application.getAppLogoResourceId());
    }
}

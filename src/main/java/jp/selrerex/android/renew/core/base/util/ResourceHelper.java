package jp.selrerex.android.renew.core.base.util;

import android.content.Context;

/**
 * The app's resources for code that holds no context. The application hands its context over at
 * its start.
 */
public class ResourceHelper {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }
}

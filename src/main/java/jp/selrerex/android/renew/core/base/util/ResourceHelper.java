package jp.selrerex.android.renew.core.base.util;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Reads resources through the application, for code that holds no Context.
 */
public class ResourceHelper {

    public static String getString(int id) {
        return SelrerexApplication.getInstance().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(SelrerexApplication.getInstance(), id);
    }
}

package jp.selrerex.android.renew.presentation.utils;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * What the screens need to know of the device the app runs on.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the device is a feature phone with hardware keys. */
    public boolean isGalaho() {
        return SelrerexApplication.getInstance().isGalaho();
    }
}

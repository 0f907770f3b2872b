package jp.selrerex.android.renew.mail.util;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The mail service whose folders the menus show: its provider number and action file. The mail
 * screen sets it; it lives among the session's global objects.
 */
public class MenuTreeSettings {

    private static final String KEY = MenuTreeSettings.class.getName();

    private int mProviderNo;
    private String mAction;

    public static synchronized MenuTreeSettings getInstance() {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MenuTreeSettings settings = (MenuTreeSettings) application.getGlobalObject(KEY);
        if (settings == null) {
            settings = new MenuTreeSettings();
            application.setGlobalObject(KEY, settings);
        }
        return settings;
    }

    public void setMenuTree(int providerNo, String action) {
        mProviderNo = providerNo;
        mAction = action;
    }

    public int getMenuTreeProvideNo() {
        return mProviderNo;
    }

    public String getMenuTreeAction() {
        return mAction;
    }
}

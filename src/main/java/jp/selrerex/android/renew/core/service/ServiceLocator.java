package jp.selrerex.android.renew.core.service;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Finds the client of a server API for code that holds no DataAccessController.
 */
public class ServiceLocator {

    public static Object getServiceByAction(Class<?> type) {
        return SelrerexApplication.getInstance().getDataAccessController().getInstance(type);
    }
}

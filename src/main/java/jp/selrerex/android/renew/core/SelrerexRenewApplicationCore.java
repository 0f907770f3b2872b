package jp.selrerex.android.renew.core;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The application of an app that carries the renewed screens (mail and the others under
 * jp.selrerex.android.renew).
 */
public class SelrerexRenewApplicationCore extends SelrerexApplication {

    /** The application that runs. */
    public static SelrerexRenewApplicationCore getInstance() {
        return (SelrerexRenewApplicationCore) SelrerexApplication.getInstance();
    }
}

package jp.selrerex.android.ui;

import android.app.Activity;

import java.util.ArrayList;

import jp.selrerex.android.browser.WebBrowserParams;
import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Opens pages in the app's browser; a screen that opens a mail's link once the server has answered
 * for it is one.
 */
public interface BrowserLauncher {

    void setQueryUrl(String url);

    /** Hands the server's reply for the link (call key 53) to the launcher. */
    boolean postNetAccess(int key, NetResponse response);

    /**
     * Opens the page with the web service of that provider; without a URL, the service's own
     * page (its "url" parameter).
     */
    static void openURLWithSelrerexBrW(Activity activity, String url, int providerNo, boolean post) {
        SelrerexApplication application = (SelrerexApplication) activity.getApplication();
        ServiceItem service = ServiceItemFinder.getServiceItem(application.getServiceList(), providerNo);
        if (url == null || url.isEmpty()) {
            url = service.getParam("url");
        }
        ArrayList<ServiceAccount> accounts = new ArrayList<ServiceAccount>();
        for (ServiceAccount account : application.getAccountList()) {
            if (account.getProviderNo() == providerNo) {
                accounts.add(account);
            }
        }
        ArrayList<ServiceItem> services = new ArrayList<ServiceItem>();
        if (service != null) {
            services.add(service);
        }
        TabWebBrowserActivity.startActivity(activity, new WebBrowserParams(url, providerNo, post, false, false),
                false, -1, accounts, services);
    }
}

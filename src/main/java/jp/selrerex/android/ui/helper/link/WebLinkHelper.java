package jp.selrerex.android.ui.helper.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.BrowserLauncher;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.msteam.presentation.base.BaseFileActivity;

/**
 * Opens the links that a user taps in a message: a number in the dialer, an address in a mail
 * app, a web page in the app's browser.
 */
public final class WebLinkHelper {

    public static void shouldOverrideUrlLoadingTel(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
    }

    public static void shouldOverrideUrlLoadingMail(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
    }

    /** Whether the link names a file or folder of a file server. */
    public static boolean isFolderFile(String url) {
        return url.startsWith("unc:");
    }

    /** Whether the link is a web page that may be opened. */
    public static boolean isUrlLinkActionFlag(String url, SelrerexApplication application) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Opens the web page in the app's browser, on the chat service of the session.
     *
     * @param netDelegate the screen whose message holds the link
     * @param sessionId   the session the link was tapped in
     */
    public static void shouldOverrideUrlLoadingURLNew(Activity activity, String url, SelrerexApplication application,
                                                      BaseFileActivity<?, ?> netDelegate, String sessionId) {
        BrowserLauncher.openURLWithSelrerexBrW(activity, url, AppSession.INSTANCE.getProviderNo(), false);
    }
}

package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.browser.WebBrowserParams;
import jp.selrerex.android.ui.util.SchemeLauncher;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * The app's (secure) browser. It shows the page of its WebBrowserParams; when the page sends the
 * user back to the app's OAuth redirect URI, it closes and returns that URI as its result. As the
 * other screens of the session, it asks for the fingerprint of the server's policy.
 */
public class TabWebBrowserActivity extends TimerBaseActivity {

    public static final String EXTRA_PARAMS = "WebBrowserParams";
    public static final String EXTRA_ACCOUNTS = "ServiceAccountList";
    public static final String EXTRA_SERVICES = "ServiceItemList";

    private WebView mWebView;

    /**
     * Opens the page; with forResult the opening screen gets the redirect back under requestCode.
     */
    public static void startActivity(Activity activity, WebBrowserParams params, boolean forResult, int requestCode,
                                     List<ServiceAccount> accounts, List<ServiceItem> services) {
        Intent intent = new Intent(activity, TabWebBrowserActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_ACCOUNTS, (Serializable) new ArrayList<ServiceAccount>(accounts));
        intent.putExtra(EXTRA_SERVICES, (Serializable) new ArrayList<ServiceItem>(services));
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebBrowserParams params = (WebBrowserParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (params.isCloseOnRedirect() && SchemeLauncher.isOAuthLoginRedirectURI(mApplication, url)) {
                    setResult(RESULT_OK, new Intent().setData(Uri.parse(url)));
                    finish();
                    return true;
                }
                return false;
            }
        });
        setContentView(mWebView);
        mWebView.loadUrl(params.getUrl());
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

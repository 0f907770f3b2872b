/*
 * Shows a web page, whose address arrives as the "url" intent extra, in a WebView with JavaScript
 * enabled. onCreate reads that address first, then wires the views, configures the WebView and
 * loads the page. The back button closes the screen, while the refresh button and the swipe
 * gesture both reload the same address.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.app.res.AppResources;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout srlReload;
    private WebView webView;

    private String url;

    /**
     * Loads the stored starting address rather than calling reload, so every refresh returns to
     * the first page even after the user has followed links.
     */
    private void initData() {
        webView.loadUrl(url);
    }

    private void initView() {
        webView = findViewById(AppResources.ResId.webView);
        srlReload = findViewById(AppResources.ResId.srl_reload);
        TextView titleView = findViewById(AppResources.ResId.rttv_title);

        //Title
        titleView.setText(url);
        findViewById(AppResources.ResId.ib_back).setOnClickListener(v -> WebViewActivity.this.finish());
        findViewById(AppResources.ResId.ib_refresh).setOnClickListener(v -> WebViewActivity.this.initData());

        srlReload.setOnRefreshListener(this);
    }

    private void initWebSetting() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_webview);

        // Must be read before initView and initData, since the title shows this value and the
        // first load uses it.
        url = getIntent().getStringExtra("url");

        initView();
        initWebSetting();
        initData();
    }

    @Override
    public void onRefresh() {
        initData();
        // The spinner is hidden as soon as the load starts, not when the page finishes loading.
        srlReload.setRefreshing(false);
    }
}

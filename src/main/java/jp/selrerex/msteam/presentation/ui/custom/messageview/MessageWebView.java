/*
 * A WebView that renders message HTML with a transparent background and JavaScript enabled. Every
 * link navigation is cancelled and handed to an optional MessageWebViewListener instead. Height is
 * capped at the max_height_web_view dimension until setExpanded(true) is called. getContentHeight
 * is overridden to report the vertical scroll range and keep it in rawContentHeight.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.selrerex.app.res.AppResources;

public class MessageWebView extends WebView {
    /**
     * Receives intercepted link URLs; while it is null, tapped links are dropped because
     * navigation is still cancelled.
     */
    private MessageWebViewListener iMessageWebView;
    /**
     * Updated only by getContentHeight, so it stays 0 until that method is first called.
     */
    public int rawContentHeight = 0;
    private boolean expanded;
    public MessageWebView(Context context) {
        super(context);
        initDefaultSetting();
    }


    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }


    public MessageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }


    public MessageWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaultSetting();
    }

    private void initDefaultSetting() {
        // Colour 0 is fully transparent, letting the parent's background show behind the message.
        setBackgroundColor(0);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebChromeClient( new WebChromeClient());
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        // Both overloads are kept because the WebView calls the request-based one on newer API
        // levels and the String one on older ones. Returning true stops the WebView from loading
        // the URL itself.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (iMessageWebView != null) {
                    iMessageWebView.clickLinkInWebView(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(iMessageWebView != null) {
                    iMessageWebView.clickLinkInWebView(url);
                }
                return true;
            }
        });
    }

    @Override
    public int getContentHeight() {
        // Reports the scroll range in view pixels rather than the superclass's content height, and
        // caches the value for callers that read the field.
        rawContentHeight = super.computeVerticalScrollRange();
        return rawContentHeight;
    }

    public void load(String text) {
        // The text goes to loadUrl, so it must be a URL such as a data: URL, not raw HTML.
        loadUrl(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read on every measure pass, so a resource change in the current configuration takes
        // effect on the next layout.
        int maxHeight = (int) getContext().getResources().getDimension(AppResources.ResDimen.max_height_web_view);
        int heightMeasureSpecNew = heightMeasureSpec;
        // Caps the height at max_height_web_view unless expanded
        if(!expanded) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    // Example with maxHeight 600: an EXACTLY spec of 1200 becomes EXACTLY 600,
                    // while 400 stays EXACTLY 400.
                    height = Math.min(height, maxHeight);
                    heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.AT_MOST:
                    height = Math.min(height, maxHeight);
                    heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // With no limit from the parent, the view may be shorter than maxHeight but
                    // never taller.
                    heightMeasureSpecNew = MeasureSpec
                            .makeMeasureSpec(
                                    maxHeight, MeasureSpec.AT_MOST);
                    break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }

    /**
     * The flag is read only in onMeasure, so a change shows after the next measure pass.
     */
    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    public void setInterface(MessageWebViewListener iMessageWebView) {
        this.iMessageWebView = iMessageWebView;
    }
}

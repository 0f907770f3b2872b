package jp.selrerex.android.ui.view.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the app's pages.
 */
public class WebMenuCtrlView extends WebView {

    public WebMenuCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package jp.selrerex.msteam.presentation.ui.custom.messageview;

/**
 * Told which link of a message's web view was tapped.
 */
public interface MessageWebViewListener {

    void clickLinkInWebView(String url);
}

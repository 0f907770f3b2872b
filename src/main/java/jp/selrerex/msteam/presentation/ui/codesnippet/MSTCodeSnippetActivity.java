/*
 * Shows a code snippet attachment passed in through the launching intent. onViewReady reads the
 * attachment, escapes each code line into an HTML span and loads a styled page into the web view,
 * where CSS counters number the lines. The same attachment, kept in mstAttachmentRes, is what the
 * copy button later reads, so clickCopy copies nothing until onViewReady has stored it. The copy
 * button is hidden when the application's copy-and-paste config disables copying, and the back
 * button runs the normal back handling.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.resources.main.AppResources;
import jp.selrerex.resources.main.R2;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.codesnippet.contract.CodeSnippetPresenterContract;
import jp.selrerex.msteam.repository.AttachmentRes;

public class MSTCodeSnippetActivity
        extends MSTBaseActivity<CodeSnippetContract, CodeSnippetPresenterContract>
        implements CodeSnippetContract {
    /**
     * Intent extra key under which callers put the Serializable attachment that getDataIntent
     * reads.
     */
    public static final String DATA = "ATTACHMENT_CODE_SNIPPET";
    @BindView(R2.id.webView)
    WebMenuCtrlView webMenuCtrlView;
    @BindView(R2.id.tv_page_name)
    TextView tvPageName;
    @BindView(R2.id.img_copy_snippet)
    ImageView imgCopy;
    @Inject
    MSTCodeSnippetPresenter presenter;
    /**
     * Set once in onViewReady. It stays null when the intent carries no attachment, and both
     * rendering and copying check for that.
     */
    private AttachmentRes mstAttachmentRes;

    /**
     * Returns null instead of failing when the extra is absent, so a launch without data leaves an
     * empty page.
     */
    private AttachmentRes getDataIntent() {
        if (getIntent().hasExtra(DATA)) {
            return ((AttachmentRes) getIntent().getSerializableExtra(DATA));
        } else {
            return null;
        }
    }

    @OnClick(R2.id.img_copy_snippet)
    public void clickCopy() {
        // Copies nothing unless snippet content exists and is non-empty. Html.fromHtml turns the
        // stored markup into plain text, so the clipboard gets the code without tags or entities.
        if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
            ClipboardHelper.doCopy(this, Html.fromHtml(mstAttachmentRes.getContent().getCodeSnippetContent()).toString(), getString(AppResources.StringResources.copy_code_success));
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.activity_code_snippet;
    }

    @Nullable
    @Override
    protected CodeSnippetPresenterContract initPresenter() {
        return presenter;
    }

    @OnClick(R2.id.iv_back)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        tvPageName.setText(getString(AppResources.StringResources.snippet_code));
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        imgCopy.setVisibility(mApplication.getCopyAndPasteConfig().isCopyAndPasteDisable ? View.GONE : View.VISIBLE);
        mstAttachmentRes = getDataIntent();

        // Without an attachment, or with no code lines, the web view is never loaded and stays
        // blank.
        if (mstAttachmentRes != null && mstAttachmentRes.getContent().getCode() != null) {
            String html = "";
            for (int i = 0; i < mstAttachmentRes.getContent().getCode().length; i++) {
                // Ampersands and angle brackets become entities so that markup inside the source
                // shows as literal text instead of being parsed by the WebView.
                String line = mstAttachmentRes.getContent().getCode()[i].replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                        .replaceAll(">", "&gt;");
                // The spans are joined with no line break between them. The grid display below
                // puts each span on its own row, and the ::before counter prints its number.
                html = html + "<span class=\"cm-line\">" + line + "</span>";
            }
            // white-space: pre keeps indentation and overflow-x lets long lines scroll sideways.
            // counter-reset on the code element and counter-increment on each span number the
            // lines, starting at 1 for the first span.
            String htmlCode = "<!DOCTYPE html><html>" +
                    "<head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />"
                    + "<style>" +
                    "body{" +
                    "background:#dadada;" +
                    "margin: 0 !important;" +
                    "padding: 0 !important;" +
                    "} " +
                    ".CodeMirror.cm-s-eclipse {" +
                    "    background-color: #dadada;" +
                    "} " +
                    ".CodeMirror {" +
                    "    border: none!important;" +
                    "    border-radius: 0;" +
                    "    margin: 0;" +
                    "    padding: .8rem;" +
                    "    height: 100%;" +
                    "    overflow-x: auto;" +
                    "    counter-reset: line-numbers;" +
                    "    width: 100%;" +
                    "    white-space: pre;" +
                    "    display: -ms-grid;" +
                    "    display: grid;" +
                    "    position: relative;" +
                    "    background: #fff;" +
                    "}" +
                    "*, :after, :before {" +
                    "    box-sizing: border-box;" +
                    "}.CodeMirror .cm-line::before {" +
                    "    counter-increment: line-numbers;" +
                    "    content: counter(line-numbers);" +
                    "    margin-right: .5rem;" +
                    "    opacity: .5;" +
                    "    width: 2rem;" +
                    "    display: inline-block;" +
                    "    text-align: right;" +
                    "    padding-right: .8rem;" +
                    "}" +
                    "</style>" +
                    "</head><body>" +
                    "<code class=\"CodeMirror cm-s-eclipse language-text\">" +
                    html +
                    "</code></body></html>";
            // Scrollbars are hidden while pinch zoom stays on. setDisplayZoomControls(false)
            // removes the on-screen zoom buttons that built-in zoom would otherwise show.
            webMenuCtrlView.setVerticalScrollBarEnabled(false);
            webMenuCtrlView.setHorizontalScrollBarEnabled(false);
            webMenuCtrlView.getSettings().setBuiltInZoomControls(true);
            webMenuCtrlView.getSettings().setSupportZoom(true);
            webMenuCtrlView.getSettings().setDisplayZoomControls(false);
            webMenuCtrlView.getSettings().setJavaScriptEnabled(true);
            // The charset is given both in the MIME type and as the encoding so non-ASCII code
            // lines decode as UTF-8. '%' is escaped, as the data is read as a URL.
            webMenuCtrlView.loadData(htmlCode.replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
        }
    }

}

/*
 * Builds the HTML pages that message views load into a WebView. getStyle wraps message content in
 * a page whose script forwards taps on mentions (at elements), links, attachment elements and the
 * body to a JavaScript object named AndroidFunction. Its CSS styles those elements and the message
 * layout. START_HTML and END_HTML bracket code text in a CodeMirror-styled code element that
 * numbers lines with a CSS counter. The page's callbacks reach Java only if the WebView exposes an
 * object under the ANDROID_FUNCTION name.
 */
package jp.selrerex.msteam.presentation.ui.custom.messageview;

import android.text.TextUtils;

import jp.selrerex.businesschat.utils.UserSession;

public class MessageHtml {

    /**
     * The name the generated script calls; it must match the name passed to addJavascriptInterface
     * on the WebView that loads the page.
     */
    public static final String ANDROID_FUNCTION = "AndroidFunction";

    /**
     * Uses no background colour and position -1. clickBody returns early on -1, so body taps on
     * such pages are never forwarded.
     */
    public static String getStyle(String content) {
        return getStyle(content, null, -1);
    }

    /**
     * Content is inserted as-is between the body tags. A null or empty backgroundColor leaves the
     * body rule without a background. position is written into the body's onclick, so tapping
     * message 3 calls clickBodyWebView(3). Mention, link and attachment handlers call
     * stopPropagation, so such a tap does not also count as a body tap. Handlers are attached in
     * window.onload, after the content exists. The mention whose id is the current user id
     * followed by "-user" turns red; that selector uses UserSession.getUserId() at the time of the
     * call.
     */
    public static String getStyle(String content, String backgroundColor, int position) {
        return "<html><head><meta name='viewport' content='width=device-width, user-scalable=no' /></head>"
                + "<body onclick=\"clickBody("+ position +")\">"
                + content
                + "<script>"
                + "   window.onload = function() {" +
                "       const ats = document.getElementsByTagName('at');" +
                "       for (var i = 0; i < ats.length; i++) {" +
                "           ats[i].addEventListener('click', function() {" +
                "               event.stopPropagation();" +
                "               AndroidFunction.clickMention(this.id);" +
                "           });" +
                "       }" +
                "       const a = document.getElementsByTagName('a');" +
                "       for (i = 0; i < a.length; i++) {" +
                "               a[i].addEventListener('click', function() {" +
                "               event.stopPropagation();" +
                "               AndroidFunction.clickLinkWebView(this.href);" +
                "           });" +
                "       }" +
                "       var attachments = document.getElementsByTagName(\"attachment\");" +

                "       for (var i = 0; i < attachments.length; i++) {" +
                "           attachments[i].addEventListener(\"click\", function (){" +
                "               event.stopPropagation();" +
                "           AndroidFunction.clickSnippetCode(this.id);" +
                "           });" +
                "       };" +
                "   };" +
                "   function clickBody(position) {" +
                "       event.stopPropagation();" +
                "       if(position == -1) return;" +
                "       AndroidFunction.clickBodyWebView(position);" +
                "   }"
                + "</script></body>"
                + "<style>"
                + "   body {"
                + (TextUtils.isEmpty(backgroundColor) ? "" : ("background-color:" + backgroundColor + ";"))
                + "       margin: 0 !important;"
                + "       padding: 0 !important;" +
                "       word-wrap:break-word;" +
                "   }"
                +"   at{" +
                "       color:#4BA4DF;" +
                "   }" +
                "   pre{" +
                "       background:#e1dfdd;" +
                "       padding:5px;" +
                "       display: flex;" +
                "       white-space: normal;" +
                "       word-break: break-word;" +
                "   }" +
                "   code{" +
                "       background:#e1dfdd;" +
                "       padding:5px;" +
                "   }" +
                "   at[id='"+ UserSession.getUserId() +"-user']{" +
                "       color:#ff0000" +
                "   }" +
                "   table {" +
                "       border-collapse: collapse;" +
                "       width:100%;" +
                "       table-layout: fixed;" +
                "   }"
                +"   blockquote{" +
                "       color:#484644;" +
                "       background:rgba(37,36,35,.05);" +
                "       padding: 5px;" +
                "       border-left: .4rem solid #e1dfdd;" +
                "       margin-left:0px;" +
                "   }"
                + "   img {" +
                "       height: auto !important;" +
                "       max-width: 100%;" +
                "   }" +
                "   attachment.snippet{" +
                "       border-radius:5px;" +
                "       padding-top:10px;" +
                "       padding-bottom:10px;" +
                "       display:flex;" +
                "       background:#dadada;" +
                "       align-items:center;" +
                "   }" +
                "   attachment.snippet::before{" +
                "       content:\"<>\";" +
                "       padding: 15px 15px;" +
                "       font-size:14px;" +
                "   }" +
                "</style></html>";
    }

    /**
     * Opens a page with a grey body and a code element of class CodeMirror. The line-numbers
     * counter increments once per element with class cm-line, so callers must wrap each line in
     * such an element for numbering to appear. The code text is appended after this string and
     * closed with END_HTML.
     */
    public static final String START_HTML = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" /><style>" +
                "body{" +
                "background:#dadada;" +
                "margin: 0 !important;" +
                "padding: 0 !important;} " +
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
            "}" +
            ".CodeMirror .cm-line::before {" +
                "    counter-increment: line-numbers;" +
                "    content: counter(line-numbers);" +
                "    margin-right: .5rem;" +
                "    opacity: .5;" +
                "    width: 2rem;" +
                "    display: inline-block;" +
                "    text-align: right;" +
                "    padding-right: .8rem;" +
            "}" +
            "</style></head><body><code class=\"CodeMirror cm-s-eclipse language-text\">";

        /**
         * Closes the code, body and html elements that START_HTML leaves open.
         */
        public static final String END_HTML = "</code></body></html>";

}

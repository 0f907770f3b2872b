package jp.selrerex.businesschat.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.ChatMessage;

/**
 * Makes the HTML that a message's web view shows from its text, off the main thread, for the
 * messages and their latest replies: the links written as text (web, tel:, mailto:, unc: and the
 * app's own scheme, as MSTBaseChatActivity handles them) become links and line breaks stay. The
 * callback gets the messages on the main thread, unless the task was cancelled.
 */
public class HtmlFormatCallbacks extends AsyncTask<Void, Void, List<ChatMessage>> {

    /**
     * A link of those schemes (%s: the app's own) that is not already inside a tag or a link. It
     * ends before an escaped quote or angle bracket, and not on a comma, full stop or closing bracket.
     */
    private static final String LINK = "(?<![\"'=>/\\w])((?:https?://|tel:|mailto:|unc:|%s)"
            + "(?:(?!&(?:quot|apos|#39|lt|gt);)[^\\s<\"'])+(?<![,.)]))";

    public interface HtmlFormatCallback {
        void onSuccess(List<ChatMessage> messages);
    }

    private final HtmlFormatCallback callback;
    private final List<ChatMessage> messages;
    private final Pattern link;

    public HtmlFormatCallbacks(Activity activity, HtmlFormatCallback callback, List<ChatMessage> messages) {
        this.callback = callback;
        this.messages = messages;
        link = Pattern.compile(String.format(LINK,
                Pattern.quote(((SelrerexApplication) activity.getApplication()).getCustomSchemeUrl())));
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... voids) {
        for (ChatMessage message : messages) {
            format(message);
            if (message.getChildMessageLatest() != null) {
                format(message.getChildMessageLatest());
            }
        }
        return messages;
    }

    private void format(Attachment message) {
        String text = message.getText() == null ? "" : message.getText();
        Matcher matcher = link.matcher(text);
        message.setContainsLinkClickAble(matcher.find() || text.contains("<a "));
        message.setTextSpanned(matcher.replaceAll("<a href=\"$1\">$1</a>").replace("\n", "<br>"));
    }

    @Override
    protected void onPostExecute(List<ChatMessage> result) {
        callback.onSuccess(result);
    }
}

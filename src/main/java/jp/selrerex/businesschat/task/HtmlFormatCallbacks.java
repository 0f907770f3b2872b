package jp.selrerex.businesschat.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.msteam.repository.ChatMessage;

/**
 * Makes the HTML that a message's web view shows from its text, off the main thread: the web
 * addresses written as text become links and line breaks stay. The callback gets the messages on
 * the main thread, unless the task was cancelled.
 */
public class HtmlFormatCallbacks extends AsyncTask<Void, Void, List<ChatMessage>> {

    /** A web address that is not already inside a tag or a link. */
    private static final Pattern URL = Pattern.compile("(?<![\"'=>/\\w])(https?://[^\\s<\"']+)");

    public interface HtmlFormatCallback {
        void onSuccess(List<ChatMessage> messages);
    }

    private final HtmlFormatCallback callback;
    private final List<ChatMessage> messages;

    public HtmlFormatCallbacks(Activity activity, HtmlFormatCallback callback, List<ChatMessage> messages) {
        this.callback = callback;
        this.messages = messages;
    }

    @Override
    protected List<ChatMessage> doInBackground(Void... voids) {
        for (ChatMessage message : messages) {
            String text = message.getText() == null ? "" : message.getText();
            Matcher matcher = URL.matcher(text);
            message.setContainsLinkClickAble(matcher.find() || text.contains("<a "));
            message.setTextSpanned(matcher.replaceAll("<a href=\"$1\">$1</a>").replace("\n", "<br>"));
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List<ChatMessage> result) {
        callback.onSuccess(result);
    }
}

package jp.selrerex.msteam.presentation.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.chat.resources.R;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.MSTMentionItem;
import jp.selrerex.msteam.repository.Mention;

/**
 * Turns what the user typed into a message to send, and a message's tags into what its web view
 * shows. A mention travels as &lt;at id="n"&gt;Name&lt;/at&gt;, n its place in the message's
 * mention list; it shows as &lt;at id="id-type"&gt;, which the page's script hands back when
 * tapped. A code snippet travels as &lt;attachment id="file"&gt;.
 */
public final class MessageTextConverter {

    private static final Pattern TAG_AT = Pattern.compile("<at id=\"(\\d+)\">");
    private static final Pattern TAG_ATTACHMENT = Pattern.compile("<attachment id=\"([^\"]*)\"></attachment>");

    private static String escape(String text) {
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    /** The text to send and to show, with the mentions tagged, and the mentions' ids, types and names. */
    public static ChatDisplaySettings convertStringMessage(String text, List<MSTMentionItem> mentions) {
        List<MSTMentionItem> ordered = new ArrayList<>(mentions);
        Collections.sort(ordered, (a, b) -> a.getStart() - b.getStart());
        StringBuilder html = new StringBuilder();
        List<String> ids = new ArrayList<>();
        List<String> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int done = 0;
        for (MSTMentionItem mention : ordered) {
            html.append(escape(text.substring(done, mention.getStart())));
            html.append("<at id=\"").append(ids.size()).append("\">").append(escape(mention.getValue())).append("</at>");
            ids.add(String.valueOf(mention.getId()));
            types.add(mention.getType());
            names.add(mention.getValue());
            done = mention.getStart() + mention.getLength();
        }
        html.append(escape(text.substring(done)));
        ChatDisplaySettings settings = new ChatDisplaySettings();
        settings.setMessSend(html.toString());
        settings.setMessShow(html.toString());
        settings.setIds(TextUtils.join(",", ids));
        settings.setTypes(TextUtils.join(",", types));
        settings.setDisplayName(TextUtils.join(",", names));
        return ordered.isEmpty() ? withoutMentions(settings) : settings;
    }

    private static ChatDisplaySettings withoutMentions(ChatDisplaySettings settings) {
        settings.setIds(null);
        settings.setTypes(null);
        settings.setDisplayName(null);
        return settings;
    }

    /** The message with each mention tagged by its user's (or channel's, team's) id and type. */
    public static String convertTagAt(String html, List<Mention> mentions) {
        if (html == null || mentions == null || mentions.isEmpty()) {
            return html;
        }
        Matcher matcher = TAG_AT.matcher(html);
        StringBuffer converted = new StringBuffer();
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            String tag = index < mentions.size() ? "<at id=\"" + mentions.get(index).getMentionId() + "-"
                    + mentions.get(index).getMentionType() + "\">" : matcher.group();
            matcher.appendReplacement(converted, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(converted);
        return converted.toString();
    }

    /** The message with each code snippet it holds shown as a tappable box named by its file. */
    public static String convertTagAttachmentSnippetCode(String html, List<AttachmentRes> attachments, Context context) {
        if (html == null) {
            return null;
        }
        Matcher matcher = TAG_ATTACHMENT.matcher(html);
        StringBuffer converted = new StringBuffer();
        while (matcher.find()) {
            AttachmentRes attachment = ChatHelper.findAttachment(attachments, matcher.group(1));
            String name = attachment == null || attachment.getName() == null
                    ? context.getString(R.string.snippet_code) : attachment.getName();
            matcher.appendReplacement(converted, Matcher.quoteReplacement("<attachment class=\"snippet\" id=\""
                    + matcher.group(1) + "\">" + TextUtils.htmlEncode(name) + "</attachment>"));
        }
        matcher.appendTail(converted);
        return converted.toString();
    }
}

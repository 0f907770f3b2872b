package jp.selrerex.msteam.presentation.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.chat.resources.R;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.Mention;

/**
 * How the chat screens show messages, files and users: times (the server's are seconds since the
 * epoch), sizes, the order of messages, their mentions, attachments and reactions, and the
 * services a user is reached by.
 */
public final class ChatHelper {

    private static final String[] REACTIONS = {"like", "heart", "laugh", "surprised", "sad", "angry"};
    private static final int[] REACTION_ICONS = {R.drawable.mst_reaction_like, R.drawable.mst_reaction_heart,
            R.drawable.mst_reaction_laugh, R.drawable.mst_reaction_surprised, R.drawable.mst_reaction_sad,
            R.drawable.mst_reaction_angry};

    /** Told where the items added to a list went. */
    public interface ItemInsertListener<T> {

        void onItemInsert(int position, T item);

        void onItemBatchInsert(int position, int count);
    }

    private static String format(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** A size in bytes as "15 B", "1.2 KB" or "3.4 MB". */
    public static String convertByte(int size) {
        if (size < 1024) {
            return size + " B";
        }
        return size < 1024 * 1024 ? String.format(Locale.US, "%.1f KB", size / 1024f)
                : String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    /** When a file was changed. */
    public static String convertTime(String modifiedTime) {
        return format(modifiedTime, "yyyy/MM/dd HH:mm");
    }

    /** When a chat's last message was sent. */
    public static String convertTimeStamp(String created) {
        return format(created, "MM/dd HH:mm");
    }

    /** When a message of a post or a thread was sent. */
    public static String convertTimeCreated(String created) {
        return format(created, "yyyy/MM/dd HH:mm");
    }

    /** The time of a message of the timeline. */
    public static String convertTimeChatTimeLine(String created) {
        return format(created, "HH:mm");
    }

    /** The day that heads the timeline's messages of that day. */
    public static String getDayChatTimeLine(String created) {
        return format(created, "yyyy/MM/dd (EEE)");
    }

    public static boolean isSameDay(String created, String otherCreated) {
        return getDayChatTimeLine(created).equals(getDayChatTimeLine(otherCreated));
    }

    private static long created(ChatMessage message) {
        return TextUtils.isEmpty(message.getCreated()) ? 0 : Long.parseLong(message.getCreated());
    }

    /** Puts the messages in the order they were sent, in the list itself, and returns it. */
    public static List<ChatMessage> sortData(List<ChatMessage> messages) {
        Collections.sort(messages, (a, b) -> Long.compare(created(a), created(b)));
        return messages;
    }

    /** Adds the new messages to the list in the order they were sent, telling where they went. */
    public static void addNewMessage(List<ChatMessage> list, List<ChatMessage> newItems,
                                     ItemInsertListener<ChatMessage> listener) {
        List<ChatMessage> run = new ArrayList<>();
        int runStart = -1;
        for (ChatMessage item : sortData(newItems)) {
            int position = list.size();
            while (position > 0 && created(list.get(position - 1)) > created(item)) {
                position--;
            }
            if (runStart >= 0 && position != runStart + run.size()) {
                report(runStart, run, listener);
                run.clear();
            }
            if (run.isEmpty()) {
                runStart = position;
            }
            list.add(position, item);
            run.add(item);
        }
        if (!run.isEmpty()) {
            report(runStart, run, listener);
        }
    }

    private static void report(int start, List<ChatMessage> run, ItemInsertListener<ChatMessage> listener) {
        if (run.size() == 1) {
            listener.onItemInsert(start, run.get(0));
        } else {
            listener.onItemBatchInsert(start, run.size());
        }
    }

    /** Whether the message mentions the signed-in user. */
    public static boolean checkHaveUser(List<Mention> mentions) {
        if (mentions != null) {
            for (Mention mention : mentions) {
                if ("user".equals(mention.getMentionType()) && mention.getMentionId().equals(UserSession.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the message mentions a whole channel or team ("channel", "team"). */
    public static boolean checkHaveOtherType(List<Mention> mentions, String type) {
        if (mentions != null) {
            for (Mention mention : mentions) {
                if (type.equals(mention.getMentionType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The attachment of that id, or null. */
    public static AttachmentRes findAttachment(List<AttachmentRes> attachments, String id) {
        if (attachments != null) {
            for (AttachmentRes attachment : attachments) {
                if (id.equals(attachment.getId())) {
                    return attachment;
                }
            }
        }
        return null;
    }

    /** The icon of a reaction, or -1 for one not known. */
    public static int getReactionIcon(String reactionType) {
        for (int i = 0; i < REACTIONS.length; i++) {
            if (REACTIONS[i].equals(reactionType)) {
                return REACTION_ICONS[i];
            }
        }
        return -1;
    }

    public static boolean mailVisible(ChatUser user, Activity activity) {
        return !TextUtils.isEmpty(user.getEmail());
    }

    public static boolean telVisible(ChatUser user) {
        return !TextUtils.isEmpty(user.getPhone());
    }

    /** Writes a mail to the user in a mail app. */
    public static void gotoMailService(ChatUser user, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", user.getEmail(), null)));
    }

    /** Dials the user's number. */
    public static void gotoTelService(ChatUser user, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", user.getPhone(), null)));
    }
}

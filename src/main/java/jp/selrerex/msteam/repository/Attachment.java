package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.ErrorUtils;

/**
 * A message of a chat as the server sends it: its text (encrypted, as it travels), its file or
 * position, where it stands in a thread, and who sent it.
 */
public class Attachment implements Serializable {

    public boolean isMe;
    boolean isFailed;
    @SerializedName("id")
    public String id;
    @SerializedName("chat_id")
    String chatId;
    @SerializedName("user_id")
    String userId;
    @SerializedName("firstname")
    String firstName;
    @SerializedName("lastname")
    String lastName;
    @SerializedName("image")
    String image;
    @SerializedName("text")
    public String text;
    @SerializedName("file_id")
    String fileId;
    @SerializedName("thumb_id")
    String thumbId;
    @SerializedName("longitude")
    String longitude;
    @SerializedName("latitude")
    String latitude;
    @SerializedName("type")
    public int type;
    /** Seconds since the epoch. */
    @SerializedName("created")
    public String created;
    @SerializedName("modified")
    String modified;
    @SerializedName("root_id")
    String rootId;
    @SerializedName("parent_id")
    String parentId;
    /** The ids of the messages of its thread: its own, then its replies'. */
    @SerializedName("child_list")
    List<String> childListReply;
    @SerializedName("is_deleted")
    int isDeleted;
    @SerializedName("image_thumb")
    String imageThumb;
    @SerializedName("attributes")
    String attributes;
    int textWidth;
    int timeWidth;
    @SerializedName("read_count")
    int readCount;
    @SerializedName("user")
    public User user;
    @SerializedName("call_incomming_userid")
    String callInComingUserId;
    @SerializedName("call_calling_userid")
    String callCallingUserId;
    @SerializedName("call_status")
    String callStatus;
    @SerializedName("call_time_text")
    String callTimeText;
    boolean containsLinkClickAble;
    boolean isViewOpen;
    @SerializedName("reactions")
    List<MessageReaction> reactionRes = new ArrayList<MessageReaction>();
    @SerializedName("mentions")
    List<Mention> mentionRes = new ArrayList<Mention>();
    @SerializedName("attachments")
    List<AttachmentRes> attachmentRes = new ArrayList<AttachmentRes>();
    /** The text as the message's web view shows it (see HtmlFormatCallbacks). */
    String textSpanned;
    boolean isExpanded;
    @SerializedName("importance")
    int importance;
    @SerializedName("subject")
    String subject;

    public String getId() {
        return id;
    }

    /** The text as written, or null for a message without one. */
    public String getText() {
        return text == null ? null : EncryptUtils.decryptJN(text);
    }

    public List<String> getChildListReply() {
        return childListReply;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** The sender's name, "First Last". */
    public String getName() {
        return ErrorUtils.concatDisplayName(firstName, " ", lastName);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** Sets the text as it travels (encrypted). */
    public void setText(String text) {
        this.text = text;
    }

    public String getTextSpanned() {
        return textSpanned;
    }

    public void setTextSpanned(String textSpanned) {
        this.textSpanned = textSpanned;
    }

    public void setContainsLinkClickAble(boolean containsLinkClickAble) {
        this.containsLinkClickAble = containsLinkClickAble;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreated() {
        return created;
    }

    public String getModified() {
        return modified;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getSubject() {
        return subject;
    }

    /** Importance 1 is an important message, 2 an urgent one. */
    public boolean isImportance() {
        return importance == 1;
    }

    public boolean isUrgent() {
        return importance == 2;
    }

    public List<Mention> getMentionRes() {
        return mentionRes;
    }

    public List<AttachmentRes> getAttachmentRes() {
        return attachmentRes;
    }

    public List<MessageReaction> getReactionRes() {
        return reactionRes;
    }

    /** The messages of its thread: itself and its replies. */
    public int getNumberOfChild() {
        return childListReply == null ? 1 : childListReply.size();
    }

    /** The ids of its thread's messages, "id,id"; empty for a message the server has not listed. */
    public String getChildListText() {
        return childListReply == null ? "" : TextUtils.join(",", childListReply);
    }

    /** The first message of its thread, whose id pages to the messages before it. */
    public String getFirstOfChild() {
        return childListReply == null || childListReply.isEmpty() ? id : childListReply.get(0);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}

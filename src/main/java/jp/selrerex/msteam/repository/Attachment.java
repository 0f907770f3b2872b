package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.models.User;

/**
 * A message of a chat as the server sends it: its text (encrypted, as it travels), its file or
 * position, where it stands in a thread, and who sent it.
 */
public class Attachment implements Serializable {

    boolean isMe;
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
    @SerializedName("child_list")
    List<ChatMessage> childListReply;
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
    List<Object> reactionRes = new ArrayList<Object>();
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

    public List<ChatMessage> getChildListReply() {
        return childListReply;
    }
}

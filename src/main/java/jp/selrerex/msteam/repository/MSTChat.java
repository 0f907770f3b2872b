/*
 * Holds one chat as Gson reads it from JSON, and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same fields in the same order.
 * Display values are built lazily: getChatTitle and getChatAvatar compare the requested ChatMode
 * with the cached mChatMode and, when it differs, rebuild the title and then the avatar list from
 * the member list and the caller's user id. setChatName and setMembers clear mChatMode so that the
 * next getter call rebuilds both. getTimeLastMessage formats the last message time once and keeps
 * the result in timestampFormated.
 */
package jp.selrerex.msteam.repository;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.businesschat.extendables.BaseModel;
import jp.selrerex.businesschat.models.Category;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.app.res.AppResources;
import jp.selrerex.msteam.chat.ChatChannel;

/**
 * Class present chat model
 */
public class MSTChat extends BaseModel implements Parcelable, Serializable {
    /**
     * Nested chat value, written with writeValue, read back the same way, and included in equals,
     * hashCode and toString.
     */
    public MSTChat chat;
    @SerializedName("chat_id")
    public int chatId;
    @SerializedName("chat_name")
    public String chatName;
    public String name;
    @SerializedName("seen_by")
    public String seenBy;
    @SerializedName("total_count")
    public int totalCount;
    /**
     * A null list and an empty list stay distinct through a Parcel, because a marker byte is
     * written before the list.
     */
    public List<ChatMessage> messages;
    public User user;
    @SerializedName("image_thumb")
    public String imageThumb;
    public String image;
    @SerializedName("admin_id")
    public String adminId;
    @SerializedName("is_active")
    public int isActive;
    public int type;
    @SerializedName("is_private")
    public int isPrivate;
    public String password;
    /**
     * Kept as a string, not as a count, exactly as the JSON supplies it.
     */
    public String unread;
    public Category category;
    public int id;
    @SerializedName("result_count")
    public int resultCount;
    @SerializedName("is_member")
    public int isMember;
    @SerializedName("last_message")
    public ChatMessage lastMessage;
    @SerializedName("members")
    public List<ChatUser> members;
    public String modified;
    /**
     * Client-side UI flags: they default to false, travel through the Parcel as one byte each, and
     * take part in equals and hashCode.
     */
    public boolean isSelected = false;
    public boolean isNewMsg = false;
    public boolean isRefresh = false;
    public boolean isClear = false;
    public boolean isSend = false;
    /**
     * Check is paging chat list
     */
    public boolean isPaging = false;
    /**
     * Check chat is chat item
     */
    public boolean isChatItem = true;
    /**
     * Count adapter row
     */
    public int adapterCount = -1;
    @SerializedName("has_avatar")
    public int hasAvatar;
    /**
     * These transient fields hold the cached display state. A null mChatMode means the title and
     * avatars must be rebuilt on the next getter call.
     */
    private transient MessageUtils.ChatMode mChatMode;
    private transient String mChatTitle;
    private transient List<IAvatar> mChatAvatar;
    /**
     * Changed only through setLoadded and read through isLoadded.
     */
    private boolean loadded = false;
    private List<ChatUser> userList = new ArrayList<>();
    /**
     * Cache for getTimeLastMessage. A null or empty value makes the next call format the time
     * again.
     */
    private String timestampFormated = null;
    /**
     * Starts as an empty list, so getChannelList returns non-null until setChannelList is given
     * null.
     */
    private List<ChatChannel> channelList = new ArrayList<>();

    /**
     * Used by Gson and by copyChat. Fields keep their declared defaults, such as adapterCount -1
     * and isChatItem true.
     */
    public MSTChat() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. A 0x01 byte before each list means a
     * list follows, and any other value restores null. Each boolean comes back from one byte,
     * where non-zero means true.
     */
    protected MSTChat(Parcel in) {
        chat = (MSTChat) in.readValue(MSTChat.class.getClassLoader());
        id = in.readInt();
        chatId = in.readInt();
        chatName = in.readString();
        name = in.readString();
        seenBy = in.readString();
        totalCount = in.readInt();
        if (in.readByte() == 0x01) {
            messages = new ArrayList<ChatMessage>();
            in.readList(messages, Message.class.getClassLoader());
        } else {
            messages = null;
        }
        user = (User) in.readValue(User.class.getClassLoader());
        imageThumb = in.readString();
        image = in.readString();
        adminId = in.readString();
        isActive = in.readInt();
        type = in.readInt();
        isPrivate = in.readInt();
        password = in.readString();
        unread = in.readString();
        category = (Category) in.readValue(Category.class.getClassLoader());
        isMember = in.readInt();
        lastMessage = (ChatMessage) in.readValue(ChatMessage.class.getClassLoader());
        if (in.readByte() == 0x01) {
            members = new ArrayList<ChatUser>();
            in.readList(members, ChatUser.class.getClassLoader());
        } else {
            members = null;
        }
        modified = in.readString();
        isSelected = in.readByte() != 0x00;
        isNewMsg = in.readByte() != 0x00;
        isRefresh = in.readByte() != 0x00;
        isClear = in.readByte() != 0x00;
        isSend = in.readByte() != 0x00;
        isPaging = in.readByte() != 0x00;
        adapterCount = in.readInt();
        resultCount = in.readInt();
    }

    /**
     * Builds mChatAvatar. It reads mChatMode in its switch, so the getters set the mode before
     * calling it. A member list holding only the caller gives a placeholder ChatAvatar with no
     * image. A chat with hasAvatar 0 and a non-empty member list takes avatars from the other
     * members. Any other chat uses its own image.
     */
    protected void generateAvatarInfo(int userId) {
        List<ChatUser> pList = getMembers();
        IAvatar chatAvatar = null;
        if (isJustMeGroup(pList, userId)) {
            chatAvatar = new ChatAvatar(null, null, 2, 1, 0);
        } else if (hasAvatar == 0 && getMembers() != null && pList.size() != 0) {
            // Reached only when hasAvatar is 0 and the member list is non-empty.
            switch (mChatMode) {
                case GROUP:
                    // Group mode collects up to three avatars of members other than the caller.
                    // For example, members me, B, C, D, E give B, C, D. The method then returns at
                    // the size check, so it never reaches the single-element wrap at the end.
                    mChatAvatar = new ArrayList<>();
                    for (ChatUser chatUser : pList) {
                        if (mChatAvatar.size() >= 3) {
                            return;
                        }
                        if (chatUser.getId() != userId) {
                            mChatAvatar.add(chatUser.getAvatar());
                        }
                    }
                    return;
                default:
                    // Direct chats take the first member whose userId differs from the caller.
                    // This branch compares the userId field, while the group branch compares
                    // getId().
                    boolean found = false;
                    for (ChatUser chatUser : pList) {
                        if (userId != chatUser.userId) {
                            chatAvatar = chatUser.getAvatar();
                            found = true;
                            break;
                        }
                    }
                    // no other member: keep the current avatar
                    if (!found) {
                        return;
                    }
                    break;
            }
        } else {
            // Falls back to imageThumb when image is null or empty, and to the chat's own picture
            // when hasAvatar is non-zero.
            chatAvatar = new ChatAvatar(StringUtil.isEmpty(image) ? imageThumb : image, null, 1, 1, 0);
        }
        // The just-me case, the own-image case and the direct case with another member all end
        // here, as an immutable list of one element.
        mChatAvatar = Collections.singletonList(chatAvatar);
    }

    /**
     * Sets mChatTitle for the current mChatMode. In group mode a non-null chatName wins, even if
     * it is empty, because only null is checked. Otherwise the title is built from the members
     * other than the caller.
     */
    protected void generateDisplayInfo(int userId) {
        List<ChatUser> pList;
        switch (mChatMode) {
            case GROUP:
                if (chatName != null) {
                    mChatTitle = chatName;
                } else {
                    pList = getMembers();
                    // A member list of only the caller gives the localized just-me string, in both
                    // group and direct mode.
                    if (isJustMeGroup(pList, userId)) {
                        mChatTitle = ResourceHelper.getString(AppResources.StringResources.just_me);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (ChatUser chatUser : pList) {
                            // Skips the caller and any member whose display name is empty. For
                            // example, others named Ann, Bob and one with no name give "Ann,Bob,".
                            if (userId != chatUser.userId && !StringUtil.isEmpty(chatUser.getNameDisplay())) {
                                builder.append(chatUser.getNameDisplay()).append(',');
                            }
                        }
                        // Trims the trailing comma, so "Ann,Bob," becomes "Ann,Bob". If no other
                        // member has a name, the builder is empty and the title becomes "".
                        if (builder.length() > 0) {
                            builder.setLength(builder.length() - 1);
                        }
                        mChatTitle = builder.toString();
                    }
                }
                break;
            default:
                pList = getMembers();
                if (isJustMeGroup(pList, userId)) {
                    mChatTitle = ResourceHelper.getString(AppResources.StringResources.just_me);
                } else {
                    // Iterates getMembers() directly, so this mode expects a non-null member list.
                    // If no member differs from the caller, mChatTitle keeps its previous value.
                    for (ChatUser chatUser : getMembers()) {
                        if (userId != chatUser.userId) {
                            mChatTitle = chatUser.getNameDisplay();
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * True only for a non-null list with exactly one member whose userId equals the caller's id.
     */
    private boolean isJustMeGroup(List<ChatUser> members, int userId) {
        return members != null && members.size() == 1 && members.get(0).userId == userId;
    }

    /**
     * nowSeconds is in epoch seconds. Both it and the current time are cut to whole day numbers
     * since the epoch (86400 s, or 86400000 ms, per day), so days are counted at UTC midnight. The
     * same day gives HH:mm, a difference of one gives the yesterday string, and otherwise a count
     * such as 5 gives "5 " followed by the days-ago string.
     */
    private String formatTime(long nowSeconds, Resources resources) {
        // Despite the name, this holds the current day number, not seconds, and so does
        // paramSeconds.
        long currentSeconds = System.currentTimeMillis() / 86400000L;
        long paramSeconds = nowSeconds / 86400L;
        if (currentSeconds == paramSeconds) {
            // print just time
            return justTime(nowSeconds);
        }
        long days = currentSeconds - paramSeconds;
        if (days == 1) {
            return resources.getString(AppResources.StringResources.yesterday);
        } else {
            // print days
            return String.format(Locale.US, "%d %s", days, resources.getString(AppResources.StringResources._days_ago));
        }
    }

    /**
     * Format seconds as HH:mm time
     */
    private String justTime(long nowSeconds) {
        try {
            // Converts seconds to milliseconds. The result is formatted in the device's default
            // locale and time zone, unlike the UTC day split in formatTime.
            Timestamp stamp = new Timestamp(nowSeconds * 1000);
            Date date = new Date(stamp.getTime());
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public int getAdapterCount() {
        return adapterCount;
    }

    public String getAdminId() {
        return adminId;
    }

    public Category getCategory() {
        return category;
    }

    public List<ChatChannel> getChannelList() {
        return channelList;
    }

    /**
     * Rebuilds only when mode differs from the cached mode. The cache does not depend on userId,
     * so a second call with the same mode but another userId returns the earlier avatars. The
     * title is rebuilt together with the avatars.
     */
    public List<IAvatar> getChatAvatar(MessageUtils.ChatMode mode, int userId) {
        if (mChatMode == null || mChatMode != mode) {
            mChatMode = mode;
            generateDisplayInfo(userId);
            generateAvatarInfo(userId);
        }
        return mChatAvatar;
    }

    public int getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    /**
     * Shares the rebuild rule with getChatAvatar. Whichever getter runs first with a new mode
     * refreshes both mChatTitle and mChatAvatar.
     */
    public String getChatTitle(MessageUtils.ChatMode mode, int userId) {
        if (mChatMode == null || mChatMode != mode) {
            mChatMode = mode;
            generateDisplayInfo(userId);
            generateAvatarInfo(userId);
        }
        return mChatTitle;
    }

    public int getHasAvatar() {
        return hasAvatar;
    }

    public int getId() {
        // chatId takes precedence, and id is used only when chatId is 0. For example, chatId 0 and
        // id 42 give 42, while chatId 7 and id 42 give 7.
        return chatId == 0 ? id : chatId;
    }

    public String getImage() {
        return image;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    public List<ChatUser> getMembers() {
        return members;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getResultCount() {
        return resultCount;
    }

    public String getSeenBy() {
        return seenBy;
    }

    /**
     * Returns the cached string when it is non-empty. Otherwise it parses lastMessage.created as
     * epoch seconds, formats it and caches the result. Long.valueOf throws NumberFormatException
     * when created is not a plain integer.
     */
    public String getTimeLastMessage(Resources resources) {
        if (!TextUtils.isEmpty(timestampFormated)) {
            return timestampFormated;
        } else if (lastMessage == null || lastMessage.created == null) {
            return "";
        } else
            return timestampFormated = formatTime(Long.valueOf(lastMessage.created), resources);
    }

    public String getTimestampFormated() {
        return timestampFormated;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public String getUnread() {
        return unread;
    }

    public User getUser() {
        return user;
    }

    public List<ChatUser> getUserList() {
        return userList;
    }

    public boolean isChatItem() {
        return isChatItem;
    }

    public boolean isClear() {
        return isClear;
    }

    public boolean isLoadded() {
        return loadded;
    }

    public boolean isMember() {
        // Any non-zero value counts as membership.
        return isMember != 0;
    }

    public boolean isNewMsg() {
        return isNewMsg;
    }

    public boolean isPaging() {
        return isPaging;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setAdapterCount(int adapterCount) {
        this.adapterCount = adapterCount;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setChannelList(List<ChatChannel> channelList) {
        this.channelList = channelList;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatItem(boolean chatItem) {
        isChatItem = chatItem;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
        // Clearing the mode makes the next getChatTitle or getChatAvatar call rebuild the title
        // from the new name.
        mChatMode = null;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public void setHasAvatar(int hasAvatar) {
        this.hasAvatar = hasAvatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLoadded(boolean loadded) {
        this.loadded = loadded;
    }

    public void setMembers(List<ChatUser> members) {
        // Clearing the mode forces the title and avatars to be rebuilt from the new members on the
        // next getter call.
        mChatMode = null;
        this.members = members;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMsg(boolean newMsg) {
        isNewMsg = newMsg;
    }

    public void setPaging(boolean paging) {
        isPaging = paging;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSeenBy(String seenBy) {
        this.seenBy = seenBy;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setTimestampFormated(String timestampFormated) {
        // Passing null or "" makes getTimeLastMessage format the time again on its next call.
        this.timestampFormated = timestampFormated;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserList(List<ChatUser> userList) {
        this.userList = userList;
    }

    /**
     * Copy chat information w/o messages
     */
    public MSTChat copyChat(MSTChat srcChat) {
        // Reads only srcChat, never this instance. messages, members, lastMessage, user, category,
        // the nested chat, the UI flags and the two list fields keep the defaults of a new
        // instance. mChatMode stays null, so the copy builds its display info on first use.
        MSTChat chat = new MSTChat();
        chat.id = srcChat.id;
        chat.chatId = srcChat.chatId;
        chat.chatName = srcChat.chatName;
        chat.name = srcChat.name;
        chat.seenBy = srcChat.seenBy;
        chat.totalCount = srcChat.totalCount;
        chat.imageThumb = srcChat.imageThumb;
        chat.image = srcChat.image;
        chat.adminId = srcChat.adminId;
        chat.isActive = srcChat.isActive;
        chat.type = srcChat.type;
        chat.isPrivate = srcChat.isPrivate;
        chat.password = srcChat.password;
        chat.unread = srcChat.unread;
        chat.isMember = srcChat.isMember;
        chat.modified = srcChat.modified;
        chat.resultCount = srcChat.resultCount;
        chat.hasAvatar = srcChat.hasAvatar;
        return chat;
    }

    @Override
    public String toString() {
        // Prints every field listed here, including nested chat and password, and recurses into
        // the nested chat's own toString.
        return "Chat{" +
                "chat=" + chat +
                ", id=" + id +
                ", chatId=" + chatId +
                ", chat_name='" + chatName + '\'' +
                ", seen_by='" + seenBy + '\'' +
                ", total_count=" + totalCount +
                ", messages=" + messages +
                ", user=" + user +
                ", image_thumb='" + imageThumb + '\'' +
                ", image='" + image + '\'' +
                ", admin_id='" + adminId + '\'' +
                ", is_active=" + isActive +
                ", type=" + type +
                ", is_private=" + isPrivate +
                ", password='" + password + '\'' +
                ", unread='" + unread + '\'' +
                ", category=" + category +
                ", result_count=" + resultCount +
                ", is_member=" + isMember +
                ", last_message=" + lastMessage +
                ", member=" + members +
                ", modified=" + modified +
                ", isSelected=" + isSelected +
                ", isNewMsg=" + isNewMsg +
                ", isRefresh=" + isRefresh +
                ", isClear=" + isClear +
                ", isSend=" + isSend +
                ", isPagging=" + isPaging +
                ", adapterCount=" + adapterCount +
                ", hasAvatar=" + hasAvatar +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the contract with the Parcel constructor. A field added or
        // moved on one side must be added or moved at the same position on the other.
        dest.writeValue(chat);
        dest.writeInt(id);
        dest.writeInt(chatId);
        dest.writeString(chatName);
        dest.writeString(name);
        dest.writeString(seenBy);
        dest.writeInt(totalCount);
        // Writes the 0x00/0x01 marker so that the reader can tell a null list from a list that
        // follows.
        if (messages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(messages);
        }
        dest.writeValue(user);
        dest.writeString(imageThumb);
        dest.writeString(image);
        dest.writeString(adminId);
        dest.writeInt(isActive);
        dest.writeInt(type);
        dest.writeInt(isPrivate);
        dest.writeString(password);
        dest.writeString(unread);
        dest.writeValue(category);
        dest.writeInt(isMember);
        dest.writeValue(lastMessage);
        if (members == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(members);
        }
        dest.writeString(modified);
        // Each boolean takes one byte, 0x01 for true and 0x00 for false.
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        dest.writeByte((byte) (isNewMsg ? 0x01 : 0x00));
        dest.writeByte((byte) (isRefresh ? 0x01 : 0x00));
        dest.writeByte((byte) (isClear ? 0x01 : 0x00));
        dest.writeByte((byte) (isSend ? 0x01 : 0x00));
        dest.writeByte((byte) (isPaging ? 0x01 : 0x00));
        dest.writeInt(adapterCount);
        dest.writeInt(resultCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Needs the exact same runtime class, so a subclass instance never equals an MSTChat, and
        // then needs BaseModel's equality.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MSTChat mstChat = (MSTChat) o;

        if (chatId != mstChat.chatId) return false;
        if (id != mstChat.id) return false;
        // UI flags take part, so the same chat with a different selection or refresh state is
        // unequal.
        if (isClear != mstChat.isClear) return false;
        if (isNewMsg != mstChat.isNewMsg) return false;
        if (isPaging != mstChat.isPaging) return false;
        if (isRefresh != mstChat.isRefresh) return false;
        if (isSelected != mstChat.isSelected) return false;
        if (isSend != mstChat.isSend) return false;
        if (isActive != mstChat.isActive) return false;
        if (isMember != mstChat.isMember) return false;
        if (isPrivate != mstChat.isPrivate) return false;
        if (modified != mstChat.modified) return false;
        if (type != mstChat.type) return false;
        if (adminId != null ? !adminId.equals(mstChat.adminId) : mstChat.adminId != null)
            return false;
        if (category != null ? !category.equals(mstChat.category) : mstChat.category != null)
            return false;
        if (chat != null ? !chat.equals(mstChat.chat) : mstChat.chat != null) return false;
        if (chatName != null ? !chatName.equals(mstChat.chatName) : mstChat.chatName != null)
            return false;
        if (name != null ? !name.equals(mstChat.name) : mstChat.name != null) return false;
        if (image != null ? !image.equals(mstChat.image) : mstChat.image != null) return false;
        if (imageThumb != null ? !imageThumb.equals(mstChat.imageThumb) : mstChat.imageThumb != null)
            return false;
        if (lastMessage != null ? !lastMessage.equals(mstChat.lastMessage) : mstChat.lastMessage != null)
            return false;
        if (members != null ? !members.equals(mstChat.members) : mstChat.members != null)
            return false;
        if (messages != null ? !messages.equals(mstChat.messages) : mstChat.messages != null)
            return false;
        if (password != null ? !password.equals(mstChat.password) : mstChat.password != null)
            return false;
        if (seenBy != null ? !seenBy.equals(mstChat.seenBy) : mstChat.seenBy != null) return false;
        if (unread != null ? !unread.equals(mstChat.unread) : mstChat.unread != null) return false;
        if (user != null ? !user.equals(mstChat.user) : mstChat.user != null) return false;
        return hasAvatar == mstChat.hasAvatar;
    }

    @Override
    public int hashCode() {
        // Starts from BaseModel's hash and folds in each field with multiplier 31. A null field
        // contributes 0.
        int result = super.hashCode();
        result = 31 * result + (chat != null ? chat.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + chatId;
        result = 31 * result + (chatName != null ? chatName.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (seenBy != null ? seenBy.hashCode() : 0);
        result = 31 * result + totalCount;
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        result = 31 * result + (imageThumb != null ? imageThumb.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (adminId != null ? adminId.hashCode() : 0);
        result = 31 * result + isActive;
        result = 31 * result + type;
        result = 31 * result + isPrivate;
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (unread != null ? unread.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + isMember;
        result = 31 * result + (lastMessage != null ? lastMessage.hashCode() : 0);
        result = 31 * result + (chatName != null ? chatName.hashCode() : 0);
        result = 31 * result + (isSelected ? 1 : 0);
        result = 31 * result + (isNewMsg ? 1 : 0);
        result = 31 * result + (isRefresh ? 1 : 0);
        result = 31 * result + (isClear ? 1 : 0);
        result = 31 * result + (isSend ? 1 : 0);
        result = 31 * result + (isPaging ? 1 : 0);
        result = 31 * result + adapterCount;
        result = 31 * result + hasAvatar;
        return result;
    }

    /**
     * Android uses this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<MSTChat> CREATOR = new Parcelable.Creator<MSTChat>() {
        @Override
        public MSTChat createFromParcel(Parcel in) {
            return new MSTChat(in);
        }

        @Override
        public MSTChat[] newArray(int size) {
            return new MSTChat[size];
        }
    };
}

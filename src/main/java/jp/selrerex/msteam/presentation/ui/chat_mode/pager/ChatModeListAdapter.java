/*
 * Renders a list of chats as rows, each with avatars, a title, a one-line preview of the last
 * message prefixed by its sender, and a time. onBindViewHolder builds the preview from the message
 * HTML. It strips the tags, turns image and attachment tags into bracketed localized labels and
 * removes line breaks. Tapping a row works out whether the session user is among the chat's
 * members and hands the chat to the listener. The chatMode and the session user's id decide the
 * avatar and title shown for each chat.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.pager;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.MessageUtils.ChatMode;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.base.GroupAvatarChildFactory;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;

public class ChatModeListAdapter extends RecyclerView.Adapter<ChatModeListAdapter.ChatViewHolder> implements Filterable {

    /**
     * Matches a whole img start tag up to its first closing bracket. The attachment pattern below
     * works the same way.
     */
    private static final String KEY_HTML_IMAGE = "<img [^>]*>";

    private static final String KEY_HTML_ATTACHMENT = "<attachment [^>]*>";

    /**
     * A plain substring checked with contains, not a regex. It only signals that the message holds
     * a table.
     */
    private static final String KEY_HTML_TABLE = "<table";

    /**
     * Stored as given, not copied, by both the constructor and setChatModeList.
     */
    private List<MSTChat> listMSTChatModel = new ArrayList<>();

    private ImageLoader imageLoaderSpice;

    private OnChatItemClickListener iOnItemClick;

    /**
     * setChatMode does not notify the adapter, so rows already on screen keep the old mode until
     * they are bound again.
     */
    private ChatMode chatMode;

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLastMess, tvTimeCreated, tvnameGroupChat;

        private GroupAvatarLayout imgUser;

        private LinearLayout lnContainer;

        public ChatViewHolder(View itemView) {
            super(itemView);
            imgUser = (GroupAvatarLayout) itemView.findViewById(AppResources.ResId.iv_user_chat);
            tvnameGroupChat = itemView.findViewById(AppResources.ResId.name_group_chat);
            tvLastMess = itemView.findViewById(AppResources.ResId.tv_last_mess);
            tvTimeCreated = itemView.findViewById(AppResources.ResId.tv_time_created);
            lnContainer = itemView.findViewById(AppResources.ResId.ln_container);
        }
    }

    public interface OnChatItemClickListener {
        void onClickItem(MSTChat mstChatModel, String NameChat, List<ChatUser> listUser, boolean isMember);
    }

    public ChatModeListAdapter(List<MSTChat> listMSTChatModel, ChatMode chatMode, OnChatItemClickListener iOnItemClick, ImageLoader imageLoaderSpice) {
        this.listMSTChatModel = listMSTChatModel;
        this.iOnItemClick = iOnItemClick;
        this.chatMode = chatMode;
        this.imageLoaderSpice = imageLoaderSpice;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.mst_chat_mode_item, parent, false);
        ChatViewHolder viewHolder = new ChatViewHolder(v);
        // The avatar factory is set once per holder, here, rather than on every bind. All holders
        // share the adapter's image loader.
        viewHolder.imgUser.setAvatarViewAdapter(new GroupAvatarChildFactory(imageLoaderSpice));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {

        final Context context = holder.itemView.getContext();

        final MSTChat mstChatModel = listMSTChatModel.get(position);

        ChatMessage lastMessage = mstChatModel.lastMessage;

        // A session user must exist, because its id is read directly without a null check.
        final ChatUser mstUser = UserSession.getMSTUser();

        final int userId = mstUser.getId();

        holder.imgUser.setAvatars(mstChatModel.getChatAvatar(chatMode, mstUser.getId()));
        holder.imgUser.notifyDataSetChanged();

        final String nameGroupChat = mstChatModel.getChatTitle(chatMode, mstUser.getId());
        holder.tvnameGroupChat.setText(nameGroupChat);

        String message = "";
        if (lastMessage != null) {
            message = lastMessage.getText();
        }
        String displayMessage = "";
        // A null or empty text leaves displayMessage empty.
        if (message != null && !message.isEmpty()) {
            // インラインタグを除去する
            displayMessage = ((Spannable) Html.fromHtml(message)).toString();

            // Both patterns are compiled again on every bind.
            Pattern pImage = Pattern.compile(KEY_HTML_IMAGE);
            Matcher mImage = pImage.matcher(message);
            boolean isExistImage = mImage.find();

            Pattern pAttachment = Pattern.compile(KEY_HTML_ATTACHMENT);
            Matcher mAttachment = pAttachment.matcher(message);
            boolean isExistAttachment = mAttachment.find();

            // Only when a tag is found is the raw HTML rewritten and converted again. For example,
            // "Look<img src=x>" becomes "Look[" plus the text_photo string plus "]".
            if (isExistImage || isExistAttachment) {
                if (isExistImage) {
                    message = message.replaceAll(KEY_HTML_IMAGE, "[" + context.getString(AppResources.StringResources.text_photo) + "]");
                }
                if (isExistAttachment) {
                    message = message.replaceAll(KEY_HTML_ATTACHMENT, "[" + context.getString(AppResources.StringResources.attachment) + "]");
                }

                displayMessage = Html.fromHtml(message).toString();
            }
        }

        // senderName stays empty when there is no last message or it has no user. In that case the
        // preview is blank even if the message has text.
        String senderName = "";

        if (lastMessage != null) {
            if (lastMessage.user != null) {
                // Your own messages are labelled with the key_user_me string instead of your name.
                if (lastMessage.user.getId() == mstUser.getId()) {
                    senderName = context.getString(AppResources.StringResources.key_user_me);
                } else {
                    senderName = lastMessage.user.getNameDisplay();
                }
            }

            // 改行を除去する
            if (!TextUtils.isEmpty(message) && message.contains(KEY_HTML_TABLE)) {
                displayMessage = displayMessage.replaceAll("\n", " ");
            } else {
                displayMessage = displayMessage.replaceAll("\n", "");
            }
        }

        if (!TextUtils.isEmpty(senderName)) {
            holder.tvLastMess.setText(senderName + ": " + displayMessage);
        } else {
            holder.tvLastMess.setText("");
        }

        // The time is left empty when there is no last message.
        String chatTime = "";
        if (lastMessage != null) {
            chatTime = ChatHelper.convertTimeStamp(lastMessage.created);
        }

        holder.tvTimeCreated.setText(chatTime);
        holder.lnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Membership is decided by comparing ids with the session user's id captured at
                // bind time. An empty member list gives false.
                List<ChatUser> listUser = mstChatModel.getMembers();
                boolean isMember = false;
                for (ChatUser user : listUser) {
                    if (user.getId() == userId) {
                        isMember = true;
                        break;
                    }
                }

                iOnItemClick.onClickItem(mstChatModel, nameGroupChat, listUser, isMember);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listMSTChatModel.size();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setChatModeList(List<MSTChat> listMSTChatModel) {
        this.listMSTChatModel = listMSTChatModel;
        notifyDataSetChanged();
    }

    public void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
    }
}

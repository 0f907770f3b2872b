/*
 * Binds chat thread rows to a RecyclerView. Each ChatMessage becomes a parent post whose HTML body
 * is rendered in a web view, with a subject, a date, a mention or importance marker, attachment
 * cards and reactions, followed by a preview of its latest reply built through the same steps.
 * onBindViewHolder fills each row from listData, and addFile and addReaction rebuild the child
 * views that change from row to row. The view holder wires its click listeners and JavaScript
 * callbacks once, looks up the current message by layout position when an event fires, and
 * forwards it to a ChatItemListener. Locally sent messages move from type 999 (created by
 * createTempMessage with a derived id stored in listTemp) to 9999 via updateMessTempFail, and are
 * located by id for replacement or removal.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageHtml;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.presentation.ui.utils.FileIconUtils;
import jp.selrerex.msteam.presentation.ui.utils.MSTResourceUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageTextConverter;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.CardElement;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MessageReaction;
import jp.selrerex.msteam.repository.ChatMessage;

/**
 * The adapter keeps no view type of its own: every row uses the same layout, and a row's sections
 * are shown or hidden on each bind, so every branch below must reset every view it can change.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>{
    /**
     * Loader passed to ErrorUtils.displayImage for the avatars of both the parent and the reply;
     * it is null until setImageLoader is called.
     */
    private ImageLoader imageLoaderSpice;
    /**
     * The list reference passed in by the caller is kept as is; createTempMessage reads it, and
     * the update methods replace or remove entries in it in place, so the caller and the adapter
     * share one list.
     */
    private List<ChatMessage> listData;
    /**
     * Has the same value as RecyclerView.NO_POSITION, so comparing getLayoutPosition() against it
     * detects a holder that has no current position, such as a row that is being removed.
     */
    private final int NO_POSITION = -1;
    /**
     * Screen width in pixels from setWidthScreen, read by addFile to size location and place
     * images; it stays 0 until set.
     */
    private int screenWith;
    private ChatItemListener iOnClickItemChat;
    /**
     * Used only by addFile to look up a file icon by attachment name.
     */
    private SelrerexApplication application;
    /**
     * Maps each temporary message id to the settings it was created from, so that tapping a failed
     * (type 9999) row can hand those settings back to the listener for a resend.
     */
    private HashMap<String, ChatDisplaySettings> listTemp = new HashMap<>();

    @SuppressWarnings("WeakerAccess")
    public ChatMessageAdapter(List<ChatMessage> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself;
        // passing the parent still lets the layout parameters from the XML be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_item_chat, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
        // maxHeight is the height at which the content area counts as long enough to offer show
        // more or show less; it is read from a dimension each bind and truncated to whole pixels.
        final ChatMessage message = listData.get(position);
        final int maxHeight = (int) holder.myWebView.getContext().getResources().getDimension(R.dimen.max_height_web_view);
        // A deleted parent shows only the deleted placeholder: body, info row, files and reactions
        // are all hidden. Avatar, name, background and reply sections are still set further down
        // for every row.
        if (message.getIsDeleted() == MessageUtils.MessageStatus.DELETED.getStatus()) {
            holder.myWebView.setVisibility(View.GONE);
            holder.layoutInfo.setVisibility(View.GONE);
            holder.layoutDelete.setVisibility(View.VISIBLE);
            holder.layoutFiles.setVisibility(View.GONE);
            holder.layoutReactions.setVisibility(View.GONE);
        } else {
            holder.myWebView.setVisibility(View.VISIBLE);
            // The expanded flag comes from the message model, not the view, so a recycled web view
            // takes the state of the message it now shows; requestLayout asks for a new measure
            // pass after the flag changes.
            holder.myWebView.setExpanded(message.isExpandedParent());
            holder.myWebView.requestLayout();
            holder.layoutInfo.setVisibility(View.VISIBLE);
            holder.layoutDelete.setVisibility(View.GONE);

            // An empty or null subject hides the subject line, so a recycled row does not keep the
            // subject of an earlier message.
            if (TextUtils.isEmpty(message.getSubject())) {
                holder.tvSubject.setVisibility(View.GONE);
            } else {
                holder.tvSubject.setVisibility(View.VISIBLE);
                holder.tvSubject.setText(message.getSubject());
            }

            // Mentions are converted first, then code snippet attachments are turned into tags
            // inside the same HTML, so the body that is loaded carries both.
            String html = MessageTextConverter.convertTagAt(message.getTextSpanned(), message.getMentionRes());
            html = MessageTextConverter.convertTagAttachmentSnippetCode(html, message.getAttachmentRes(), holder.myWebView.getContext());

            //setText
            // type 999: temp message still sending, 9999: temp message that failed to send
            if (message.getType() == 999 || message.getType() == 9999) {
                holder.tvDate.setText(MSTResourceUtils.getString(holder.tvDate.getContext(),
                        message.getType() == 999 ? R.string.sending : R.string.send_failed));
                // A sending message is drawn in the normal date color, while a failed one uses the
                // mention color so the failure stands out; the edit icon is hidden for both
                // because they have no server times.
                holder.tvDate.setTextColor(message.getType() == 999 ? holder.tvDate.getContext().getResources().getColor(R.color.chat_date_color) : holder.tvDate.getContext().getResources().getColor(R.color.chat_color_mention));
                holder.imgEdit.setVisibility(View.GONE);
            } else {
                holder.tvDate.setText(ChatHelper.convertTimeCreated(message.getCreated()));
                holder.tvDate.setTextColor(holder.tvDate.getContext().getResources().getColor(R.color.chat_date_color));
                // The edited icon appears only when the modified time differs from the created
                // time, e.g. created "1700" and modified "1700" hides it, and modified "1750"
                // shows it.
                holder.imgEdit.setVisibility(message.getCreated().equals(message.getModified()) ? View.GONE : View.VISIBLE);
            }

            // loadData treats data that is not base64 as URL-encoded, so each literal percent sign
            // is escaped to %25 first; without this, text such as "100%" or "50%20" would be
            // decoded or broken in the page.
            holder.myWebView.loadData(MessageHtml.getStyle(html).replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");

            //adapter file
            if (message.getAttachmentRes() != null && !message.getAttachmentRes().isEmpty()) {
                holder.layoutFiles.setVisibility(View.VISIBLE);
                addFile(holder.layoutFiles, message.getAttachmentRes());
            } else {
                holder.layoutFiles.setVisibility(View.GONE);
            }

            // Reactions are rebuilt on every bind; addReaction hides the area itself when the list
            // is null or empty.
            addReaction(holder.layoutReactions, message.getReactionRes());

            // The previous bind's listener is removed before a new one is added, otherwise each
            // rebind of a recycled row would add another listener to the same observer.
            if (holder.contentLayoutListener != null) {
                holder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(holder.contentLayoutListener);
            }
            holder.contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Replaced by a later bind: removed from the attached row's observer.
                    if (holder.contentLayoutListener != this) {
                        holder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    // The height is checked on each global layout pass, after the web view has
                    // laid out its content, since the content height is not known during bind.
                    // Reaching maxHeight shows the toggle, labelled from the message's current
                    // expanded state.
                    if (holder.layoutContent.getHeight() >= maxHeight) {
                        holder.tvShowLessMore.setText(message.isExpandedParent() ?
                                MSTResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_less) :
                                MSTResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_more));
                        holder.tvShowLessMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvShowLessMore.setVisibility(View.GONE);
                    }
                }
            };
            holder.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(holder.contentLayoutListener);
        }

        // The avatar is loaded only when a user object exists; the name is set from the message
        // either way.
        if (message.getUser() != null) {
            ErrorUtils.displayImage(holder.imgUser, imageLoaderSpice, message.getUser().getAvatar());
        }
        holder.tvName.setText(message.getName());

        // The latest child message drives the reply preview below the parent; null means the
        // thread has no replies yet.
        final Attachment messageReply = message.getChildMessageLatest();
        boolean checkHaveUser = ChatHelper.checkHaveUser(message.getMentionRes());
        // A user mention or the importance flag gives the mention background; otherwise the user's
        // own non-deleted message gets the own-message drawable, and every other case is reset to
        // plain white.
        if(checkHaveUser || message.isImportance()) {
            holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.chat_mention));
        } else {
            if(message.getUserId() != null && message.getUserId().equals(UserSession.getUserId()) && message.getIsDeleted() == MessageUtils.MessageStatus.EXITS.getStatus()) {
                holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.chat_message));
            }else {
                holder.layoutMessage.setBackgroundColor(Color.WHITE);
            }
        }

        // Marker icon precedence: user mention, then importance (which also shows the importance
        // label), then channel mention, then team mention, otherwise hidden. The visibility of
        // both views is reset first so a recycled row starts clean.
        holder.imgMention.setVisibility(View.VISIBLE);
        holder.tvImportance.setVisibility(View.GONE);
        if(checkHaveUser) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.mention_user));
        } else if(message.isImportance()){
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.ic_importance_thread));
            holder.tvImportance.setVisibility(View.VISIBLE);
        } else if(ChatHelper.checkHaveOtherType(message.getMentionRes(), "channel")) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.mention_channel));
        } else if (ChatHelper.checkHaveOtherType(message.getMentionRes(), "team")){
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.ic_mention_team_thread_mode));
        }else {
            holder.imgMention.setVisibility(View.GONE);
        }

        // The count excludes one child, and the label appears only when the result is at least 2.
        // For example 3 children give total 2 and the label "2" plus the replies string, while 12
        // children give total 11, which is shown as the ten-or-more string plus the replies
        // string.
        int total = message.getNumberOfChild() - 1;
        if (total <= 1) {
            holder.tvTotalReply.setVisibility(View.GONE);
        } else {
            holder.tvTotalReply.setVisibility(View.VISIBLE);
            holder.tvTotalReply.setText((total >= 10 ? MSTResourceUtils.getString(holder.tvTotalReply.getContext(),R.string.more_ten_replies) : total) + " " + MSTResourceUtils.getString(holder.tvTotalReply.getContext(),R.string.replies));
        }

        // Temporary messages show neither the reply preview nor the reply button, because they do
        // not exist on the server yet.
        if (message.getType() == 999 || message.getType() == 9999) {
            holder.layoutChatReply.setVisibility(View.GONE);
            holder.layoutReplyParent.setVisibility(View.GONE);
        } else {
            // Without a reply, the reply button (layoutReplyParent) is shown instead of the
            // preview; its click calls clickReply with the parent message.
            if (messageReply == null) {
                holder.layoutChatReply.setVisibility(View.GONE);
                holder.layoutReplyParent.setVisibility(View.VISIBLE);
            } else {
                holder.layoutChatReply.setVisibility(View.VISIBLE);
                holder.layoutReplyParent.setVisibility(View.GONE);
                // A deleted reply shows only its placeholder, and the rest of the reply block is
                // left as the last bind set it, since it is hidden.
                if (messageReply.getIsDeleted() == MessageUtils.MessageStatus.DELETED.getStatus()) {//is delete
                    holder.layoutDeletedReply.setVisibility(View.VISIBLE);
                    holder.layoutMessageReply.setVisibility(View.GONE);
                } else {
                    // Same edited-icon rule as the parent: the icon shows only when the reply's
                    // modified time differs from its created time.
                    holder.imgEditChild.setVisibility(messageReply.getCreated().equals(messageReply.getModified()) ? View.GONE : View.VISIBLE);
                    holder.layoutDeletedReply.setVisibility(View.GONE);
                    holder.layoutMessageReply.setVisibility(View.VISIBLE);
                    //noinspection ConstantConditions
                    holder.myWebViewReply.setExpanded(messageReply.isExpanded());
                    holder.myWebViewReply.requestLayout();
                    String htmlReply = MessageTextConverter.convertTagAt(messageReply.getTextSpanned(), messageReply.getMentionRes());
                    htmlReply = MessageTextConverter.convertTagAttachmentSnippetCode(htmlReply, messageReply.getAttachmentRes(), holder.myWebViewReply.getContext());
                    // The reply body goes through the same mention and snippet conversion and
                    // percent escaping as the parent body above.
                    holder.myWebViewReply.loadData(MessageHtml.getStyle(htmlReply).replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
                    if (messageReply.getUser() != null) {
                        ErrorUtils.displayImage(holder.imgUserReply, imageLoaderSpice, messageReply.getUser().getAvatar());
                    }
                    holder.tvNameReply.setText(messageReply.getName());
                    holder.tvDateReply.setText(ChatHelper.convertTimeCreated(messageReply.getCreated()));
                    // checkHaveUser is reused here for the reply's own mentions, replacing the
                    // parent's result that was used earlier in this bind.
                    checkHaveUser = ChatHelper.checkHaveUser(messageReply.getMentionRes());
                    // Reply background follows the parent's rule, except that the own-message
                    // check does not test the deleted status, because this branch is only reached
                    // for replies that are not deleted.
                    if(checkHaveUser || messageReply.isImportance()){
                        holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(),R.drawable.chat_reply_my_mention));
                    } else {
                        if(messageReply.getUserId() != null && messageReply.getUserId().equals(UserSession.getUserId())) {
                            holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(), R.drawable.chat_reply_my_message));
                        }else{
                            holder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(holder.layoutMessageReply.getContext(), R.color.chat_bgr_reply));
                        }
                    }
                    // Same marker precedence as the parent: user mention, importance, channel,
                    // team, otherwise hidden.
                    holder.imgMentionReply.setVisibility(View.VISIBLE);
                    holder.tvImportanceChild.setVisibility(View.GONE);
                    if(checkHaveUser) {
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.mention_user));
                    } else if(messageReply.isImportance()){
                        holder.tvImportanceChild.setVisibility(View.VISIBLE);
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.ic_importance_thread));
                    } else if(ChatHelper.checkHaveOtherType(messageReply.getMentionRes(), "channel")) {
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.mention_channel));
                    } else if (ChatHelper.checkHaveOtherType(messageReply.getMentionRes(), "team")){
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(),R.drawable.ic_mention_team_thread_mode));
                    }else {
                        holder.imgMentionReply.setVisibility(View.GONE);
                    }

                    //adapter file
                    if (messageReply.getAttachmentRes() != null && !messageReply.getAttachmentRes().isEmpty()) {
                        holder.layoutFilesChild.setVisibility(View.VISIBLE);
                        addFile(holder.layoutFilesChild, messageReply.getAttachmentRes());
                    } else {
                        holder.layoutFilesChild.setVisibility(View.GONE);
                    }

                    addReaction(holder.layoutReactionsChild, messageReply.getReactionRes());

                    // Same remove-then-add pattern as the parent listener, so a recycled row holds
                    // at most one reply content listener at a time.
                    if (holder.contentChildLayoutListener != null) {
                        holder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(holder.contentChildLayoutListener);
                    }
                    holder.contentChildLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Replaced by a later bind: removed from the attached row's observer.
                            if (holder.contentChildLayoutListener != this) {
                                holder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                return;
                            }
                            // Uses the same maxHeight threshold as the parent; the label reflects
                            // the reply's own expanded flag.
                            if (holder.layoutContentChild.getHeight() >= maxHeight) {
                                holder.tvShowLessMoreChild.setText(messageReply.isExpanded() ?
                                        MSTResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_less) :
                                        MSTResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_more));
                                holder.tvShowLessMoreChild.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvShowLessMoreChild.setVisibility(View.GONE);
                            }
                        }
                    };
                    holder.layoutContentChild.getViewTreeObserver().addOnGlobalLayoutListener(holder.contentChildLayoutListener);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can exist before data arrives.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Only status 1 creates a message; any other value returns null, so callers must check the
     * result. The returned message is not added to listData here.
     */
    public ChatMessage createTempMessage(ChatDisplaySettings messageTemp, int status) {
        if (status != 1)
            return null;

        ChatMessage tempMessage = new ChatMessage();
        try {
            // The display text is encrypted before it is stored on the message; if encryption
            // throws, the stack trace is printed and the message keeps no text.
            tempMessage.setText(EncryptUtils.encryptJN(messageTemp.getMessShow()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 999 makes onBindViewHolder show the sending label and hide the edit icon and reply
        // sections.
        tempMessage.type = 999;
        tempMessage.isMe = true;
        tempMessage.setFirstName(UserSession.getUser().firstname);
        tempMessage.setLastName(UserSession.getUser().lastname);
        tempMessage.setUser(UserSession.getUser());
        tempMessage.setUserId(UserSession.getUserId());
        // The created time is whole seconds since the epoch, stored as a string.
        tempMessage.created = String.valueOf((int) (System.currentTimeMillis() / 1000));
        try {
            // The temporary id is the last item's numeric id plus 10, e.g. last id "1500" gives
            // "1510". An empty list or a non-numeric id throws, and the id falls back to "10".
            tempMessage.id = String.valueOf(Long.valueOf(this.listData.get(this.listData.size() - 1).id) + 10);
        } catch (Exception e) {
            tempMessage.id = "10";
        }

        // The id is stored with its settings so a later failed-row tap can look them up and pass
        // them to reSendTemp on the listener.
        this.listTemp.put(tempMessage.id, messageTemp);
        return tempMessage;
    }

    /**
     * Finds the temporary row by the id of the given model; if it is found, type 9999 is set and
     * the row is rebound, showing the failed label and enabling tap-to-resend. An unknown id does
     * nothing.
     */
    public void updateMessTempFail(Attachment dataModel) {
        int position = getPositionTemp(this.listData, dataModel.getId());
        if (position != -1) {
            this.listData.get(position).setType(9999);
            notifyItemChanged(position);
        }
    }

    /**
     * On success the temporary entry at the matching position is replaced by the server message,
     * and the row is rebound in place, so the list length and positions stay unchanged.
     */
    public void updateMessTempSuccess(ChatMessage message, Attachment responseChat) {
        int position = getPositionTemp(this.listData, responseChat.getId());
        if (position != -1) {
            this.listData.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the matching temporary row and notifies its removal; if no row has that id, nothing
     * changes.
     */
    public void reSendTemp(ChatMessage messageTemp) {
        int position = getPositionTemp(this.listData, messageTemp.getId());
        if (position != -1) {
            this.listData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * A linear scan that returns the first index whose id equals tempId, or NO_POSITION; each
     * entry must have a non-null id because equals is called on it.
     */
    private int getPositionTemp(List<ChatMessage> list, String tempId) {
        for (int i = 0 ; i < list.size() ; i++) {
            if (list.get(i).getId().equals(tempId)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Must be set before rows with location or place attachments are bound, since addFile derives
     * image widths from it.
     */
    public void setWidthScreen(int width) {
        this.screenWith = width;
    }

    public void setImageLoader(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    /**
     * The listener is optional: every handler below checks it for null before calling.
     */
    public void setInterface(ChatItemListener listener) {
        this.iOnClickItemChat = listener;
    }

    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    /**
     * Holds the row's views and wires its handlers once per holder. Because handlers read listData
     * at getLayoutPosition() when an event fires, they stay correct after the holder is rebound to
     * another message.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private MessageWebView myWebView, myWebViewReply;
        private LinearLayout layoutChatReply, layoutDeletedReply, layoutMessageReply, layoutReplyParent, layoutReplyChild, layoutDelete, layoutInfo, layoutMessage;
        private LinearLayout layoutFiles, layoutFilesChild, layoutReactions, layoutReactionsChild, layoutContent, layoutContentChild;
        private TextView tvName, tvDate, tvNameReply, tvDateReply, tvShowLessMore, tvShowLessMoreChild, tvTotalReply, tvImportance, tvSubject, tvImportanceChild;
        private ImageView imgMention, imgMore, imgStatus, imgEdit, imgEditChild;
        private ImageView imgMoreReply, imgMentionReply, imgStatusReply;
        private CircleFallbackLabelImageView imgUser, imgUserReply;
        /**
         * The listeners most recently added by onBindViewHolder, kept so the next bind can remove
         * them, and so that a listener left over from an older bind can recognise that it has been
         * replaced.
         */
        private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener, contentChildLayoutListener;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            myWebView = itemView.findViewById(R.id.wv_message);
            myWebViewReply = itemView.findViewById(R.id.wv_message_reply);
            layoutChatReply = itemView.findViewById(R.id.layout_chat_reply);
            layoutReplyParent = itemView.findViewById(R.id.layout_reply_parent);
            layoutReplyChild = itemView.findViewById(R.id.layout_reply_child);
            tvTotalReply = itemView.findViewById(R.id.tv_total_reply);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            imgMention = itemView.findViewById(R.id.img_mention);
            imgUser = itemView.findViewById(R.id.img_user);
            imgMore = itemView.findViewById(R.id.img_more);
            imgStatus = itemView.findViewById(R.id.img_status);
            layoutDelete = itemView.findViewById(R.id.layout_deleted);
            layoutInfo = itemView.findViewById(R.id.layout_info);
            layoutFiles = itemView.findViewById(R.id.layout_files);
            layoutContent = itemView.findViewById(R.id.layout_content);
            tvShowLessMore = itemView.findViewById(R.id.tv_show_less_more);
            imgEdit = itemView.findViewById(R.id.img_edit);
            layoutReactions = itemView.findViewById(R.id.layout_reactions);
            tvImportance = itemView.findViewById(R.id.tv_important);
            tvSubject = itemView.findViewById(R.id.tv_subject);

            tvNameReply = itemView.findViewById(R.id.tv_name_reply);
            tvDateReply = itemView.findViewById(R.id.tv_date_reply);
            imgMoreReply = itemView.findViewById(R.id.img_more_reply);
            imgUserReply = itemView.findViewById(R.id.img_user_reply);
            imgStatusReply = itemView.findViewById(R.id.img_status_reply);
            layoutMessage = itemView.findViewById(R.id.layout_message);
            layoutMessageReply = itemView.findViewById(R.id.layout_message_reply);
            imgMentionReply = itemView.findViewById(R.id.img_mention_reply);
            layoutDeletedReply = itemView.findViewById(R.id.layout_deleted_reply);
            layoutFilesChild = itemView.findViewById(R.id.layout_files_child);
            tvShowLessMoreChild = itemView.findViewById(R.id.tv_show_less_more_child);
            layoutContentChild = itemView.findViewById(R.id.layout_content_child);
            imgEditChild = itemView.findViewById(R.id.img_edit_reply);
            layoutReactionsChild = itemView.findViewById(R.id.layout_reactions_child);
            tvImportanceChild = itemView.findViewById(R.id.tv_important_reply);

            // Exposed to page script under the name AndroidFunction. These methods run on the
            // WebView's JavaScript bridge thread, not the main thread, and they resolve the
            // message by layout position when they are called.
            myWebView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    // A link click passes the parent message and the link to openLink, and only
                    // when the holder still has a position.
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.openLink(listData.get(getLayoutPosition()), link);
                        }
                    }
                }

                @JavascriptInterface
                public void clickMention(String mentionId) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(mentionId);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String snippetId) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            // The snippet is looked up by id among the parent's attachments, and
                            // is opened only when its content has non-empty snippet text.
                            AttachmentRes attachment = ChatHelper.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(), snippetId);
                            if (attachment != null && attachment.getContent() != null && !TextUtils.isEmpty(attachment.getContent().getCodeSnippetContent())) {
                                iOnClickItemChat.openCodeSnippet(attachment);
                            }
                        }
                    }
                }
            }, "AndroidFunction");

            myWebViewReply.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            // Links in the reply web view pass the latest child message, not the
                            // parent, to openLink.
                            iOnClickItemChat.openLink(listData.get(getLayoutPosition()).getChildMessageLatest(), link);
                        }
                    }
                }

                @JavascriptInterface
                public void clickMention(String mentionId) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(mentionId);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String snippetId) {
                    // The position is read once so the same index is used for the lookup; a
                    // missing reply or a snippet without content is ignored.
                    int position = getLayoutPosition();
                    if (position != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            Attachment replyMessage = listData.get(position).getChildMessageLatest();
                            if (replyMessage != null) {
                                AttachmentRes attachment = ChatHelper.findAttachment(replyMessage.getAttachmentRes(), snippetId);
                                if (attachment != null && attachment.getContent() != null && !TextUtils.isEmpty(attachment.getContent().getCodeSnippetContent())) {
                                    iOnClickItemChat.openCodeSnippet(attachment);
                                }
                            }
                        }
                    }
                }
            }, "AndroidFunction");

            // The reply web view background is set to the same color the reply bubble uses when it
            // has no special background.
            myWebViewReply.setBackgroundColor(myWebView.getContext().getResources().getColor(R.color.chat_bgr_reply));

            // Both the reply button and the reply preview open the thread through clickReply with
            // the parent message.
            layoutReplyParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            layoutReplyChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            imgMoreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            // Passes both the parent and its latest reply, so the listener can act
                            // on the reply in the context of its thread.
                            iOnClickItemChat.clickMoreReply(listData.get(getLayoutPosition()), listData.get(getLayoutPosition()).getChildMessageLatest());
                        }
                    }
                }
            });

            // A tap on the whole row does something only for failed messages (type 9999). It
            // passes the message and the settings stored in listTemp under its id; this may be
            // null if the message was not made by createTempMessage.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            if (listData.get(getLayoutPosition()).getType() == 9999) {
                                iOnClickItemChat.reSendTemp(listData.get(getLayoutPosition()), listTemp.get(listData.get(getLayoutPosition()).getId()));
                            }
                        }
                    }
                }
            });

            tvShowLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        // The parent's expanded flag is flipped and the row is rebound; the bind
                        // then sets the web view's expanded state and the layout listener updates
                        // the label.
                        listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            tvShowLessMoreChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        // Flips the expanded flag of the latest reply rather than the parent's,
                        // then rebinds the row.
                        listData.get(getLayoutPosition()).getChildMessageLatest().setExpanded(!listData.get(getLayoutPosition()).getChildMessageLatest().isExpanded());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            // Tapping the reply count opens the thread, the same as the reply button.
            tvTotalReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the container first because rows are recycled, then adds one view per attachment.
     * Snippet cards and attachments with a null type are skipped, since snippets are drawn inside
     * the HTML body. Adaptive cards become location cards, hero cards become place cards, audio
     * cards get a duration and a play button, and every other type becomes a file row.
     */
    private void addFile(final LinearLayout layoutParent, final List<AttachmentRes> listAttachment) {
        layoutParent.removeAllViews();
        for (int i = 0; i < listAttachment.size(); i++) {
            final AttachmentRes attachment = listAttachment.get(i);
            if (attachment.getType() != null && !attachment.getType().equals("application/vnd.microsoft.card.codesnippet")) {
                // Each view is inflated with a null root, so the layout parameters of the XML root
                // are not applied; addView then gives it the container's default parameters.
                LayoutInflater inflater = (LayoutInflater) layoutParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layoutFiles;
                final AttachmentContent content = attachment.getContent();
                // Card image width is the screen width minus a fixed margin dimension; with a
                // screen width of 0 it is negative.
                int width = (int)(screenWith - layoutParent.getContext().getResources().getDimension(R.dimen.dimen_40));
                RequestOptions requestOption = new RequestOptions().centerCrop();
                if (attachment.getType().equals("application/vnd.microsoft.card.adaptive")) {
                    layoutFiles = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                    ImageView imgLocation = (ImageView) layoutFiles.findViewById(R.id.img_location);
                    TextView tvShortName = (TextView) layoutFiles.findViewById(R.id.tv_short_name);
                    TextView tvFullName = (TextView) layoutFiles.findViewById(R.id.tv_full_name);
                    if (content != null) {
                        List<CardElement> listHits = content.getBodyObject();
                        if (listHits == null || listHits.isEmpty()) {
                            // A card with no body elements is skipped entirely, so nothing is
                            // added for it.
                            continue;
                        }

                        CardElement textBlock = null;
                        CardElement image = null;
                        for (CardElement item : listHits) {
                            // Element types are compared ignoring case, and when several elements
                            // match, the last image and the last text block in the list are used.
                            if (item.getType().toLowerCase().equals("image")) {
                                image = item;
                            } else if (item.getType().toLowerCase().equals("textblock")) {
                                textBlock = item;
                            }
                        }
                        if (image != null) {
                            String uri = content.getUrlDecode(image.getUrl());
                            if (!TextUtils.isEmpty(uri)) {
                                // The size pair is used as source width then source height: the
                                // displayed height is width times [1] over [0]. For example, width
                                // 1000 with "800","600" gives 1000*600/800 = 750. With no size,
                                // the image keeps its layout size.
                                String[] sizePhoto = content.getScalePhoto(uri);
                                if (sizePhoto != null) {
                                    int height = width * Integer.valueOf(sizePhoto[1]) / Integer.valueOf(sizePhoto[0]);
                                    imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                                }
                                Glide.with(imgLocation.getContext()).load(uri).apply(requestOption).into(imgLocation);
                            }
                        }
                        if (textBlock != null) {
                            tvFullName.setText(textBlock.getText());
                            // When a text block exists, its text fills the full name and the short
                            // name line is hidden.
                            tvShortName.setVisibility(View.GONE);
                        }

                        // A final copy is needed so the click listener can capture the image
                        // chosen by the loop.
                        final CardElement finalImage = image;
                        layoutFiles.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalImage != null) {
                                    // Coordinates are parsed from the image's select action URL on
                                    // each tap, and the map opens only when both the listener and
                                    // the coordinates are present.
                                    double[] latlng = content.getLocationMap(finalImage.getSelectAction().getUrl());
                                    if (iOnClickItemChat != null && latlng != null) {
                                        iOnClickItemChat.openMap(latlng);
                                    }
                                }
                            }
                        });
                    }
                }
                else if (attachment.getType().equals("application/vnd.microsoft.card.hero")) {
                    layoutFiles = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                    ImageView imgLocation = layoutFiles.findViewById(R.id.img_location);
                    TextView tvShortName = layoutFiles.findViewById(R.id.tv_short_name);
                    TextView tvFullName = layoutFiles.findViewById(R.id.tv_full_name);
                    if (content != null) {
                        // Hero cards show the title and subtitle, and load the place image only
                        // when a place URL exists.
                        tvFullName.setText(content.getTitle());
                        tvShortName.setText(content.getSubTitle());
                        if (!TextUtils.isEmpty(content.getUrlPlace())) {
                            String[] sizePhotoPlace = content.getScalePhotoPlace();
                            if (sizePhotoPlace != null) {
                                int height = width * Integer.valueOf(sizePhotoPlace[1]) / Integer.valueOf(sizePhotoPlace[0]);
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                            } else {
                                // With no known size, a 0.5625 ratio (9:16) is used, e.g. width
                                // 1000 gives height 562 after truncation.
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.5625)));
                            }

                            Glide.with(imgLocation.getContext()).load(content.getUrlPlace()).apply(requestOption).into(imgLocation);
                        }
                        layoutFiles.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Place coordinates are read from the card content on each tap,
                                // and a null result opens nothing.
                                double[] latlng = content.getLocationPlace();
                                if (iOnClickItemChat != null && latlng != null) {
                                    iOnClickItemChat.openMap(latlng);
                                }
                            }
                        });
                    }
                }
                else if (attachment.getType().equals("application/vnd.microsoft.card.audio")) {
                    layoutFiles = (LinearLayout) inflater.inflate(R.layout.layout_audio_chat, null);
                    TextView tvDuration = layoutFiles.findViewById(R.id.tv_duration);
                    Button btnPlay = layoutFiles.findViewById(R.id.btn_play);
                    // The audio card shows the duration from its content, and the play button
                    // hands the whole attachment to the listener.
                    tvDuration.setText(content.getDurationAudio());
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (iOnClickItemChat != null) {
                                iOnClickItemChat.playAudio(attachment);
                            }
                        }
                    });
                }
                else {
                    layoutFiles = (LinearLayout) inflater.inflate(R.layout.layout_file, null);
                    ImageView imgFile = (ImageView) layoutFiles.findViewById(R.id.img_file);
                    TextView tvNameFile = (TextView) layoutFiles.findViewById(R.id.tv_name_file);
                    // The icon is chosen from the attachment's file name with the application
                    // passed in through setApplication; tapping the row passes the attachment to
                    // clickFile.
                    imgFile.setImageResource(FileIconUtils.geResourceId(attachment.getName(), application));
                    tvNameFile.setText(attachment.getName());
                    layoutFiles.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (iOnClickItemChat != null) {
                                iOnClickItemChat.clickFile(attachment);
                            }
                        }
                    });
                }
                layoutParent.addView(layoutFiles);
            }
        }
    }

    /**
     * Elements arrive as a raw list and each is cast to MessageReaction, so any other element type
     * throws. An empty or null list only hides the container and leaves its old children in place,
     * while a non-empty list clears and rebuilds them.
     */
    private void addReaction(LinearLayout layoutParent, @SuppressWarnings("rawtypes") List listReaction) {
        if(listReaction == null || listReaction.isEmpty()){
            layoutParent.setVisibility(View.GONE);
        } else {
            layoutParent.removeAllViews();
            layoutParent.setVisibility(View.VISIBLE);
            for (Object object : listReaction) {
                MessageReaction reaction;
                int resourceId;
                LinearLayout layout;
                ImageView imgReaction;
                TextView tvCountReaction;
                reaction = (MessageReaction) object;
                LayoutInflater inflater = (LayoutInflater) layoutParent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflater.inflate(R.layout.layout_reactions, null);
                imgReaction = (ImageView) layout.findViewById(R.id.img_reaction);
                tvCountReaction = (TextView) layout.findViewById(R.id.tv_count_reaction);
                // Each reaction gets its own inflated chip showing its count and an icon chosen by
                // reaction type.
                tvCountReaction.setText(reaction.getCount());
                resourceId = ChatHelper.getReactionIcon(reaction.getReactionType());
                // A result of -1 means no icon is known for the type, so the chip keeps the image
                // its layout defines.
                if (resourceId != -1) {
                    imgReaction.setImageResource(resourceId);
                }
                layoutParent.addView(layout);
            }
        }
    }

    /**
     * Callbacks for user actions in a row. The adapter only forwards them: it resolves the message
     * or attachment involved and leaves navigation, playback, map and resend handling to the
     * implementer.
     */
    public interface ChatItemListener {
        void clickReply(Attachment item);
        void clickMoreReply(Attachment item, Attachment childItem);
        void clickMore(Attachment item);
        void reSendTemp(ChatMessage item, ChatDisplaySettings objectIntent);
        void openLink(Attachment item, String link);
        void openMap(double[] latlng);
        void clickMention(String url);
        void openCodeSnippet(AttachmentRes item);
        void clickFile(AttachmentRes item);
        void playAudio(AttachmentRes item);
    }
}

/*
 * Binds chat messages to RecyclerView rows, each row holding two halves: one for messages whose
 * user id matches the session user and one for everyone else, with only one half shown per bind.
 * For each message, onBindViewHolder builds HTML from the message text, mentions and attachments
 * and loads it into a MessageWebView. It then fills the day header, the status or time, the
 * mention or importance icon, the reply count, the attachment views from addFile and the reaction
 * views from addReaction. Taps come back through the row's click listeners and a JavaScript bridge
 * on each web view, and are forwarded to the one ChatItemListener given to setInterface. listData
 * is the shared state: binds read it, the update methods replace, insert or remove entries and
 * issue the matching notify call, and createTempMessage builds placeholder messages whose display
 * settings are kept in tempDisplaySettings for a later resend.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.core.resources.R;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.presentation.ui.utils.FileIconUtils;
import jp.selrerex.msteam.presentation.ui.utils.MSTResourceUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageTextConverter;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageHtml;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.AttachmentContent;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.CardElement;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MessageReaction;

public class ChatTimeLineAdapter extends RecyclerView.Adapter<ChatTimeLineAdapter.ChatViewHolder> {
    /**
     * Adapter list data
     */
    private List<ChatMessage> listData = new ArrayList<>();

    /**
     * Same value as RecyclerView.NO_POSITION, which getLayoutPosition returns while a holder has
     * no laid-out position, for example just after its item was removed; every click handler that
     * indexes listData checks against it first, so listData.get(-1) is never reached.
     */
    private final int NO_POSITION = -1;
    /**
     * Application instance
     */
    private SelrerexApplication application;
    /**
     * Interface
     */
    private ChatItemListener clickListener;
    /**
     * Width from setWidthScreen; addFile uses half of it as the width of attachment images, so
     * while it is unset (0) those computed widths and heights are 0.
     */
    private int screenWith;
    /**
     * Loader handed to ErrorUtils.displayImage for the avatars on other users' messages; own
     * messages show no avatar.
     */
    private ImageLoader imageLoaderSpice;
    /**
     * Display settings of placeholder messages made by createTempMessage, keyed by their generated
     * id; when a message of type 9999 is tapped, the click handlers look its id up here so
     * reSendTemp gets the settings the message was created from. HashMap.get gives null for an id
     * that was never stored.
     */
    private HashMap<String, ChatDisplaySettings> tempDisplaySettings = new HashMap<String, ChatDisplaySettings>();

    /**
     * Create adapter
     *
     * @param items Messages to show
     */
    public ChatTimeLineAdapter(List<ChatMessage> items) {
        // The list passed in is replaced by whatever ChatHelper.sortData returns, and every later
        // update works on that list, so adapter positions are indices into it.
        listData = ChatHelper.sortData(items);
    }

    /**
     * Set interface
     *
     * @param clickListener Interface
     */
    public void setInterface(ChatItemListener clickListener) {
        // May stay null; every call site checks for null before calling it, so taps and bridge
        // calls are simply ignored until a listener is set.
        this.clickListener = clickListener;
    }

    public void setWidthScreen(int width) {
        // Read on each addFile call, so a new width only affects attachment rows built after it;
        // rows already bound keep their sizes until rebound.
        this.screenWith = width;
    }

    public void setApplication(SelrerexApplication application) {
        // Only addFile reads it, as the second argument of FileIconUtils.geResourceId when
        // choosing a file icon.
        this.application = application;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoaderSpice = imageLoader;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout holding both halves; no view types are used, so
        // viewType plays no part. Inflating against parent with attachToRoot false keeps the row's
        // layout params without adding it to the parent yet.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mst_item_chat_time_line, parent, false);
        return new ChatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        final ChatMessage chatMessage = listData.get(position);

        // Threshold from the dimension resource, truncated to int; the layout listeners compare
        // the web view container's height with it to decide whether the show more/less toggle
        // appears.
        final int maxHeight = (int) holder.webView.getContext().getResources().getDimension(
                R.dimen.max_height_web_view);

        final String bgColor;
        // Own messages get a tinted background colour inside the HTML and other messages white;
        // the string goes straight into MessageHtml.getStyle.
        if (chatMessage.getUserId().equals(UserSession.getUserId())) {
            bgColor = "#DBF2FF;";
        } else {
            bgColor = "#ffffff;";
        }
        // HTML pipeline, innermost call first: replaceContentMess unwraps links inside itemtype
        // and itemid attributes, convertTagAt is applied with the mention list,
        // convertTagAttachmentSnippetCode with the attachments, and getStyle wraps the result with
        // the background colour and the row position. It runs before the deleted check, so deleted
        // rows build it too.
        final String dataStyle = MessageHtml.getStyle(
                MessageTextConverter.convertTagAttachmentSnippetCode(MessageTextConverter.convertTagAt(replaceContentMess(chatMessage.getTextSpanned()),
                        chatMessage.getMentionRes()), chatMessage.getAttachmentRes(), holder.layoutTimeDay.getContext()), bgColor, position);

        // One less than the child count; for example 4 gives 3 replies, while 1 gives 0 and 0
        // gives -1, both of which the reply label treats as no replies.
        final int totalReply = chatMessage.getNumberOfChild() - 1;

        final boolean isHaveMention = ChatHelper.checkHaveUser(chatMessage.getMentionRes());

        // Same test as the background colour; it picks which half of the row is shown.
        final boolean isMe = chatMessage.getUserId().equals(UserSession.getUserId());
        // Set time
        if (position == 0) {
            holder.layoutTimeDay.setVisibility(View.VISIBLE);
            holder.tvTimeDay.setText(ChatHelper.getDayChatTimeLine(chatMessage.getCreated()));
        } else if (!ChatHelper.isSameDay(listData.get(position - 1).getCreated(), chatMessage.getCreated())) {
            holder.layoutTimeDay.setVisibility(View.VISIBLE);
            holder.tvTimeDay.setText(ChatHelper.getDayChatTimeLine(chatMessage.getCreated()));
        } else {
            holder.layoutTimeDay.setVisibility(View.GONE);
        }
        // Own-message half; the other half is hidden so that a recycled holder never shows both at
        // once.
        if (isMe) {
            holder.layoutChat.setVisibility(View.VISIBLE);
            holder.layoutChatOther.setVisibility(View.GONE);
            holder.tvSubjectOther.setVisibility(View.GONE);
            setTotalCountReply(holder.tvTotalReply, totalReply);
            // Deleted messages show only the deleted marker on the plain background and return
            // before content, listener, files or reactions are set up. Each view hidden here is
            // set again on the non-deleted path, so a holder recovers when it later binds a live
            // message.
            if (chatMessage.getIsDeleted() == MessageUtils.MessageStatus.DELETED.getStatus()) {
                holder.webView.setVisibility(View.GONE);
                holder.tvShowLessMore.setVisibility(View.GONE);
                holder.layoutFiles.setVisibility(View.GONE);
                holder.layoutDeleted.setVisibility(View.VISIBLE);
                holder.imgEdit.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
                holder.imgMention.setVisibility(View.GONE);
                holder.layoutReactions.setVisibility(View.GONE);
                holder.tvImportance.setVisibility(View.GONE);
                holder.tvSubject.setVisibility(View.GONE);
                holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line_me));
                return;
            } else {
                holder.layoutDeleted.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.VISIBLE);
                // 999 is the type createTempMessage gives a pending message and 9999 the type
                // updateMessTempFail sets; both show a status text in place of the time, coloured
                // chat_date_color for 999 and chat_color_mention for 9999, and hide the edit
                // marker.
                if (chatMessage.getType() == 999 || chatMessage.getType() == 9999) {
                    holder.imgEdit.setVisibility(View.GONE);
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.tvTotalReply.setVisibility(View.GONE);
                    holder.tvTime.setText(MSTResourceUtils.getString(holder.tvTime.getContext(), chatMessage.getType() == 999 ? R.string.sending : R.string.send_failed));
                    holder.tvTime.setTextColor(chatMessage.getType() == 999 ? holder.tvTime.getContext().getResources().getColor(R.color.chat_date_color) : holder.tvTime.getContext().getResources().getColor(R.color.chat_color_mention));
                } else {
                    holder.webView.setVisibility(View.VISIBLE);
                    holder.layoutDeleted.setVisibility(View.GONE);
                    holder.imgEdit.setVisibility(View.VISIBLE);
                    holder.tvTime.setText(ChatHelper.convertTimeChatTimeLine(chatMessage.getCreated()));
                    holder.tvTime.setTextColor(holder.tvTime.getContext().getResources().getColor(R.color.chat_date_color));
                    // Created and modified are compared with String.equals: identical strings hide
                    // the edit marker, any difference shows it.
                    holder.imgEdit.setVisibility(chatMessage.getCreated().equals(chatMessage.getModified()) ? View.GONE : View.VISIBLE);
                }
            }
            // The expansion flag lives on the message rather than the holder, so it follows the
            // message through recycling; requestLayout makes the web view measure again with the
            // new flag before the HTML is loaded.
            holder.webView.setExpanded(chatMessage.isExpandedParent());
            holder.webView.requestLayout();
            // WebView.loadData treats data that is not base64 as URL-encoded, so each literal % is
            // escaped first; for example "50%" is passed as "50%25" and displays as 50%.
            holder.webView.loadData(dataStyle.replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
            ViewTreeObserver viewTreeObserver = holder.layoutWebView.getViewTreeObserver();
            // A holder is rebound many times; removing the listener from the previous bind keeps a
            // single current listener for this half on this observer.
            if (holder.layoutListener != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(holder.layoutListener);
            }
            // The listener stays registered after it fires, so each later layout pass, such as
            // after the HTML has loaded and changed the height, checks the height again; assigning
            // it to the holder field marks it as the current one for the guard inside.
            viewTreeObserver.addOnGlobalLayoutListener(holder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Replaced by a later bind: removed from the attached row's observer.
                    if (holder.layoutListener != this) {
                        holder.layoutWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    // At or above maxHeight the toggle shows, labelled from the message's
                    // expansion flag; anything shorter hides it. For example, with maxHeight 300 a
                    // 300-pixel container gets the toggle and a 299-pixel one does not.
                    if (holder.layoutWebView.getHeight() >= maxHeight) {
                        holder.tvShowLessMore.setText(MSTResourceUtils.getString(holder.tvShowLessMore.getContext(), chatMessage.isExpandedParent() ? R.string.show_less : R.string.show_more));
                        holder.tvShowLessMore.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvShowLessMore.setVisibility(View.GONE);
                    }
                }
            });
            // Show icon mentions
            holder.imgMention.setVisibility(View.VISIBLE);
            holder.tvImportance.setVisibility(View.GONE);
            if (isHaveMention) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_mention_me_timeline_mode));
            } else if (chatMessage.isImportance()) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_importance_timeline));
                holder.tvImportance.setVisibility(View.VISIBLE);
                holder.tvImportance.setText(MSTResourceUtils.getString(holder.tvImportance.getContext(), R.string.important));
            } else if (chatMessage.isUrgent()) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_urgent));
                holder.tvImportance.setVisibility(View.VISIBLE);
                holder.tvImportance.setText(MSTResourceUtils.getString(holder.tvImportance.getContext(), R.string.urgent));
            } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "channel")) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_mention_channel_timeline_mode));
            } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "team")) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_mention_team_timeline_mode));
            } else {
                holder.imgMention.setVisibility(View.GONE);
            }
            // Set background mention
            holder.layoutContent.setBackground((isHaveMention || chatMessage.isImportance() || chatMessage.isUrgent()) ? ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line_me_important) : ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line_me));
            // The reply label is worked out again here with the same thresholds as
            // setTotalCountReply, so this is the state the own half ends with, pending and failed
            // messages included.
            if (totalReply <= 0) {
                holder.tvTotalReply.setVisibility(View.INVISIBLE);
            } else if (totalReply == 1) {
                holder.tvTotalReply.setVisibility(View.VISIBLE);
                holder.tvTotalReply.setText(totalReply + " " + MSTResourceUtils.getString(holder.tvTotalReply.getContext(), R.string.reply).toLowerCase());
            } else {
                holder.tvTotalReply.setVisibility(View.VISIBLE);
                // From 10 replies on, the more_ten_replies string takes the place of the number;
                // for example 12 shows that string and the replies string, while 5 shows "5 "
                // followed by the replies string.
                holder.tvTotalReply.setText((totalReply >= 10 ? MSTResourceUtils.getString(holder.tvTotalReply.getContext(), R.string.more_ten_replies) : totalReply) + " " + MSTResourceUtils.getString(holder.tvTotalReply.getContext(), R.string.replies));
            }
            // Attachment views are rebuilt from the list on every bind; a null or empty list just
            // hides the container.
            if (chatMessage.getAttachmentRes() != null && !chatMessage.getAttachmentRes().isEmpty()) {
                holder.layoutFiles.setVisibility(View.VISIBLE);
                addFile(holder.layoutFiles, chatMessage.getAttachmentRes());
            } else {
                holder.layoutFiles.setVisibility(View.GONE);
            }
            // addReaction hides the container itself when the list is null or empty, so no check
            // is needed here.
            addReaction(holder.layoutReactions, chatMessage.getReactionRes());
            if (TextUtils.isEmpty(chatMessage.getSubject())) {
                holder.tvSubject.setVisibility(View.GONE);
            } else {
                holder.tvSubject.setVisibility(View.VISIBLE);
                holder.tvSubject.setText(chatMessage.getSubject());
            }

        } else {
            // Other-message half; the own half and its subject line are hidden first.
            holder.tvSubject.setVisibility(View.GONE);
            holder.layoutChat.setVisibility(View.GONE);
            holder.layoutChatOther.setVisibility(View.VISIBLE);
            setTotalCountReply(holder.tvTotalReplyOther, totalReply);
            // The avatar is only loaded when the message carries a user object.
            if (chatMessage.getUser() != null)
                ErrorUtils.displayImage(holder.imgUserOther,
                        imageLoaderSpice, chatMessage.getUser().getAvatar());
            // Same early return for deleted messages as the own half; every view hidden here is
            // set again further down for a live message.
            if (chatMessage.getIsDeleted() == MessageUtils.MessageStatus.DELETED.getStatus()) {
                holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line_white));
                holder.tvNameOther.setVisibility(View.GONE);
                holder.webViewOther.setVisibility(View.GONE);
                holder.tvShowLessMoreOther.setVisibility(View.GONE);
                holder.layoutFilesOther.setVisibility(View.GONE);
                holder.layoutDeletedOther.setVisibility(View.VISIBLE);
                holder.imgEditOther.setVisibility(View.GONE);
                holder.tvTimeOther.setVisibility(View.GONE);
                holder.imgMentionOther.setVisibility(View.GONE);
                holder.layoutReactionsOther.setVisibility(View.GONE);
                holder.tvImportanceOther.setVisibility(View.GONE);
                holder.tvSubjectOther.setVisibility(View.GONE);
                return;
            }
            holder.layoutDeletedOther.setVisibility(View.GONE);
            holder.tvTimeOther.setVisibility(View.VISIBLE);
            holder.webViewOther.setVisibility(View.VISIBLE);
            holder.tvNameOther.setVisibility(View.VISIBLE);
            holder.tvNameOther.setText(chatMessage.getName());
            holder.tvTimeOther.setTextColor(holder.tvTimeOther.getContext().getResources().getColor(R.color.chat_date_color));
            // Set time
            holder.tvTimeOther.setText(ChatHelper.convertTimeChatTimeLine(chatMessage.getCreated()));
            // Same edit-marker test as the own half; this half has no pending or failed status, so
            // its time is always the creation time.
            holder.imgEditOther.setVisibility(chatMessage.getCreated().equals(chatMessage.getModified()) ? View.GONE : View.VISIBLE);
            holder.webViewOther.setExpanded(chatMessage.isExpandedParent());
            holder.webViewOther.requestLayout();
            // Same % escaping as the own half before loadData.
            holder.webViewOther.loadData(dataStyle.replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
            ViewTreeObserver viewTreeObserver = holder.layoutWebViewOther.getViewTreeObserver();
            if (holder.layoutListenerOther != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(holder.layoutListenerOther);
            }
            // Same self-removing listener scheme as the own half, tracked in layoutListenerOther
            // so the listeners of the two halves never remove each other.
            viewTreeObserver.addOnGlobalLayoutListener(holder.layoutListenerOther = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Replaced by a later bind: removed from the attached row's observer.
                    if (holder.layoutListenerOther != this) {
                        holder.layoutWebViewOther.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if (holder.layoutWebViewOther.getHeight() >= maxHeight) {
                        holder.tvShowLessMoreOther.setText(MSTResourceUtils.getString(holder.tvShowLessMoreOther.getContext(), chatMessage.isExpandedParent() ? R.string.show_less : R.string.show_more));
                        holder.tvShowLessMoreOther.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvShowLessMoreOther.setVisibility(View.GONE);
                    }
                }
            });
            // Show icon mentions
            holder.imgMentionOther.setVisibility(View.VISIBLE);
            holder.tvImportanceOther.setVisibility(View.GONE);
            if (isHaveMention) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(), R.drawable.ic_mention_me_timeline_mode));
            } else if (chatMessage.isImportance()) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(), R.drawable.ic_importance_timeline));
                holder.tvImportanceOther.setVisibility(View.VISIBLE);
                holder.tvImportanceOther.setText(MSTResourceUtils.getString(holder.tvImportanceOther.getContext(), R.string.important));
            } else if (chatMessage.isUrgent()) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(), R.drawable.ic_urgent));
                holder.tvImportanceOther.setVisibility(View.VISIBLE);
                holder.tvImportanceOther.setText(MSTResourceUtils.getString(holder.tvImportanceOther.getContext(), R.string.urgent));
            } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "channel")) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(), R.drawable.ic_mention_channel_timeline_mode));
            } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "team")) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(), R.drawable.ic_mention_team_timeline_mode));
            } else {
                holder.imgMentionOther.setVisibility(View.GONE);
            }
            // Same rebuild-or-hide rule for attachments as the own half.
            if (chatMessage.getAttachmentRes() != null && !chatMessage.getAttachmentRes().isEmpty()) {
                holder.layoutFilesOther.setVisibility(View.VISIBLE);
                addFile(holder.layoutFilesOther, chatMessage.getAttachmentRes());
            } else {
                holder.layoutFilesOther.setVisibility(View.GONE);
            }
            addReaction(holder.layoutReactionsOther, chatMessage.getReactionRes());
            // Set background mention
            holder.layoutContentOther.setBackground((isHaveMention || chatMessage.isImportance() || chatMessage.isUrgent()) ? ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line) : ContextCompat.getDrawable(holder.layoutContentOther.getContext(), R.drawable.chat_mention_time_line_white));
            if (TextUtils.isEmpty(chatMessage.getSubject())) {
                holder.tvSubjectOther.setVisibility(View.GONE);
            } else {
                holder.tvSubjectOther.setVisibility(View.VISIBLE);
                holder.tvSubjectOther.setText(chatMessage.getSubject());
            }
        }
    }

    /**
     * Show total reply count
     *
     * @param tvTotalReply Text View Total Reply
     * @param totalReply   Total reply
     */
    private void setTotalCountReply(TextView tvTotalReply, int totalReply) {
        // Zero or less makes the label INVISIBLE, which keeps its space in the layout unlike GONE;
        // 1 gives "1 " plus the lowercased reply string; 2 to 9 give the number plus the replies
        // string; 10 or more put the more_ten_replies string in place of the number.
        if (totalReply <= 0) {
            tvTotalReply.setVisibility(View.INVISIBLE);
        } else if (totalReply == 1) {
            tvTotalReply.setVisibility(View.VISIBLE);
            tvTotalReply.setText(totalReply + " " + MSTResourceUtils.getString(tvTotalReply.getContext(), R.string.reply).toLowerCase());
        } else {
            tvTotalReply.setVisibility(View.VISIBLE);
            tvTotalReply.setText((totalReply >= 10 ? MSTResourceUtils.getString(tvTotalReply.getContext(), R.string.more_ten_replies) : totalReply) + " " + MSTResourceUtils.getString(tvTotalReply.getContext(), R.string.replies));
        }
    }

    /**
     * Add file to card
     *
     * @param layoutFiles parent layout
     * @param fileRes     attachments to show
     */
    private void addFile(LinearLayout layoutFiles, List<AttachmentRes> fileRes) {
        // Clears the views a previous bind of this recycled holder added, before this message's
        // attachments are added.
        layoutFiles.removeAllViews();
        for (int i = 0; i < fileRes.size(); i++) {
            final AttachmentRes fileItem = fileRes.get(i);
            // Attachments with no type and code-snippet cards get no view here; a code snippet is
            // opened through the clickSnippetCode bridge of the web view instead.
            if (fileItem.getType() != null && !fileItem.getType().equals("application/vnd.microsoft.card.codesnippet")) {
                final AttachmentContent fileContent = fileItem.getContent();
                LayoutInflater inflater = (LayoutInflater) layoutFiles.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view;
                // Images take half of the stored width; for example 1080 gives 540.
                int widthImage = screenWith / 2;
                int heightImage;
                RequestOptions options = new RequestOptions().centerCrop();
                // Adaptive cards use the location layout: an image element of the body supplies
                // the picture and the map target, and a text block supplies the title.
                if (fileItem.getType().equals("application/vnd.microsoft.card.adaptive")) {
                    view = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                    ImageView imgLocation = (ImageView) view.findViewById(R.id.img_location);
                    TextView tvShort = (TextView) view.findViewById(R.id.tv_short_name);
                    TextView tvFull = (TextView) view.findViewById(R.id.tv_full_name);
                    if (fileContent != null) {
                        List<CardElement> listBody = fileContent.getBodyObject();
                        // A card with no body elements is skipped by continue, so no view at all
                        // is added for it.
                        if (listBody == null || listBody.isEmpty()) {
                            continue;
                        }
                        CardElement imageMain = null;
                        CardElement textTitle = null;
                        // Element types are compared after toLowerCase, so "Image" and "image"
                        // both match; when several elements match, the last one wins because later
                        // ones overwrite earlier ones.
                        for (CardElement item : listBody) {
                            if (item.getType().toLowerCase().equals("image")) {
                                imageMain = item;
                            } else if (item.getType().toLowerCase().equals("textblock")) {
                                textTitle = item;
                            }
                        }

                        if (imageMain != null) {
                            String urlMain = fileContent.getUrlDecode(imageMain.getUrl());
                            if (!TextUtils.isEmpty(urlMain)) {
                                String[] scales = fileContent.getScalePhoto(urlMain);
                                if (scales != null) {
                                    // Height keeps the ratio of the two scale values: width 540
                                    // with scales {"800", "600"} gives 600 * 540 / 800 = 405,
                                    // truncated by integer division. When getScalePhoto gives
                                    // null, the image keeps the size from its layout.
                                    heightImage = (Integer.valueOf(scales[1]) * widthImage) / Integer.valueOf(scales[0]);
                                    imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImage, heightImage));
                                }
                                // Glide loads the image asynchronously, center-cropped to the
                                // view's bounds.
                                Glide.with(imgLocation.getContext()).load(urlMain).apply(options).into(imgLocation);

                            }
                        }
                        // With a title, the short-name line is hidden and the title goes in the
                        // full-name line.
                        if (textTitle != null) {
                            tvFull.setText(textTitle.getText());
                            tvShort.setVisibility(View.GONE);
                        }
                        // Copied to a final local so that the anonymous click listener can capture
                        // it.
                        final CardElement finalImageMain = imageMain;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalImageMain != null) {
                                    // The map target is read from the image's select-action URL
                                    // when tapped; nothing happens if the card had no image or no
                                    // location comes out of that URL.
                                    double[] location = fileContent.getLocationMap(finalImageMain.getSelectAction().getUrl());
                                    if (clickListener != null && location != null) {
                                        clickListener.openMap(location);
                                    }
                                }
                            }
                        });
                    }
                } else if (fileItem.getType().equals("application/vnd.microsoft.card.hero")) {
                    // Place
                    view = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                    ImageView imgLocation = (ImageView) view.findViewById(R.id.img_location);
                    TextView tvShort = (TextView) view.findViewById(R.id.tv_short_name);
                    TextView tvFull = (TextView) view.findViewById(R.id.tv_full_name);
                    if (fileContent != null) {
                        tvFull.setText(fileContent.getTitle());
                        tvShort.setText(fileContent.getSubTitle());
                        // Hero cards show their title and subtitle directly and take the picture
                        // from the place URL; without scale values the height falls back to 0.5625
                        // of the width, so 540 gives 303 after truncation.
                        if (!TextUtils.isEmpty(fileContent.getUrlPlace())) {
                            String[] scales = fileContent.getScalePhotoPlace();
                            if (scales != null) {
                                heightImage = (Integer.valueOf(scales[1]) * widthImage) / Integer.valueOf(scales[0]);
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImage, heightImage));
                            } else {
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImage, (int) (widthImage * 0.5625)));
                            }
                            Glide.with(imgLocation.getContext()).load(fileContent.getUrlPlace()).apply(options).into(imgLocation);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The location is read from the place data when tapped; a null
                                // result skips the callback.
                                double[] location = fileContent.getLocationPlace();
                                if (clickListener != null && location != null) {
                                    clickListener.openMap(location);
                                }
                            }
                        });
                    }
                } else if (fileItem
                        .getType().equals("application/vnd.microsoft.card.audio")) {
                    // Audio cards show the duration text and hand the whole attachment to
                    // playAudio when the play button is pressed.
                    view = (LinearLayout) inflater.inflate(R.layout.layout_audio_chat, null);
                    TextView tvDuration = (TextView) view.findViewById(R.id.tv_duration);
                    Button btnPlay = (Button) view.findViewById(R.id.btn_play);
                    tvDuration.setText(fileContent.getDurationAudio());
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.playAudio(fileItem);
                            }
                        }
                    });
                } else {
                    // Any other type is shown as a plain file row, with its icon chosen from the
                    // file name; a tap forwards the attachment to clickFile.
                    view = (LinearLayout) inflater.inflate(R.layout.layout_files_chat_time_line, null);
                    ImageView imgIcon = (ImageView) view.findViewById(R.id.img_file);
                    TextView tvNameFile = (TextView) view.findViewById(R.id.tv_name_file);
                    imgIcon.setImageResource(FileIconUtils.geResourceId(fileItem.getName(), application));
                    tvNameFile.setText(fileItem.getName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.clickFile(fileItem);
                            }
                        }
                    });
                }
                // The adaptive and hero branches also reach here when fileContent is null, adding
                // the inflated layout with no content filled in. The view was inflated without a
                // parent, so it gets default layout params from layoutFiles here.
                layoutFiles.addView(view);
            }
        }
    }

    /**
     * Add reaction text
     *
     * @param layoutReactions parent
     * @param reactionList    list reaction
     */
    private void addReaction(LinearLayout layoutReactions, List<MessageReaction> reactionList) {
        // A null or empty list only hides the container; old children stay until the next
        // non-empty list replaces them.
        if (reactionList == null || reactionList.isEmpty()) {
            layoutReactions.setVisibility(View.GONE);
        } else {
            layoutReactions.removeAllViews();
            layoutReactions.setVisibility(View.VISIBLE);
            for (MessageReaction reactionItem : reactionList) {
                LayoutInflater inflater = (LayoutInflater) layoutReactions.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_reactions, null);
                ImageView imgReaction = (ImageView) view.findViewById(R.id.img_reaction);
                TextView tvCountReaction = (TextView) view.findViewById(R.id.tv_count_reaction);
                tvCountReaction.setText(reactionItem.getCount());
                // getReactionIcon gives -1 for a reaction type it has no drawable for, and then
                // the image from the inflated layout stays.
                if (ChatHelper.getReactionIcon(reactionItem.getReactionType()) != -1) {
                    imgReaction.setImageResource(ChatHelper.getReactionIcon(reactionItem.getReactionType()));
                }
                layoutReactions.addView(view);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Looks up the views of both halves once per holder and wires listeners that resolve the
     * current message from getLayoutPosition at tap time, so they stay right when the holder is
     * rebound to another position.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        /**
         * Time day
         */
        private LinearLayout layoutTimeDay;
        private TextView tvTimeDay;
        /**
         * Layout my
         */
        private ImageView imgEdit;
        private TextView tvTime;
        private ImageView imgMention;
        private TextView tvTotalReply;
        private MessageWebView webView;
        private LinearLayout layoutWebView;
        private TextView tvShowLessMore;
        private LinearLayout layoutFiles;
        private LinearLayout layoutContent;
        private LinearLayout layoutDeleted;
        private FrameLayout layoutChat;
        private LinearLayout layoutReactions;
        private TextView tvSubject;
        private TextView tvImportance;
        /**
         * Layout other
         */
        private CircleFallbackLabelImageView imgUserOther;
        private TextView tvNameOther;
        private TextView tvTimeOther;
        private ImageView imgMentionOther;
        private TextView tvTotalReplyOther;
        private MessageWebView webViewOther;
        private LinearLayout layoutWebViewOther;
        private TextView tvShowLessMoreOther;
        private LinearLayout layoutFilesOther;
        private LinearLayout layoutDeletedOther;
        private LinearLayout layoutContentOther;
        private LinearLayout layoutReactionsOther;
        private ConstraintLayout layoutChatOther;
        private TextView tvImportanceOther;
        private ImageView imgEditOther;
        private TextView tvSubjectOther;
        /**
         * Current layout listener of each half, kept so that the next bind can remove it and so a
         * listener can tell it has been replaced.
         */
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListenerOther;

        ChatViewHolder(View itemView) {
            super(itemView);
            layoutTimeDay = (LinearLayout) itemView.findViewById(R.id.layout_time_day);
            tvTimeDay = (TextView) itemView.findViewById(R.id.tv_time_day);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            imgMention = (ImageView) itemView.findViewById(R.id.img_mention);
            webView = (MessageWebView) itemView.findViewById(R.id.wv_content);
            tvTotalReply = (TextView) itemView.findViewById(R.id.tv_reply);
            tvShowLessMore = (TextView) itemView.findViewById(R.id.tv_show_less_more);
            layoutFiles = (LinearLayout) itemView.findViewById(R.id.layout_files);
            layoutDeleted = (LinearLayout) itemView.findViewById(R.id.layout_deleted);
            layoutContent = (LinearLayout) itemView.findViewById(R.id.layout_content);
            layoutWebView = (LinearLayout) itemView.findViewById(R.id.layout_web_view);
            layoutChat = (FrameLayout) itemView.findViewById(R.id.layout_chat);
            layoutReactions = (LinearLayout) itemView.findViewById(R.id.layout_reactions);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvImportance = (TextView) itemView.findViewById(R.id.tv_important);
            imgUserOther = (CircleFallbackLabelImageView) itemView.findViewById(R.id.img_user_other);
            tvNameOther = (TextView) itemView.findViewById(R.id.tv_name_other);
            tvTimeOther = (TextView) itemView.findViewById(R.id.tv_time_other);
            imgEditOther = (ImageView) itemView.findViewById(R.id.img_edit_other);
            imgMentionOther = (ImageView) itemView.findViewById(R.id.img_mention_other);
            webViewOther = (MessageWebView) itemView.findViewById(R.id.wv_content_other);
            tvTotalReplyOther = (TextView) itemView.findViewById(R.id.tv_reply_other);
            tvShowLessMoreOther = (TextView) itemView.findViewById(R.id.tv_show_less_more_other);
            layoutFilesOther = (LinearLayout) itemView.findViewById(R.id.layout_files_other);
            layoutDeletedOther = (LinearLayout) itemView.findViewById(R.id.layout_deleted_other);
            layoutContentOther = (LinearLayout) itemView.findViewById(R.id.layout_content_other);
            layoutWebViewOther = (LinearLayout) itemView.findViewById(R.id.layout_web_view_other);
            layoutChatOther = (ConstraintLayout) itemView.findViewById(R.id.layout_chat_other);
            layoutReactionsOther = (LinearLayout) itemView.findViewById(R.id.layout_reactions_other);
            tvImportanceOther = (TextView) itemView.findViewById(R.id.tv_important_other);
            tvSubjectOther = (TextView) itemView.findViewById(R.id.tv_subject_other);
            // Bridge exposed to the page script under the name AndroidFunction; its methods are
            // called from the HTML built at bind time and look up the row's message when called.
            webView.addJavascriptInterface(new Object() {
                /**
                 * Function link web view click
                 *
                 * @param url Link to
                 */
                @JavascriptInterface
                public void clickLinkWebView(String url) {
                    // Needs both a listener and a valid position, since NO_POSITION would make
                    // listData.get fail.
                    if (clickListener != null && getLayoutPosition() != NO_POSITION) {
                        clickListener.openLink(listData.get(getLayoutPosition()), url);
                    }
                }

                @JavascriptInterface
                public void clickMention(String userId) {
                    // A mention needs no row lookup, so this works even while the holder has no
                    // position.
                    if (clickListener != null) {
                        clickListener.clickMention(userId);
                    }
                }

                @JavascriptInterface
                public void clickBodyWebView(String text) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (clickListener != null) {
                            // A failed message (9999) is resent with the settings stored when it
                            // was created; any other tap, a pending 999 message included, goes to
                            // clickMore.
                            if (listData.get(getLayoutPosition()).getType() == 9999) {
                                clickListener.reSendTemp(listData.get(getLayoutPosition()), tempDisplaySettings.get(listData.get(getLayoutPosition()).getId()));
                            } else {
                                clickListener.clickMore(listData.get(getLayoutPosition()));
                            }
                        }
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String fileId) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (clickListener != null) {
                            // Opens only when an attachment with this id exists and carries
                            // non-empty snippet content.
                            AttachmentRes attachmentRes = ChatHelper.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(), fileId);
                            if (attachmentRes != null && attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                                clickListener.openCodeSnippet(attachmentRes);
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            // Same bridge, under the same name, for the other-message web view.
            webViewOther.addJavascriptInterface(new Object() {
                /**
                 * Function link web view click
                 *
                 * @param url Link to
                 */
                @JavascriptInterface
                public void clickLinkWebView(String url) {
                    if (clickListener != null && getLayoutPosition() != NO_POSITION) {
                        clickListener.openLink(listData.get(getLayoutPosition()), url);
                    }
                }

                @JavascriptInterface
                public void clickMention(String userId) {
                    if (clickListener != null) {
                        clickListener.clickMention(userId);
                    }
                }

                @JavascriptInterface
                public void clickBodyWebView(String text) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (clickListener != null) {
                            if (listData.get(getLayoutPosition()).getType() == 9999) {
                                clickListener.reSendTemp(listData.get(getLayoutPosition()), tempDisplaySettings.get(listData.get(getLayoutPosition()).getId()));
                            } else {
                                clickListener.clickMore(listData.get(getLayoutPosition()));
                            }
                        }
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String fileId) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (clickListener != null) {
                            AttachmentRes attachmentRes = ChatHelper.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(), fileId);
                            if (attachmentRes != null && attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                                clickListener.openCodeSnippet(attachmentRes);
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            // The other-message web view's background colour is set once here, not on each bind.
            webViewOther.setBackgroundColor(webView.getContext().getResources().getColor(R.color.chat_bgr_reply));
            // Flips the flag on the message and rebinds the row, which calls setExpanded again and
            // lets the new layout listener relabel the toggle.
            tvShowLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
            tvShowLessMoreOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
            // Taps on the bubble outside the web view take the same route as clickBodyWebView.
            layoutContentOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION && clickListener != null) {
                        if (listData.get(getLayoutPosition()).getType() == 9999) {
                            clickListener.reSendTemp(listData.get(getLayoutPosition()), tempDisplaySettings.get(listData.get(getLayoutPosition()).getId()));
                        } else {
                            clickListener.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION && clickListener != null) {
                        if (listData.get(getLayoutPosition()).getType() == 9999) {
                            clickListener.reSendTemp(listData.get(getLayoutPosition()), tempDisplaySettings.get(listData.get(getLayoutPosition()).getId()));
                        } else {
                            clickListener.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Interface Chat
     */
    public interface ChatItemListener {

        /**
         * Called when a file attachment is clicked
         *
         * @param link Clicked attachment
         */
        void clickFile(AttachmentRes link);

        /**
         * Receives the user id passed from the page script.
         */
        void clickMention(final String userId);

        /**
         * Receives the tapped row's ChatMessage, which is passed where an Attachment is expected
         * and so is a kind of Attachment.
         */
        void clickMore(Attachment attachment);

        void openCodeSnippet(final AttachmentRes attachmentRes);

        /**
         * displaySettings is the tempDisplaySettings entry for the message id, null when none was
         * stored.
         */
        void reSendTemp(ChatMessage chatMessage, ChatDisplaySettings displaySettings);

        /**
         * Receives the row's message and the URL passed from the page script.
         */
        void openLink(Attachment attachment, String url);

        /**
         * Receives the array from getLocationMap or getLocationPlace, only when that array is not
         * null.
         */
        void openMap(double[] location);

        void playAudio(AttachmentRes attachmentRes);

    }

    /**
     * Update new message
     *
     * @param listNew List New message
     */
    public void updateNewMessage(List<ChatMessage> listNew) {
        // ChatHelper.addNewMessage merges the new messages into listData and reports where they
        // went, one at a time or as a run; each report becomes the matching notify call.
        ChatHelper.addNewMessage(listData, listNew, new ChatHelper.ItemInsertListener<ChatMessage>() {
            @Override
            public void onItemInsert(int position, ChatMessage item) {
                notifyItemInserted(position);
                // The row after an inserted one may need to drop or gain its day header, which
                // depends on the row before it; inserting at 5 refreshes row 6 if it exists.
                int nextPosition = position + 1;
                if (nextPosition < listData.size()) {
                    notifyItemChanged(nextPosition);
                }
            }

            @Override
            public void onItemBatchInsert(int position, int count) {
                notifyItemRangeInserted(position, count);
                // For a run, the first row after it is refreshed; 3 rows inserted at 5 refresh row
                // 8, checked against the current list size.
                int nextPosition = position + count;
                if (nextPosition < listData.size()) {
                    notifyItemChanged(nextPosition);
                }
            }
        });
    }

    /**
     * Get  position temp
     */
    public int getPositionTemp(List<ChatMessage> listData, String id) {
        // Linear scan giving the first index whose id equals id, or -1 if none does; it searches
        // the list it is given, which callers in this adapter pass as listData.
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replace a temp message after it was sent successfully
     */
    public void updateMessTempSuccess(ChatMessage chatMessage, Attachment mTemp) {
        // The placeholder is swapped for the delivered message and the list is sorted again,
        // because the new message's place can differ; positions may shift, so the whole list is
        // refreshed. An id no longer in the list does nothing.
        int posTemp = getPositionTemp(listData, mTemp.getId());
        if (posTemp != -1) {
            listData.set(posTemp, chatMessage);
            ChatHelper.sortData(listData);
            notifyDataSetChanged();
        }
    }

    /**
     * Mark a temp message as failed to send
     */
    public void updateMessTempFail(Attachment mTemp) {
        int posTemp = getPositionTemp(listData, mTemp.getId());
        if (posTemp != -1) {
            // Type 9999 makes the bind show the send_failed text and makes taps on the row call
            // reSendTemp.
            listData.get(posTemp).setType(9999);
            notifyItemChanged(posTemp);
        }
    }

    /**
     * Update item
     */
    public void updateItem(ChatMessage chatMessage) {
        int posTemp = getPositionTemp(listData, chatMessage.getId());
        if (posTemp != -1) {
            // Replaced in place without sorting again, so the message keeps its position.
            listData.set(posTemp, chatMessage);
            notifyItemChanged(posTemp);
        }
    }

    /**
     * Resend temp
     */
    public void reSendTemp(ChatMessage chatMessage) {
        int posTemp = getPositionTemp(listData, chatMessage.getId());
        if (posTemp != -1) {
            // Removes the placeholder row found by id; an id not in the list does nothing.
            listData.remove(posTemp);
            notifyItemRemoved(posTemp);
            // The row that takes its place heads its day by the row before it, as after an insert.
            if (posTemp < listData.size()) {
                notifyItemChanged(posTemp);
            }
        }
    }

    /**
     * Builds a pending placeholder for action 1 and returns null for any other action; the message
     * is not added to listData here. Its text is the encrypted display text, and if encryption
     * throws, the text stays unset and the message is still returned. Type 999 makes the bind show
     * the sending status, created is the current time in seconds as a string, and the settings are
     * stored under the new id for a later resend.
     */
    public ChatMessage createTempMessage(ChatDisplaySettings chatDisplaySettings, int action) {
        switch (action) {
            case 1:
                ChatMessage chatMessage = new ChatMessage();
                try {
                    chatMessage.setText(EncryptUtils.encryptJN(chatDisplaySettings.getMessShow()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                chatMessage.type = 999;
                chatMessage.isMe = true;
                chatMessage.setFirstName(UserSession.getUser().firstname);
                chatMessage.setLastName(UserSession.getUser().lastname);
                chatMessage.setUser(UserSession.getUser());
                chatMessage.setUserId(UserSession.getUserId());
                chatMessage.created = String.valueOf(System.currentTimeMillis() / 1000);
                try {
                    // The id is the id of the last entry in listData plus 10, so "120" gives
                    // "130"; an empty list or an id that does not parse as a long throws, and the
                    // id falls back to "10".
                    chatMessage.id = String.valueOf(Long.valueOf(listData.get(listData.size() - 1).id) + 10);
                } catch (Exception e) {
                    chatMessage.id = "10";
                }
                tempDisplaySettings.put(chatMessage.id, chatDisplaySettings);
                return chatMessage;
        }
        return null;
    }

    /**
     * Unwraps links placed inside itemtype/itemid attribute values, keeping only the link text
     *
     * @param html Content message
     * @return Content after the links are unwrapped
     */
    private String replaceContentMess(String html) {
        // Group 1 keeps the attribute name and group 2 the link text, so itemid="<a
        // class="x">abc</a>" becomes itemid="abc". Only anchors whose text contains no other tag
        // match, since the text part excludes "<"; the pattern is compiled again on each call.
        Pattern regex = Pattern.compile("(itemtype|itemid)=\"<a[^>]*>([^<]*)</a>\"");
        Matcher regexMatcher = regex.matcher(html);
        return regexMatcher.replaceAll("$1=\"$2\"");
    }
}

/*
 * Shows a thread as a RecyclerView list. Adapter position 0 always shows the parent Attachment,
 * and each later position shows listReplyMessages shifted by one. Binding turns a message's
 * spanned text, mentions and snippet attachments into HTML for a MessageWebView, adds rows for
 * other attachments and reactions, and uses a global-layout listener to show a show more / show
 * less toggle for tall content. User actions go to an optional ThreadReplyAdapterListener.
 * Outgoing replies start as temporary messages with type 999 and a negative id, and the update
 * methods later replace, mark or remove them by that id.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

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
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.core.res.AppResources;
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

public class ThreadReplyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: getItemViewType gives PARENT_TYPE only for position 0 and CHILD_TYPE for every
     * other position.
     */
    private static final int PARENT_TYPE = 1;
    private static final int CHILD_TYPE = 2;
    /**
     * Same value as RecyclerView.NO_POSITION, which getLayoutPosition returns when the holder has
     * no laid-out position; the handlers that read the reply list or change state check it first.
     */
    private static final int NO_POSITION = -1;

    /**
     * Held by reference, not copied: list index i shows at adapter position i + 1, and the
     * temporary-message methods change this list in place.
     */
    private List<ChatMessage> listReplyMessages;
    /**
     * The parent message, bound only at position 0; its expanded flag is flipped by the parent's
     * show-more click.
     */
    private Attachment mstMessage;
    private ImageLoader imageLoaderSpice;
    private ThreadReplyAdapterListener iOnClickItemChat;
    /**
     * Screen width as passed to setWidthScreen; it stays 0 until set and is the base for
     * attachment image widths in addFile.
     */
    private int screenWith;
    /**
     * Passed to FileIconUtils to choose a file icon; set through setApplication.
     */
    private SelrerexApplication application;

    /**
     * Callbacks for user actions on rows; every caller null-checks the listener field, so actions
     * are dropped while no listener is set.
     */
    public interface ThreadReplyAdapterListener{
        void onClickShowPrevious();
        void clickMore(Attachment attachment);
        void clickFile(AttachmentRes attachmentRes);
        void reSendTemp(ChatMessage chatMessage, ChatDisplaySettings chatDisplaySettings);
        void playAudio(AttachmentRes attachmentRes);
        void openLink(Attachment attachment, String url);
        void openMap(double[] aLatLng);
        void openCodeSnippet(AttachmentRes attachmentRes);
        void clickMention(String mention);
    }

    /**
     * Maps a temporary message id to the ChatDisplaySettings it was built from. Entries are added
     * in createTempMessage, and a tap on a failed reply reads them here so the listener gets the
     * original settings back.
     */
    private HashMap<String, ChatDisplaySettings> listTemp = new HashMap<>();
    /**
     * Counter for temporary ids, pre-decremented in createTempMessage, so each temporary message
     * made by this adapter gets a distinct negative id.
     */
    private int startTemp = 0;
    /**
     * Read on each bind of position 0 to show or hide the show-previous row, so a change only
     * appears once that row is rebound.
     */
    private boolean canShowPreviousReply;

    /**
     * Both references are stored as given. Changes the caller later makes to the list need a
     * matching notify call before the rows update.
     */
    public ThreadReplyChatAdapter(List<ChatMessage> listMessages, Attachment message) {
        this.listReplyMessages = listMessages;
        this.mstMessage = message;
    }

    /**
     * Only position 0 is the parent. For example, with two replies, positions 1 and 2 are
     * CHILD_TYPE and map to list indexes 0 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return PARENT_TYPE;
        else return CHILD_TYPE;
    }

    /**
     * Inflates the parent or the reply layout by view type. Each holder's constructor wires its
     * click handlers once, so binding only fills in content.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PARENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.message_parent_layout, parent, false);
            return new ParentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.mst_item_chat_reply, parent, false);
            return new ReplyViewHolder(view);
        }
    }

    /**
     * Views of the parent row plus its click wiring. layoutListener keeps the global-layout
     * listener from the latest bind so that the next bind can detach it.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        private CircleFallbackLabelImageView imgUser;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private ImageView imgStatus;
        private TextView tvName;
        private TextView tvDate;
        private ImageView imgMention;
        private ImageView imgMore;
        private MessageWebView wvMessage;
        private LinearLayout layoutMessage;
        private LinearLayout llShowPrevious;
        private TextView tvShowPrevious;
        private LinearLayout layoutDeleted;
        private LinearLayout layoutFiles;
        private ImageView imgEdit;
        private LinearLayout layoutReaction;
        private TextView tvImportance;
        private TextView tvSubject;
        private LinearLayout layoutContent;
        private TextView tvShowMore;

        /**
         * Looks up every view once. It then registers the script bridge and click listeners; these
         * read mstMessage when they fire, not at construction.
         */
        ParentViewHolder(View view) {
            super(view);
            imgUser = view.findViewById(AppResources.ResId.img_user);
            imgStatus = view.findViewById(AppResources.ResId.img_status);
            tvName = view.findViewById(AppResources.ResId.tv_name);
            tvDate = view.findViewById(AppResources.ResId.tv_date);
            imgMention = view.findViewById(AppResources.ResId.img_mention);
            imgMore = view.findViewById(AppResources.ResId.img_more);
            wvMessage = view.findViewById(AppResources.ResId.wv_message);
            layoutMessage = view.findViewById(AppResources.ResId.layout_message);
            llShowPrevious = view.findViewById(AppResources.ResId.ll_show_previous);
            tvShowPrevious = view.findViewById(AppResources.ResId.tv_show_previous);
            layoutDeleted = view.findViewById(AppResources.ResId.layout_deleted);
            layoutFiles = view.findViewById(AppResources.ResId.layout_files);
            imgEdit = view.findViewById(AppResources.ResId.img_edit);
            layoutReaction = view.findViewById(AppResources.ResId.layout_reactions);
            tvImportance = view.findViewById(AppResources.ResId.tv_important);
            tvSubject = view.findViewById(AppResources.ResId.tv_subject);
            // Exposes these methods to page script under the name AndroidFunction. The WebView
            // calls them on its own thread, not the main thread.
            wvMessage.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.openLink(mstMessage, link);
                    }
                }

                @JavascriptInterface
                public void clickMention(String text) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(text);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String idAttachment) {
                    // Opens only a snippet attachment whose content has non-empty code. An id not
                    // found among the parent's attachments is ignored.
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            AttachmentRes attachmentRes = ChatHelper.findAttachment(mstMessage.getAttachmentRes(), idAttachment);
                            if (attachmentRes != null) {
                                if (attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                                    iOnClickItemChat.openCodeSnippet(attachmentRes);
                                }
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            layoutContent = view.findViewById(AppResources.ResId.layout_content);
            tvShowMore = view.findViewById(AppResources.ResId.tv_show_less_more);
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(mstMessage);
                        }
                    }
                }
            });
            // The show-previous tap only forwards to the listener. Loading older replies and
            // calling setCanShowPreviousReply are left to the caller.
            tvShowPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.onClickShowPrevious();
                        }
                    }
                }
            });

            // Flips the parent's expanded flag and rebinds position 0. That rebind passes the flag
            // to the web view, and the layout listener then swaps the label between show more and
            // show less.
            tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        mstMessage.setExpanded(!mstMessage.isExpanded());
                        notifyItemChanged(0);
                    }
                }
            });
        }
    }

    /**
     * Views of one reply row. Every handler finds its message at getLayoutPosition() - 1, so
     * position 3 reads listReplyMessages index 2.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        private MessageWebView myWebViewReply;
        private ImageView imgStatus;
        private TextView tvNameReply;
        private TextView tvDateReply;
        private ImageView imgEditChild;
        private ImageView imgMoreReply;
        private CircleFallbackLabelImageView imgUserReply;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private ImageView imgMentionReply;
        private LinearLayout layoutReplyChild;
        private LinearLayout layoutDeletedChild;
        private LinearLayout layoutFilesChild;
        private LinearLayout layoutContentChild;
        private TextView tvShowMoreChild;
        private LinearLayout layoutReactionsChild;
        private TextView tvImportanceChild;
        private LinearLayout layoutMessageReply;

        /**
         * Wires the script bridge, the more icon, the row tap and the show-more toggle once per
         * holder. Each handler resolves its message at click time from the current layout
         * position.
         */
        ReplyViewHolder(View view) {
            super(view);
            myWebViewReply = view.findViewById(AppResources.ResId.wv_message_reply);
            imgStatus = view.findViewById(AppResources.ResId.img_status);
            tvNameReply = view.findViewById(AppResources.ResId.tv_name_reply);
            tvDateReply = view.findViewById(AppResources.ResId.tv_date_reply);
            imgMoreReply = view.findViewById(AppResources.ResId.img_more_reply);
            imgUserReply = view.findViewById(AppResources.ResId.img_user_reply);
            imgMentionReply = view.findViewById(AppResources.ResId.img_mention_reply);
            layoutReplyChild = view.findViewById(AppResources.ResId.layout_reply_child);
            layoutDeletedChild = view.findViewById(AppResources.ResId.layout_deleted_reply);
            layoutFilesChild = view.findViewById(AppResources.ResId.layout_files_child);
            layoutContentChild = view.findViewById(AppResources.ResId.layout_content_child);
            tvShowMoreChild = view.findViewById(AppResources.ResId.tv_show_less_more_child);
            imgEditChild = view.findViewById(AppResources.ResId.img_edit_reply);
            layoutReactionsChild = view.findViewById(AppResources.ResId.layout_reactions_child);
            tvImportanceChild = view.findViewById(AppResources.ResId.tv_important_reply);
            // Position 0 is the parent message, so replies are offset by one
            myWebViewReply.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.openLink(listReplyMessages.get(getLayoutPosition() - 1), link);
                        }
                    }
                }

                @JavascriptInterface
                public void clickMention(String text) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(text);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String idAttachment) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            AttachmentRes attachmentRes = ChatHelper.findAttachment(listReplyMessages.get(getLayoutPosition() - 1).getAttachmentRes(), idAttachment);
                            if (attachmentRes != null) {
                                if (attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                                    iOnClickItemChat.openCodeSnippet(attachmentRes);
                                }
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            layoutMessageReply = view.findViewById(AppResources.ResId.layout_message_reply);
            // Set once per holder; bind never changes this web view background.
            myWebViewReply.setBackgroundColor(myWebViewReply.getContext().getResources().getColor(AppResources.ResColor.chat_bgr_reply));
            // The nested reply block is hidden for every reply row, and nothing in this adapter
            // shows it again.
            layoutReplyChild.setVisibility(View.GONE);
            imgMoreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(listReplyMessages.get(getLayoutPosition() - 1));
                        }
                    }
                }
            });
            // A row tap acts only for a failed temporary reply. It passes the message and the
            // settings stored under its id in listTemp; that value is null if the id was never
            // stored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            // 9999: temporary message whose sending failed
                            if (listReplyMessages.get(getLayoutPosition() - 1).getType() == 9999) {
                                iOnClickItemChat.reSendTemp(listReplyMessages.get(getLayoutPosition() - 1), listTemp.get(listReplyMessages.get(getLayoutPosition() - 1).getId()));
                            }
                        }
                    }
                }
            });
            // Flips this reply's isExpandedParent flag and rebinds just this row, so its web view
            // and toggle label are recomputed.
            tvShowMoreChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        listReplyMessages.get(getLayoutPosition() - 1).setExpandedParent(!listReplyMessages.get(getLayoutPosition() - 1).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Reads max_height_web_view once per bind. Content whose measured height is at or above it
     * gets the show more / show less toggle.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int maxHeight = (int) (holder.itemView.getContext().getResources().getDimension(AppResources.ResDimen.max_height_web_view));
        if (position == 0) {
            final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            if (isCanShowPreviousReply()) {
                parentViewHolder.llShowPrevious.setVisibility(View.VISIBLE);
            } else {
                parentViewHolder.llShowPrevious.setVisibility(View.GONE);
            }
            // A deleted message shows only the deleted placeholder. Nothing else in this branch
            // runs for it.
            if (mstMessage.getIsDeleted() != MessageUtils.MessageStatus.DELETED.getStatus()) {
                // The edited icon shows when the modified time string differs from the created
                // one.
                parentViewHolder.imgEdit.setVisibility(mstMessage.getCreated().equals(mstMessage.getModified()) ? View.GONE : View.VISIBLE);
                parentViewHolder.layoutDeleted.setVisibility(View.GONE);
                parentViewHolder.layoutMessage.setVisibility(View.VISIBLE);
                ((MessageWebView) parentViewHolder.wvMessage).setExpanded(mstMessage.isExpanded());
                parentViewHolder.wvMessage.requestLayout();
                ErrorUtils.displayImage(parentViewHolder.imgUser, imageLoaderSpice, mstMessage.getUser().getAvatar());
                parentViewHolder.tvName.setText(mstMessage.getName());
                parentViewHolder.tvDate.setText(ChatHelper.convertTimeCreated(mstMessage.getCreated()));
                // Mention tags are converted first. The result then has its snippet attachments
                // turned into tags, using the message's attachment list.
                String htmlString = MessageTextConverter.convertTagAttachmentSnippetCode(MessageTextConverter.convertTagAt(mstMessage.getTextSpanned(), mstMessage.getMentionRes()), mstMessage.getAttachmentRes(), parentViewHolder.wvMessage.getContext());
                // WebView.loadData reads % as the start of a URL escape, so each literal % is
                // written as %25. For example, 50% becomes 50%25 and still displays as 50%.
                parentViewHolder.wvMessage.loadData(MessageHtml.getStyle(htmlString).replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
                // Detaches the listener from the previous bind so that this observer keeps a
                // single active listener for the row.
                if (parentViewHolder.layoutListener != null) {
                    parentViewHolder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(parentViewHolder.layoutListener);
                }
                // The listener is not removed after it runs. It recomputes the toggle on every
                // layout pass of layoutContent, including the one after an expand or collapse.
                parentViewHolder.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(parentViewHolder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Replaced by a later bind: removed from the attached row's observer.
                        if (parentViewHolder.layoutListener != this) {
                            parentViewHolder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        // At or above maxHeight the toggle shows, with text matching the current
                        // expanded flag. Below it the toggle hides.
                        if (parentViewHolder.layoutContent.getHeight() >= maxHeight) {
                            parentViewHolder.tvShowMore.setText(mstMessage.isExpanded() ? MSTResourceUtils.getString(parentViewHolder.tvShowMore.getContext(), AppResources.StringResources.show_less) : MSTResourceUtils.getString(parentViewHolder.tvShowMore.getContext(), AppResources.StringResources.show_more));
                            parentViewHolder.tvShowMore.setVisibility(View.VISIBLE);
                        } else {
                            parentViewHolder.tvShowMore.setVisibility(View.GONE);
                        }
                    }
                });
                // A user mention or importance gives the mention background. Otherwise other
                // users' messages get plain white and the signed-in user's get the chat_message
                // drawable.
                boolean isMention = ChatHelper.checkHaveUser(mstMessage.getMentionRes());
                if (isMention || mstMessage.isImportance()) {
                    parentViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.chat_mention));
                } else {
                    if (!mstMessage.getUserId().equals(UserSession.getUserId())) {
                        parentViewHolder.layoutMessage.setBackgroundColor(Color.WHITE);
                    } else {
                        parentViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.chat_message));
                    }
                }
                // Both views are reset first because a rebind reuses them. Icon priority is user
                // mention, then importance (which also shows the importance label), then channel
                // mention, then team mention. With none of these the icon hides.
                parentViewHolder.imgMention.setVisibility(View.VISIBLE);
                parentViewHolder.tvImportance.setVisibility(View.GONE);
                if (isMention) {
                    parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.mention_user));
                } else if (mstMessage.isImportance()) {
                    parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.ic_importance_thread));
                    parentViewHolder.tvImportance.setVisibility(View.VISIBLE);
                } else if (ChatHelper.checkHaveOtherType(mstMessage.getMentionRes(), "channel")) {
                    parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.mention_channel));
                } else if (ChatHelper.checkHaveOtherType(mstMessage.getMentionRes(), "team")) {
                    parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), AppResources.ResDrawable.ic_mention_team_thread_mode));
                } else {
                    parentViewHolder.imgMention.setVisibility(View.GONE);
                }

                // Only a non-empty attachment list shows the files section. addFile clears the
                // section before adding rows, so a rebind does not duplicate them.
                if (mstMessage.getAttachmentRes() != null && !mstMessage.getAttachmentRes().isEmpty()) {
                    parentViewHolder.layoutFiles.setVisibility(View.VISIBLE);
                    addFile(parentViewHolder.layoutFiles, mstMessage.getAttachmentRes());
                } else {
                    parentViewHolder.layoutFiles.setVisibility(View.GONE);
                }
                // addReaction hides the reaction strip itself when the list is null or empty.
                addReaction(parentViewHolder.layoutReaction, mstMessage.getReactionRes());
                // The subject line shows only for a non-empty subject.
                if (TextUtils.isEmpty(mstMessage.getSubject())) {
                    parentViewHolder.tvSubject.setVisibility(View.GONE);
                } else {
                    parentViewHolder.tvSubject.setVisibility(View.VISIBLE);
                    parentViewHolder.tvSubject.setText(mstMessage.getSubject());
                }
            } else {
                parentViewHolder.layoutDeleted.setVisibility(View.VISIBLE);
                parentViewHolder.layoutMessage.setVisibility(View.GONE);
            }
        } else {
            final ReplyViewHolder childViewHolder = (ReplyViewHolder) holder;
            // Reply rows read index position - 1; for example, position 1 binds the first reply.
            final ChatMessage chatMessage = listReplyMessages.get(position - 1);
            if (chatMessage.getIsDeleted() != MessageUtils.MessageStatus.DELETED.getStatus()) {
                childViewHolder.layoutDeletedChild.setVisibility(View.GONE);
                childViewHolder.layoutMessageReply.setVisibility(View.VISIBLE);
                childViewHolder.myWebViewReply.setExpanded(chatMessage.isExpandedParent());
                childViewHolder.myWebViewReply.requestLayout();
                // 999: temporary message being sent, 9999: temporary message whose sending failed
                if (chatMessage.type == 999 || chatMessage.type == 9999) {
                    // A temporary reply shows a status in place of its date: sending in the date
                    // color, send failed in the mention color. The edited icon is hidden for both.
                    childViewHolder.tvDateReply.setText(chatMessage.getType() == 999 ? MSTResourceUtils.getString(childViewHolder.tvDateReply.getContext(), AppResources.StringResources.sending) : MSTResourceUtils.getString(childViewHolder.tvDateReply.getContext(), AppResources.StringResources.send_failed));
                    childViewHolder.tvDateReply.setTextColor(chatMessage.getType() == 999 ? childViewHolder.tvDateReply.getContext().getResources().getColor(AppResources.ResColor.chat_date_color) : childViewHolder.tvDateReply.getContext().getResources().getColor(AppResources.ResColor.chat_color_mention));
                    childViewHolder.imgEditChild.setVisibility(View.GONE);
                } else {
                    // A sent reply shows its formatted creation time in the date color. This
                    // resets the color left by a temporary message if the holder is reused.
                    childViewHolder.tvDateReply.setText(ChatHelper.convertTimeCreated(chatMessage.getCreated()));
                    childViewHolder.tvDateReply.setTextColor(childViewHolder.tvDateReply.getContext().getResources().getColor(AppResources.ResColor.chat_date_color));
                    childViewHolder.imgEditChild.setVisibility(chatMessage.getCreated().equals(chatMessage.getModified()) ? View.GONE : View.VISIBLE);
                }
                String html = MessageTextConverter.convertTagAttachmentSnippetCode(MessageTextConverter.convertTagAt(chatMessage.getTextSpanned(), chatMessage.getMentionRes()), chatMessage.getAttachmentRes(), childViewHolder.myWebViewReply.getContext());
                childViewHolder.myWebViewReply.loadData(MessageHtml.getStyle(html).replace("%", "%25"), "text/html; charset=utf-8", "UTF-8");
                // Uses the same detach-and-replace scheme as the parent row, here on
                // layoutContentChild.
                if (childViewHolder.layoutListener != null) {
                    childViewHolder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(childViewHolder.layoutListener);
                }
                childViewHolder.layoutContentChild.getViewTreeObserver().addOnGlobalLayoutListener(childViewHolder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Replaced by a later bind: removed from the attached row's observer.
                        if (childViewHolder.layoutListener != this) {
                            childViewHolder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        // Reads isExpandedParent of the chatMessage captured by this bind. The
                        // identity check above stops a listener from an earlier bind from writing
                        // this row's label.
                        if (childViewHolder.layoutContentChild.getHeight() >= maxHeight) {
                            childViewHolder.tvShowMoreChild.setText(chatMessage.isExpandedParent() ? MSTResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), AppResources.StringResources.show_less) : MSTResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), AppResources.StringResources.show_more));
                            childViewHolder.tvShowMoreChild.setVisibility(View.VISIBLE);
                        } else {
                            childViewHolder.tvShowMoreChild.setVisibility(View.GONE);
                        }
                    }
                });
                // The avatar loads only when the reply has a user; otherwise imgUserReply is left
                // as it was.
                if (chatMessage.getUser() != null) {
                    ErrorUtils.displayImage(childViewHolder.imgUserReply, imageLoaderSpice, chatMessage.getUser().getAvatar());
                }
                childViewHolder.tvNameReply.setText(chatMessage.getName());
                boolean isMention = ChatHelper.checkHaveUser(chatMessage.getMentionRes());
                // Replies use their own backgrounds: the mention drawable for a mention or
                // importance, the chat_bgr_reply color for other users, and the
                // chat_reply_my_message drawable for the signed-in user.
                if (isMention || chatMessage.isImportance()) {
                    childViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.chat_reply_my_mention));
                } else {
                    if (!chatMessage.getUserId().equals(UserSession.getUserId())) {
                        childViewHolder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(childViewHolder.layoutMessageReply.getContext(), AppResources.ResColor.chat_bgr_reply));
                    } else {
                        childViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.chat_reply_my_message));
                    }
                }
                // Same reset and icon priority as the parent row: user mention, importance with
                // its label, channel, team, else hidden.
                childViewHolder.imgMentionReply.setVisibility(View.VISIBLE);
                childViewHolder.tvImportanceChild.setVisibility(View.GONE);
                if (isMention) {
                    childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.mention_user));
                } else if (chatMessage.isImportance()) {
                    childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.ic_importance_thread));
                    childViewHolder.tvImportanceChild.setVisibility(View.VISIBLE);
                } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "channel")) {
                    childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.mention_channel));
                } else if (ChatHelper.checkHaveOtherType(chatMessage.getMentionRes(), "team")) {
                    childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), AppResources.ResDrawable.ic_mention_team_thread_mode));
                } else {
                    childViewHolder.imgMentionReply.setVisibility(View.GONE);
                }
                // Same rule as the parent: files are shown only for a non-empty attachment list.
                if (chatMessage.getAttachmentRes() != null && !chatMessage.getAttachmentRes().isEmpty()) {
                    childViewHolder.layoutFilesChild.setVisibility(View.VISIBLE);
                    addFile(childViewHolder.layoutFilesChild, chatMessage.getAttachmentRes());
                } else {
                    childViewHolder.layoutFilesChild.setVisibility(View.GONE);
                }
                // Hides the strip when there are no reactions.
                addReaction(childViewHolder.layoutReactionsChild, chatMessage.getReactionRes());
            } else {
                // A deleted reply keeps only the placeholder visible.
                childViewHolder.layoutMessageReply.setVisibility(View.GONE);
                childViewHolder.layoutDeletedChild.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the reaction strip: one inflated row per reaction, showing its count and icon. Old
     * rows are cleared only in the non-empty branch; a null or empty list just hides the strip.
     */
    private void addReaction(LinearLayout layoutReaction, List<MessageReaction> reactions) {
        if (reactions != null && !reactions.isEmpty()) {
            layoutReaction.removeAllViews();
            layoutReaction.setVisibility(View.VISIBLE);
            for (MessageReaction reaction : reactions) {
                LayoutInflater layoutInflater = (LayoutInflater) layoutReaction.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layoutView = (LinearLayout) layoutInflater.inflate(AppResources.LayoutRes.layout_reactions, null);
                ImageView imgReaction = layoutView.findViewById(AppResources.ResId.img_reaction);
                TextView tvCount = layoutView.findViewById(AppResources.ResId.tv_count_reaction);
                tvCount.setText(reaction.getCount());
                // getReactionIcon returns -1 for a type it does not know. The row then keeps the
                // image from its layout.
                if (ChatHelper.getReactionIcon(reaction.getReactionType()) != -1)
                    imgReaction.setImageResource(ChatHelper.getReactionIcon(reaction.getReactionType()));
                layoutReaction.addView(layoutView);
            }
        } else {
            layoutReaction.setVisibility(View.GONE);
        }
    }


    /**
     * One parent row plus one row per reply. For example, 3 replies give 4 items, and an empty
     * list still shows the parent.
     */
    @Override
    public int getItemCount() {
        return listReplyMessages.size() + 1;
    }

    /**
     * Clears the container and adds one row per attachment, skipping any with a null type or the
     * code-snippet card type; snippets are reached through the HTML and clickSnippetCode. The type
     * then picks the row: adaptive card as a location image with title, hero card as a place with
     * title, subtitle and image, audio card as a play button with duration, and any other type as
     * a file row.
     */
    private void addFile(LinearLayout layoutFiles, List<AttachmentRes> studiedAttachmentRes) {
        layoutFiles.removeAllViews();
        for (int i = 0; i < studiedAttachmentRes.size(); i++) {
            final AttachmentRes attachmentRes = studiedAttachmentRes.get(i);
            if (attachmentRes.getType() != null && !attachmentRes.getType().equals("application/vnd.microsoft.card.codesnippet")) {
                final AttachmentContent attachmentContent = attachmentRes.getContent();
                LayoutInflater layoutInflater = (LayoutInflater) layoutFiles.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layoutView;
                // Image width is the screen width minus dimen_40. For example, a width of 1080 and
                // a dimension of 120 give 960. Image heights are scaled from it below.
                final int marginRight = (int) (screenWith - layoutFiles.getContext().getResources().getDimension(AppResources.ResDimen.dimen_40));
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                if (attachmentRes.getType().equals("application/vnd.microsoft.card.adaptive")) {
                    layoutView = (LinearLayout) layoutInflater.inflate(AppResources.LayoutRes.layout_location_chat, null);
                    ImageView imgLocation = layoutView.findViewById(AppResources.ResId.img_location);
                    TextView tvShortName = layoutView.findViewById(AppResources.ResId.tv_short_name);
                    TextView tvFullName = layoutView.findViewById(AppResources.ResId.tv_full_name);
                    if (attachmentContent != null) {
                        // A body with no elements skips this attachment entirely, so no row is
                        // added for it.
                        List<CardElement> listChild = attachmentContent.getBodyObject();
                        if (listChild == null || listChild.isEmpty()) {
                            continue;
                        }
                        CardElement locationImage = null, locationTitle = null;
                        // Type matching ignores case. If the body has several images or
                        // textblocks, the last of each wins.
                        for (CardElement cardElement : listChild) {
                            if (cardElement.getType().toLowerCase().equals("image")) {
                                locationImage = cardElement;
                            } else if (cardElement.getType().toLowerCase().equals("textblock")) {
                                locationTitle = cardElement;
                            }
                        }
                        final CardElement finalLocationImage = locationImage;
                        if (finalLocationImage != null) {
                            String urlDecode = attachmentContent.getUrlDecode(finalLocationImage.getUrl());
                            if (!TextUtils.isEmpty(urlDecode)) {
                                String[] photoScale = attachmentContent.getScalePhoto(urlDecode);
                                if (photoScale != null) {
                                    // photoScale holds width then height as strings, and the
                                    // height is scaled to the computed width. For example, width
                                    // 960 with scale {"400","300"} gives 960 * 300 / 400 = 720;
                                    // integer division truncates any fraction.
                                    int heightNew = marginRight * Integer.valueOf(photoScale[1]) / Integer.valueOf(photoScale[0]);
                                    imgLocation.setLayoutParams(new LinearLayout.LayoutParams(marginRight, heightNew));
                                }
                                // Glide loads the decoded url with centerCrop into the view just
                                // resized.
                                Glide.with(imgLocation.getContext()).load(urlDecode).apply(requestOptions).into(imgLocation);
                            }
                        }
                        // With a title, the full-name text shows it and the short-name text hides;
                        // without one, both keep the layout's defaults.
                        if (locationTitle != null) {
                            tvFullName.setText(locationTitle.getText());
                            tvShortName.setVisibility(View.GONE);
                        }
                        layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalLocationImage != null) {
                                    // Coordinates come from the image's select-action url. A null
                                    // result skips openMap.
                                    double[] aLatLng = attachmentContent.getLocationMap(finalLocationImage.getSelectAction().getUrl());
                                    if (iOnClickItemChat != null && aLatLng != null)
                                        iOnClickItemChat.openMap(aLatLng);
                                }
                            }
                        });
                    }
                } else if (attachmentRes.getType().equals("application/vnd.microsoft.card.hero")) {
                    layoutView = (LinearLayout) layoutInflater.inflate(AppResources.LayoutRes.layout_location_chat, null);
                    ImageView imgLocation = layoutView.findViewById(AppResources.ResId.img_location);
                    TextView tvShortName = layoutView.findViewById(AppResources.ResId.tv_short_name);
                    TextView tvFullName = layoutView.findViewById(AppResources.ResId.tv_full_name);
                    if (attachmentContent != null) {
                        // Title and subtitle fill the two text views directly, unlike the adaptive
                        // card, which reads them from body elements.
                        tvFullName.setText(attachmentContent.getTitle());
                        tvShortName.setText(attachmentContent.getSubTitle());
                        // The place image is sized and loaded only when the place url is
                        // non-empty.
                        if (!TextUtils.isEmpty(attachmentContent.getUrlPlace())) {
                            String[] photoScale = attachmentContent.getScalePhotoPlace();
                            if (photoScale != null) {
                                int heightNew = marginRight * Integer.valueOf(photoScale[1]) / Integer.valueOf(photoScale[0]);
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(marginRight, heightNew));
                            } else {
                                // No scale given: fall back to a 16:9 image
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(marginRight, (int) (marginRight * 0.5625)));
                            }
                            Glide.with(imgLocation.getContext()).load(attachmentContent.getUrlPlace()).apply(requestOptions).into(imgLocation);
                        }
                        layoutView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Coordinates come from the content's place data. A null result
                                // skips openMap.
                                double[] aLatLng = attachmentContent.getLocationPlace();
                                if (iOnClickItemChat != null && aLatLng != null) {
                                    iOnClickItemChat.openMap(aLatLng);
                                }
                            }
                        });
                    }
                } else if (attachmentRes.getType().equals("application/vnd.microsoft.card.audio")) {
                    // The duration text comes from the attachment content. The play button
                    // forwards the whole attachment to playAudio.
                    layoutView = (LinearLayout) layoutInflater.inflate(AppResources.LayoutRes.layout_audio_chat, null);
                    TextView tvTime = layoutView.findViewById(AppResources.ResId.tv_duration);
                    Button btnPlay = layoutView.findViewById(AppResources.ResId.btn_play);
                    tvTime.setText(attachmentContent.getDurationAudio());
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iOnClickItemChat != null) {
                                iOnClickItemChat.playAudio(attachmentRes);
                            }
                        }
                    });
                } else {
                    // Default row for all other types: a file icon and name, and a tap forwards
                    // the attachment to clickFile.
                    layoutView = (LinearLayout) layoutInflater.inflate(AppResources.LayoutRes.layout_file, null);
                    ImageView imgDrawable = layoutView.findViewById(AppResources.ResId.img_file);
                    TextView tvName = layoutView.findViewById(AppResources.ResId.tv_name_file);
                    // FileIconUtils picks the icon from the file name, using the application set
                    // by setApplication.
                    imgDrawable.setImageResource(FileIconUtils.geResourceId(attachmentRes.getName(), application));
                    tvName.setText(attachmentRes.getName());
                    layoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (iOnClickItemChat != null) {
                                iOnClickItemChat.clickFile(attachmentRes);
                            }
                        }
                    });
                }
                // Every attachment that passes the type check gets a row here, except an adaptive
                // card whose body is empty. An adaptive or hero card with null content still adds
                // a row showing the layout's defaults.
                layoutFiles.addView(layoutView);
            }
        }
    }

    /**
     * Builds a temporary reply from the user's input. Only typeMessage 1 is handled; any other
     * value returns null and records nothing. The text is the encrypted display text. If
     * encryption throws, the stack trace is printed, setText is skipped, and the message is still
     * returned.
     */
    public ChatMessage createTempMessage(ChatDisplaySettings chatDisplaySettings, int typeMessage) {
        ChatMessage chatMessage = null;
        switch (typeMessage) {
            case 1: {
                chatMessage = new ChatMessage();
                try {
                    chatMessage.setText(EncryptUtils.encryptJN(chatDisplaySettings.getMessShow()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        if (chatMessage != null) {
            // Marked as a temporary message that is still being sent
            chatMessage.type = 999;
            // Author fields come from UserSession, so the reply shows as the signed-in user's.
            // Bind reads the 999 type to show sending in place of a date.
            chatMessage.isMe = true;
            chatMessage.setFirstName(UserSession.getUser().firstname);
            chatMessage.setLastName(UserSession.getUser().lastname);
            chatMessage.setUser(UserSession.getUser());
            chatMessage.setUserId(UserSession.getUserId());
            // Creation time in whole seconds since the epoch, stored as a string. The int cast
            // holds only while the seconds fit in an int.
            chatMessage.created = String.valueOf((int) (System.currentTimeMillis() / 1000));
            // Pre-decrement: the first call gives "-1" and the second "-2". The same id keys
            // listTemp.
            chatMessage.id = String.valueOf(--startTemp);
            listTemp.put(chatMessage.id, chatDisplaySettings);
        }
        return chatMessage;
    }

    /**
     * Removes the temporary reply with the message's id from the list and notifies position + 1,
     * the adapter position just past the parent row. An id not in the list is ignored.
     */
    public void reSendTemp(ChatMessage chatMessage) {
        int position = getPositionTemp(listReplyMessages, chatMessage.getId());
        if (position != NO_POSITION) {
            listReplyMessages.remove(position);
            notifyItemRemoved(position + 1);
        }
    }


    /**
     * Replaces the temporary reply found by the old message's id with the server message in the
     * same slot. For example, list index 2 refreshes adapter position 3.
     */
    public void updateMessTempSuccess(ChatMessage newMessage, Attachment oldMessage) {
        int position = getPositionTemp(listReplyMessages, oldMessage.getId());
        if (position != NO_POSITION) {
            listReplyMessages.set(position, newMessage);
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Marks the temporary reply as failed with type 9999. Bind then shows send failed, and a tap
     * on the row calls reSendTemp on the listener.
     */
    public void updateMessTempFail(Attachment chatMessage) {
        int position = getPositionTemp(listReplyMessages, chatMessage.getId());
        if (position != NO_POSITION) {
            listReplyMessages.get(position).setType(9999);
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Linear search returning the first list index whose id equals id, or NO_POSITION. The result
     * is a list index, so callers add 1 to get the adapter position.
     */
    private int getPositionTemp(List<ChatMessage> listReplyMessages, String id) {
        for (int i = 0; i < listReplyMessages.size(); i++) {
            if (listReplyMessages.get(i).getId().equals(id)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Needed by addFile for file icons; set it before rows with file attachments are bound.
     */
    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    /**
     * Loader passed to ErrorUtils.displayImage for every avatar.
     */
    public void setImageLoader(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    /**
     * Set or replace the action listener. Handlers read the field when they fire, so the new
     * listener applies to rows already built.
     */
    public void setInterface(ThreadReplyAdapterListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }

    /**
     * Stored for addFile's image width; set it before rows with location or place attachments are
     * bound.
     */
    public void setWidthScreen(int widthScreen) {
        this.screenWith = widthScreen;
    }

    /**
     * Takes effect on the next bind of position 0, so the caller needs to notify that row.
     */
    public void setCanShowPreviousReply(boolean canShowPreviousReply) {
        this.canShowPreviousReply = canShowPreviousReply;
    }

    /**
     * Read by onBindViewHolder for position 0 to show or hide the show-previous row.
     */
    public boolean isCanShowPreviousReply() {
        return canShowPreviousReply;
    }
}

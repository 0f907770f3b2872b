/*
 * Shows one message's reply thread, lets the user post replies to it and keeps the list current by
 * polling. onViewReady loads the thread through the presenter, whose callbacks format replies to
 * HTML, merge them into listReplyMessages and start a polling runnable that fires every five
 * seconds; onResume and onPause restart and stop that runnable. listReplyMessages is handed to the
 * adapter and messageReplyMap indexes the same replies by id, so inserts and replacements update
 * both, and adapter positions sit one above list indices. Sending shows a temporary reply at once
 * and swaps it for the server's copy on success, while the isPollingGetData, isStartRetry and
 * canLoadMore flags keep polls, retries and older-reply loads from overlapping.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.task.HtmlFormatCallbacks;
import jp.selrerex.common.res.R;
import jp.selrerex.msteam.dialogs.MSTMessageOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.MSTResourceUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageTextConverter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.adapter.ThreadReplyChatAdapter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionItem;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

/**
 * Serves as the presenter's view and as listener for the input bar, the reply adapter and the
 * mention dialog.
 */
public class MSTThreadReplyChatActivity extends MSTBaseChatActivity<MSTThreadReplyChatContract.View, MSTThreadReplyChatContract.Presenter>
        implements  MSTSelectionMentionDialog.MentionSelectionListener,
                    MSTInputView.InputListener,
                    ThreadReplyChatAdapter.ThreadReplyAdapterListener,
                    MSTThreadReplyChatContract.View {

    /**
     * Intent extra key for the parent message; start writes it and onViewReady reads it back along
     * with the channel name and chat id extras.
     */
    public static final String KEY_MESSAGE_REPLY = "KEY_MESSAGE_REPLY";

    @BindView(R.id.mstInputView)
    MSTInputView mstInputView;

    @BindView(R.id.tvTeamChannel)
    TextView tvTeamChannel;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.rvThreadReply)
    RecyclerView rvThreadReply;

    /**
     * initPresenter returns this injected instance.
     */
    @Inject
    MSTThreadReplyChatPresenter presenter;
    /**
     * Parent message of the thread: its id keys full loads and sends, its chat id keys polling
     * requests.
     */
    private Attachment mstMessage;
    private String strTeamChannel;
    /**
     * Replies with the oldest at index 0, since older pages are inserted at the front and polled
     * replies appended at the end.
     */
    private List<ChatMessage> listReplyMessages = new ArrayList<>();
    private ThreadReplyChatAdapter threadReplyChatAdapter;
    private ImageLoader imageLoaderSpice;
    /**
     * Set when the polling runnable sends a request and cleared by the polling, update and
     * load-more-failure callbacks; a tick that finds it set sends nothing.
     */
    private boolean isPollingGetData;
    /**
     * True while a delayed retry from a failure callback is pending, so the polling runnable holds
     * off.
     */
    private boolean isStartRetry;
    /**
     * Last result of the scroll listener's bottom check; new polled replies auto-scroll only when
     * it is true.
     */
    private boolean isLastItemState;
    /**
     * False while an older-replies request is running; onClickShowPrevious ignores taps until a
     * load-more callback sets it back.
     */
    private boolean canLoadMore = true;
    /**
     * Message id to the object held in listReplyMessages, used to find, compare and replace
     * replies that arrive again; temporary messages stay under their temporary id until
     * sendMessageSuccess re-keys them.
     */
    private HashMap<String, ChatMessage> messageReplyMap = new HashMap<>();
    private PreCachingLayoutManager layoutManager;
    private int chatId;
    /**
     * Delay between polling ticks, in milliseconds.
     */
    private final int POLLING_TIME = 5000;
    /**
     * Polling and retry run on separate handlers so each can be cleared on its own; onPause clears
     * both.
     */
    private Handler handler = new Handler();
    private Handler handlerRetry = new Handler();
    private List<ChatUser> listUserMention = new ArrayList<>();
    /**
     * Set while paused by disableHandler; load callbacks start polling only when it is false, and
     * enableHandler reposts only when it is true.
     */
    private boolean isStopHandler;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_thread_reply_chat;
    }

    @Override
    protected MSTThreadReplyChatContract.Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        Bundle args = getIntent().getExtras();
        if (args != null) {
            mstMessage = (Attachment) args.getSerializable(KEY_MESSAGE_REPLY);
            strTeamChannel = args.getString("MST_TEAM_CHANNEL_NAME");
            chatId = args.getInt("MST_TEAM_CHAT_ID");
        }

        imageLoaderSpice = ImageLoader.getInstance(this);
        imageLoaderSpice.setSpiceManager(spiceManager);

        // The adapter gets the same list instance and the parent message; the screen width read
        // below is passed on after.
        threadReplyChatAdapter = new ThreadReplyChatAdapter(listReplyMessages, mstMessage);
        threadReplyChatAdapter.setImageLoader(imageLoaderSpice);
        threadReplyChatAdapter.setInterface(this);
        threadReplyChatAdapter.setApplication(getSelrerexApplication());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        threadReplyChatAdapter.setWidthScreen(metrics.widthPixels);

        layoutManager = new PreCachingLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps the newest replies at the bottom when the thread is shorter
        // than the screen.
        layoutManager.setStackFromEnd(true);
        rvThreadReply.setLayoutManager(layoutManager);
        rvThreadReply.setAdapter(threadReplyChatAdapter);
        tvTeamChannel.setText(strTeamChannel);

        // First full load with the polling flag false; this dereferences mstMessage, so start must
        // have put the KEY_MESSAGE_REPLY extra.
        presenter.getDetailConversationData(mstMessage.getId(), false);

        swipeLayout.setEnabled(true);
        // The spinner runs until a load callback stops it; those callbacks also disable the layout
        // afterwards.
        swipeLayout.setRefreshing(true);

        rvThreadReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Because adapter positions are one above list indices, the last reply sits at
                // position size, e.g. with 4 replies the bottom row is position 4; refreshed on
                // every scroll.
                isLastItemState = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == listReplyMessages.size();
            }
        });

        mstInputView.setInterface(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume isStopHandler is still false, so nothing is posted here and polling
        // starts from the first load callback; after a pause this reposts the runnable.
        enableHandler();
    }

    @Override
    protected void onPause() {
        // Stops polling and any pending retry; stopHandlerRetry also resets timeRetry.
        disableHandler();
        stopHandlerRetry();
        super.onPause();
    }

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }

    /**
     * Each tick reposts itself after POLLING_TIME whether or not it sent a request, so polling
     * runs until the handler is cleared.
     */
    private Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            // A suspended app stops the chain without reposting; it only restarts through
            // enableHandler on a later resume.
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }

            if (!isPollingGetData && !isStartRetry) {
                isPollingGetData = true;
                // With a sent reply held, asks only for messages after its id with the argument
                // "1"; otherwise refetches the whole thread with the polling flag true.
                if (listReplyMessages.size() != 0 && getMessPolling() != null) {
                    presenter.getDetailConversationDetailPolling(mstMessage.getChatId(), getMessPolling().getId(), "1");
                } else {
                    presenter.getDetailConversationData(mstMessage.getId(), true);
                }
            }
            handler.postDelayed(runnablePolling, POLLING_TIME);
        }
    };

    /**
     * Finds the newest message that is neither a temporary nor a failed send.
     *
     * @return ChatMessage
     */
    private ChatMessage getMessPolling() {
        // Returns null for an empty list or one holding only the skipped types 9999 and 999, and
        // the polling runnable then falls back to a full reload.
        for (int i = listReplyMessages.size() - 1; i >= 0; i--) {
            int typeMess = listReplyMessages.get(i).getType();
            if (typeMess != 9999 &&
                    typeMess != 999) {
                return listReplyMessages.get(i);
            }
        }
        return null;
    }

    private void sendMessage(final int type, final String chatId,
                             final String text,
                             final String file_id,
                             final String meta_id,
                             final String longitude,
                             final String latitude,
                             final String id,
                             final String type_user,
                             final String name,
                             final ChatMessage tempMessage) {
        // Shows the temporary reply before sending: it is HTML-formatted, appended and announced
        // at adapter position size, so with 3 held replies it lands at index 3 and position 4,
        // then scrolled to and sent with the formatting flag true.
        final List<ChatMessage> listOneMessage = getListMessage(tempMessage);
        replaceStrInListToHtmlFormat(listOneMessage, new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> listMessages) {
                ChatMessage tempMessHtml = listMessages.get(0);
                listReplyMessages.add(tempMessHtml);
                threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size(), 1);
                rvThreadReply.scrollToPosition(listReplyMessages.size());

                sendMessage(true, type, chatId, text, file_id, meta_id, longitude, latitude, id, type_user, name, tempMessage);
            }
        });
    }

    private void sendMessage(boolean isNeedReplaceHtmlFormat, final int type, final String chatId,
                             final String text,
                             final String file_id,
                             final String meta_id,
                             final String longitude,
                             final String latitude,
                             final String id,
                             final String type_user,
                             final String name,
                             final Attachment tempMessage) {
        // isNeedReplaceHtmlFormat false sends an options JSON with encrypted set to "0"; true, as
        // passed by the overload above, sends null options. The parent message's id goes along as
        // the final argument.
        String paramOptions = null;
        if (!isNeedReplaceHtmlFormat) {
            paramOptions = "{\"encrypted\":\"0\"}";
        }
        presenter.sendMessage(paramOptions, type, chatId, text, file_id, meta_id, longitude, latitude,
                tempMessage, id, type_user, name, mstMessage.getId());
    }

    @Override
    public void reSendTemp(final ChatMessage tempMess, final ChatDisplaySettings messageChatSetting) {
        showResendDialog(new ResendMessageListener() {
            @Override
            public void resendMessage() {
                // After the user confirms, the adapter takes the failed copy back, its type
                // becomes 999 so getMessPolling skips it, and the normal send path appends it
                // again at the end and resends the same text, mention ids, types and display name.
                threadReplyChatAdapter.reSendTemp(tempMess);
                tempMess.setType(999);
                sendMessage(1, String.valueOf(chatId), messageChatSetting.getMessSend(),
                        null, null, null, null, messageChatSetting.getIds(), messageChatSetting.getTypes(),
                        messageChatSetting.getDisplayName(), tempMess);
            }
        });
    }

    public List<ChatMessage> getListMessage(ChatMessage tempMess) {
        // Wraps one message in a fresh list because replaceStrInListToHtmlFormat takes a list.
        List<ChatMessage> listData = new ArrayList<>();
        listData.add(tempMess);
        return listData;
    }

    private void updateDataAfterHaveNewMessagesReply(List<ChatMessage> listDataMessage) {
        // Handles a poll that brought newer replies; the batch is reversed in place first, so it
        // is appended in the reverse of the order received.
        Collections.reverse(listDataMessage);
        for (ChatMessage entityUserMessage : listDataMessage) {
            String idMessage = entityUserMessage.getId();
            // An id already held, such as an earlier copy of the same reply, is removed from the
            // list and from the adapter at its index plus one before the map points at the new
            // object.
            if (messageReplyMap.containsKey(idMessage)) {
                int index = listReplyMessages.indexOf(messageReplyMap.get(idMessage));
                listReplyMessages.remove(messageReplyMap.get(idMessage));
                threadReplyChatAdapter.notifyItemRemoved(index + 1);
            }
            messageReplyMap.put(idMessage, entityUserMessage);
        }

        replaceStrInListToHtmlFormat(listDataMessage, new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> listMessages) {
                int sizeDataEntity = listMessages.size();
                listReplyMessages.addAll(listMessages);
                // For 5 held replies and 2 new ones the list grows to 7, and insertion starts at 7
                // + 1 - 2 = 6, covering adapter positions 6 and 7.
                threadReplyChatAdapter.notifyItemRangeInserted(listReplyMessages.size() + 1 - sizeDataEntity, sizeDataEntity);
                // Auto-scrolls only if the user was already at the bottom, leaving older replies
                // in view otherwise; isPollingGetData is cleared last so the next tick may poll.
                if (isLastItemState) {
                    layoutManager.scrollToPosition(listReplyMessages.size());
                }
                isPollingGetData = false;
            }
        });
    }

    public static void start(Context context, Attachment mstMessage, String strTeamChannel, int chatId) {
        // Extra keys must match those read in onViewReady; a missing chat id reads back there as
        // 0.
        Intent intent = new Intent(context, MSTThreadReplyChatActivity.class);
        intent.putExtra(MSTThreadReplyChatActivity.KEY_MESSAGE_REPLY, mstMessage);
        intent.putExtra("MST_TEAM_CHANNEL_NAME", strTeamChannel);
        intent.putExtra("MST_TEAM_CHAT_ID", chatId);
        context.startActivity(intent);
    }

    @Override
    public void addMention() {
        // The dialog gets the chat id and the users cached by setListUserMention, and returns its
        // picks through selectedMention.
        MSTSelectionMentionDialog mMentionDialog = MSTSelectionMentionDialog.newInstance(chatId);
        mMentionDialog.setInterface(this);
        mMentionDialog.setData(listUserMention);
        mMentionDialog.show(getSupportFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void clickMention(String strId) {
        // Only ids containing "user" open a profile; "-user" is stripped, so "42-user" becomes
        // "42". A cached ChatUser is passed whole, otherwise the bare id and chat id go to the
        // profile screen.
        if (strId.contains("user")) {
            strId = strId.replace("-user", "");
            Intent intent = new Intent(this, MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser chatUser = findUserMention(strId);
            if (chatUser != null) {
                bundle.putSerializable("MST_USER_KEY", chatUser);
            } else {
                bundle.putString("MST_USER_ID", strId);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Find the user from the mention list by user Id
     *
     * @param strId UserId from message type Mention
     * @return ChatUser
     */
    private ChatUser findUserMention(String strId) {
        for (ChatUser chatUser : listUserMention) {
            // Compares numerically, so strId must parse as an int or Integer.parseInt throws
            // NumberFormatException; null when no cached user matches.
            if (chatUser.getId() == Integer.parseInt(strId)) {
                return chatUser;
            }
        }
        return null;
    }

    @Override
    public void clickLocation() {

    }

    @Override
    public void clickCamera() {

    }

    @Override
    public void clickGallery() {

    }

    @Override
    public void clickAttach() {

    }

    @Override
    public void clickFile(AttachmentRes fileRes) {
        openSpecificFile(fileRes);
    }

    @Override
    public void clickSound() {

    }

    @Override
    public void clickIcon() {

    }

    @Override
    public void clickMore() {

    }

    @Override
    public void sendMessage(String text, List<MSTMentionItem> listMentionItem) {
        // Entry from the input view: the converter turns the text and mention items into display
        // settings carrying the send text, mention ids and types and display name.
        ChatDisplaySettings messageChatSetting = MessageTextConverter.convertStringMessage(text, listMentionItem);
        sendMessageDefault(messageChatSetting);
    }

    private void sendMessageDefault(ChatDisplaySettings messageChatSetting) {
        // Type 1 goes to both the temporary message and the send request; mapping the temporary id
        // lets sendMessageSuccess remove it once the server id is known.
        final ChatMessage tempMessage = threadReplyChatAdapter.createTempMessage(messageChatSetting, 1);
        messageReplyMap.put(tempMessage.getId(), tempMessage);
        sendMessage(1, String.valueOf(chatId), messageChatSetting.getMessSend(),
                null, null, null, null, messageChatSetting.getIds(), messageChatSetting.getTypes(),
                messageChatSetting.getDisplayName(), tempMessage);
    }

    private void stopHandlerRetry() {
        // Drops any pending retry and resets timeRetry, so a failure callback arriving afterwards
        // takes the no-retry branch.
        isStartRetry = false;
        timeRetry = 0;
        if (handlerRetry != null) {
            handlerRetry.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClickShowPrevious() {
        // Skips with no replies, an empty child list on the oldest reply or a load already
        // running; otherwise locks canLoadMore, shows the spinner and requests a load-more page
        // keyed by the oldest reply's getFirstOfChild value.
        if (listReplyMessages.size() == 0 || listReplyMessages.get(0).getChildListText().isEmpty() || !canLoadMore) {
            return;
        }
        canLoadMore = false;
        swipeLayout.setRefreshing(true);
        presenter.getDetailConversationLoadMore(listReplyMessages.get(0).getFirstOfChild());
    }

    // Call back get detail reply message completed
    @Override
    public void onGetThreadReplyMessagesSuccess(MSTChat mstChat) {
        // Cleared here because this may be the answer to a scheduled retry.
        isStartRetry = false;
        // Replies are reversed, formatted, indexed by id and inserted at the front with a full
        // redraw; with none, the adapter hides the previous-replies control and only row 0, above
        // the replies, is redrawn. Both branches stop and disable the spinner and, unless paused,
        // restart polling.
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            Collections.reverse(mstChat.getMessages());
            replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {
                @Override
                public void onSuccess(List<ChatMessage> listMessages) {
                    for (ChatMessage tempMess : listMessages) {
                        messageReplyMap.put(tempMess.getId(), tempMess);
                    }
                    listReplyMessages.addAll(0, listMessages);
                    threadReplyChatAdapter.setCanShowPreviousReply(true);
                    threadReplyChatAdapter.notifyDataSetChanged();

                    if (swipeLayout != null && swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(false);
                    }
                    if (!isStopHandler) {
                        // Removing before posting keeps a single polling chain even if one is
                        // already queued.
                        handler.removeCallbacks(runnablePolling);
                        handler.post(runnablePolling);
                    }
                }
            });
        } else {
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);

            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            if (!isStopHandler) {
                handler.removeCallbacks(runnablePolling);
                handler.post(runnablePolling);
            }
        }
    }

    @Override
    public void onGetThreadReplyMessagesFailure() {
        // A positive timeRetry schedules one retry of the full load after that many seconds, e.g.
        // 3 gives 3000 ms, and isStartRetry holds polling off until then; with zero, the spinner
        // stops and polling starts as on success.
        if (timeRetry > 0) {
            isStartRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isStartRetry = false;
                    // Zeroed before the request, so a second failure takes the no-retry branch
                    // unless timeRetry is raised again.
                    timeRetry = 0;
                    presenter.getDetailConversationData(mstMessage.getId(), false);
                }
            }, timeRetry * 1000);
        } else {
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
            if (!isStopHandler) {
                handler.removeCallbacks(runnablePolling);
                handler.post(runnablePolling);
            }
        }
    }

    // Call Back load more Reply Message Complete
    @Override
    public void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat mstChat) {
        isStartRetry = false;
        // An empty page hides the previous-replies control and unlocks canLoadMore; otherwise each
        // reply is indexed by id before formatting, then the page is inserted at the front with a
        // full redraw.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            threadReplyChatAdapter.setCanShowPreviousReply(false);
            threadReplyChatAdapter.notifyItemChanged(0);
            canLoadMore = true;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
        } else {
            List<ChatMessage> listDataMessage = mstChat.getMessages();
            Collections.reverse(listDataMessage);
            for (ChatMessage entityUserMessage : listDataMessage) {
                String idMessage = entityUserMessage.getId();
                messageReplyMap.put(idMessage, entityUserMessage);
            }

            replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {
                @Override
                public void onSuccess(List<ChatMessage> listMessages) {
                    listReplyMessages.addAll(0, listMessages);
                    threadReplyChatAdapter.setCanShowPreviousReply(true);
                    threadReplyChatAdapter.notifyDataSetChanged();
                    canLoadMore = true;

                    if (swipeLayout != null && swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(false);
                    }
                }
            });
        }
    }

    @Override
    public void onGetThreadReplyMessagesLoadMoreFailure() {
        if (timeRetry > 0) {
            isStartRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isStartRetry = false;
                    timeRetry = 0;
                    // The retry re-reads the oldest reply when it fires, not when it was
                    // scheduled.
                    presenter.getDetailConversationLoadMore(listReplyMessages.get(0).getFirstOfChild());
                }
            }, timeRetry * 1000);
        } else {
            // The final failure also clears the polling flag and unlocks canLoadMore so the user
            // can tap again.
            isPollingGetData = false;
            canLoadMore = true;
            if (swipeLayout == null) {
                return;
            }

            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
                swipeLayout.setEnabled(false);
            }
        }
    }

    // Update NewMessage Polling till time complete
    @Override
    public void onUpdateThreadReplyMessagesSuccess(MSTChat mstChat) {
        // An empty result just clears the polling flag and stops the spinner, leaving the swipe
        // layout's enabled state as it was.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isPollingGetData = false;
            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }

        replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> listMessages) {
                // With no replies held the result is taken as is; otherwise each reply is matched
                // by id: unchanged ones are skipped, changed ones replace the old object in place
                // and redraw index plus one, and unknown ids are collected for appending.
                if (listReplyMessages.isEmpty()) {
                    listReplyMessages.addAll(listMessages);
                    threadReplyChatAdapter.notifyDataSetChanged();
                    for (ChatMessage user : listMessages) {
                        messageReplyMap.put(user.getId(), user);
                    }
                } else {
                    List<ChatMessage> listAddItem = new ArrayList<>();
                    for (ChatMessage entityUserMessage : listMessages) {
                        String idMessage = entityUserMessage.getId();
                        if (messageReplyMap.containsKey(idMessage)) {
                            // toString is the equality test, so whatever ChatMessage.toString
                            // includes decides whether an edit is noticed.
                            if (messageReplyMap.get(idMessage).toString().equals(entityUserMessage.toString())) {
                                continue;
                            }
                            int index = listReplyMessages.indexOf(messageReplyMap.get(idMessage));
                            listReplyMessages.set(index, entityUserMessage);
                            threadReplyChatAdapter.notifyItemChanged(index + 1);
                        } else {
                            listAddItem.add(entityUserMessage);
                        }
                        messageReplyMap.put(entityUserMessage.getId(), entityUserMessage);
                    }
                    // For 6 held replies and 2 unknown ones the list grows to 8 and insertion
                    // starts at 8 + 1 - 2 = 7, covering positions 7 and 8.
                    if (listAddItem.size() > 0) {
                        listReplyMessages.addAll(listAddItem);
                        // Called only when this poll brought replies with unknown ids, which are
                        // appended at the end, after the parent row.
                        threadReplyChatAdapter.notifyItemRangeInserted(
                                listReplyMessages.size() + 1 - listAddItem.size(), listAddItem.size());
                    }
                }
                isPollingGetData = false;
                if (swipeLayout != null && swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onGetNewMessagesReplyPollingSuccess(MSTChat mstChat) {
        // An empty poll triggers a full reload with the polling flag true, and isPollingGetData
        // stays set until that reload's callback clears it; a non-empty one is merged by
        // updateDataAfterHaveNewMessagesReply.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            presenter.getDetailConversationData(mstMessage.getId(), true);
        } else {
            updateDataAfterHaveNewMessagesReply(mstChat.getMessages());
        }
    }

    @Override
    public void onUpdateThreadReplyMessagesFailure() {
        // Resets timeRetry, stops and disables the spinner, and clears the polling flag so the
        // next tick can poll again.
        timeRetry = 0;
        if (swipeLayout == null) {
            return;
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(false);
        }
        isPollingGetData = false;
    }

    @Override
    public void onGetNewMessagesReplyPollingFailure() {
        // Only resets the flags; the next polling tick asks again.
        timeRetry = 0;
        isPollingGetData = false;
    }

    /**
     * @param res File info res
     */
    @Override
    public void openCodeSnippet(AttachmentRes res) {
        Intent intent = new Intent(this, MSTCodeSnippetActivity.class);
        // The attachment is passed under the extra key the snippet screen reads.
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", res);
        startActivity(intent);
    }

    /**
     * Audio playback is not supported here; shows an error alert instead.
     *
     * @param res File info res
     */
    @Override
    public void playAudio(AttachmentRes res) {
        String strTitle = MSTResourceUtils.getString(this, R.string.error);
        String strContent = MSTResourceUtils.getString(this, R.string.an_error_occurred);
        showAlert(strTitle, strContent);
    }

    @Override
    public void openLink(Attachment entityMessage, String url) {
        // Shows the message option dialog for the link instead of opening it at once; its open and
        // copy-link actions then use url.
        fireActionClickItem(entityMessage, url);
    }

    @Override
    public void openMap(double[] location) {
        Intent intent = new Intent(this, LocationActivity.class);
        // location[0] is sent as latitude and location[1] as longitude, so the array needs at
        // least two entries.
        intent.putExtra("latitude", Double.valueOf(location[0]));
        intent.putExtra("longitude", Double.valueOf(location[1]));
        startActivity(intent);
    }

    @Override
    public void clickMore(final Attachment message) {
        MSTMessageOptionDialog mMessageOptionDialog = new MSTMessageOptionDialog(this);
        // Hides the reply option and gives no URL, so the listener's onOpen and onCopyLink receive
        // null.
        mMessageOptionDialog.hideReply();

        mMessageOptionDialog.setMessageOption(message, setOnMessageOptionListener(message, null), null);
    }

    /**
     * Create Listener listen the action click event for option message
     *
     * @param message   Current Message
     * @param strUrlUri Url Clickable link
     * @return MessageOptionListener
     */
    private MSTMessageOptionDialog.MSTMessageOptionListener setOnMessageOptionListener(Attachment message,
                                                                                       final String strUrlUri) {
        return new MSTMessageOptionDialog.MSTMessageOptionListener() {
            @Override
            public void onCopy() {
                // Copies the message text with its HTML markup removed by Html.fromHtml.
                ClipboardHelper.doCopy(MSTThreadReplyChatActivity.this, Html.fromHtml(message.getText()).toString());
            }

            @Override
            public void onOpen() {
                actionClickAbleLink(strUrlUri);
            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onCopyLink() {
                copyLink(strUrlUri);
            }

            @Override
            public void onThread() {

            }

            @Override
            public void onView() {

            }

            @Override
            public void onDelete() {

            }
        };
    }

    /**
     * @param strUrlUri String Url clicked by User
     */
    private void fireActionClickItem(final Attachment entityMessage, final String strUrlUri) {
        MSTMessageOptionDialog mMessageOptionDialog = new MSTMessageOptionDialog(this);
        mMessageOptionDialog.hideReply();

        // The same URL goes to the listener and to the dialog.
        mMessageOptionDialog.setMessageOption(entityMessage, setOnMessageOptionListener(entityMessage, strUrlUri), strUrlUri);
    }

    @Override
    public void selectedMention(List<ChatUser> selectedList) {
        // An empty pick list leaves the input untouched.
        if (selectedList.size() > 0) {
            mstInputView.addListMentionUser(selectedList);
        }
    }

    @Override
    public void sendMessageError(Attachment tempMessage) {
        timeRetry = 0;
        // The temporary message stays in the list; the adapter marks it failed, and reSendTemp can
        // later send it again.
        threadReplyChatAdapter.updateMessTempFail(tempMessage);
    }

    @Override
    public void sendMessageSuccess(MSTSendMessageResponse response, final Attachment tempMessage) {
        final List<ChatMessage> list = getListMessage(response.getMessage_model());
        // The server's message is formatted first; if its id is not yet known, the adapter swaps
        // the temporary row for it and the map is re-keyed from the temporary id to the server id.
        replaceStrInListToHtmlFormat(list, new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> listMessages) {
                ChatMessage tempMessComplete = listMessages.get(0);
                if (messageReplyMap.containsKey(tempMessComplete.getId())) {
                    // A poll has shown the sent reply already: the temporary one goes.
                    threadReplyChatAdapter.reSendTemp((ChatMessage) tempMessage);
                    messageReplyMap.remove(tempMessage.getId());
                    return;
                }
                threadReplyChatAdapter.updateMessTempSuccess(tempMessComplete, tempMessage);
                messageReplyMap.remove(tempMessage.getId());
                messageReplyMap.put(tempMessComplete.getId(), tempMessComplete);
            }
        });
    }

    private void disableHandler() {
        // Setting isStopHandler stops load callbacks from restarting polling while paused; every
        // queued message on the polling handler is cleared.
        isStopHandler = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    private void enableHandler() {
        if (handler == null) {
            handler = new Handler();
        }

        // Reposts only after a disable, so repeated resumes do not queue a second chain here.
        if (isStopHandler) {
            handler.post(runnablePolling);
            isStopHandler = false;
        }
    }

    @Override
    public void setListUserMention(List<ChatUser> data) {
        // Replaces the cached users that the mention dialog and findUserMention read.
        listUserMention.clear();
        listUserMention.addAll(data);
    }
}

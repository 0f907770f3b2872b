/*
 * Shows a chat channel's messages in a RecyclerView that stays pinned to the bottom, keeps them
 * current by polling, and sends new messages by showing a temporary entry first. onViewReady loads
 * the first page, and each successful first-page load starts runnablePolling again. Every 5
 * seconds it asks the presenter for a first page or for messages after the latest non-temporary
 * one, while isCallingGetData and isCallingRetry stop requests from overlapping. Presenter results
 * arrive through the Contract.View callbacks, are HTML-formatted by the host MSTChatActivity, and
 * are merged into listMessages using messagesMap to find messages already shown by id.
 * Pull-to-refresh pages older messages in at the top, and pausing or hiding the pager page stops
 * both polling and pending retries.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.task.HtmlFormatCallbacks;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.core.app.R;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.dialogs.MSTMessageOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chatgeneral.adapter.ChatMessageAdapter;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.MSTResourceUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageTextConverter;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionItem;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;
import jp.selrerex.msteam.util.MSTClickLimiter;

public class MSTChatGeneralFragment extends MSTNewBaseFragment<MSTChatGeneralContract.View, MSTChatGeneralContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener,
        MSTSelectionMentionDialog.MentionSelectionListener, MSTChatGeneralContract.View, ChatMessageAdapter.ChatItemListener, ChatModePagerAdapter.PageVisibilityListener, MSTInputView.InputListener {

    public static final String TAG = MSTChatGeneralFragment.class.getSimpleName();
    /**
     * Delay in milliseconds between polling ticks; each tick reposts itself with this delay.
     */
    private static final int POLLING_TIME = 5000;
    /**
     * The displayed messages: polling and sending append at the end, paging prepends. The same
     * list object is given to ChatMessageAdapter, so changes here are followed by adapter notify
     * calls.
     */
    private List<ChatMessage> listMessages = new ArrayList<>();
    /**
     * Maps a message id to its message and is used to spot messages already on screen. A temporary
     * outgoing message is entered under its temporary id until the send result replaces or removes
     * it.
     */
    private HashMap<String, ChatMessage> messagesMap = new HashMap<>();
    private ChatMessageAdapter chatGeneralAdapter;
    /**
     * Drives runnablePolling. handlerRetry is kept separate so pending retries can be cancelled
     * without touching the polling loop.
     */
    private Handler handler = new Handler();
    private Handler handlerRetry = new Handler();
    /**
     * Users offered in the mention dialog and searched when a mention is tapped;
     * setListUserMention fills it.
     */
    private List<ChatUser> listUserMention = new ArrayList<>();
    private PreCachingLayoutManager layoutManager;

    @BindView(R.id.rv_list_chat)
    RecyclerView rvListChat;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_add_message)
    ImageView imgAddMessage;
    @BindView(R.id.mstInputView)
    MSTInputView mstInputView;

    @Inject
    MSTChatGeneralPresenter mstTeamsPresenter;
    @Inject
    public SpiceManager spiceManager;

    private int chatId;
    /**
     * Gate for paging older messages. It is set true after a non-empty first page or any load-more
     * result, and false when the first page is empty.
     */
    private boolean canLoadMore;
    /**
     * True while a first-page, polling or paging request is outstanding; polling ticks skip their
     * request while it is set.
     */
    private boolean isCallingGetData;
    /**
     * True once polling has been stopped. enableHandler restarts polling only when this is set,
     * and the result callbacks repost polling only when it is clear.
     */
    private boolean isStopHandler;
    private ImageLoader imageLoaderSpice;
    private ChatChannel mstChannel;
    /**
     * Whether the last message was visible at the latest scroll event; polled messages scroll the
     * list only when this is true.
     */
    private boolean isLastItemState;

    /**
     * True while a delayed retry is pending on handlerRetry; polling ticks skip their request
     * meanwhile.
     */
    private boolean isCallingRetry;

    /**
     * Stores the channel under "MST_CHANNEL", which onViewReady reads back, so the fragment has to
     * be created through this method.
     */
    public static MSTChatGeneralFragment newInstance(ChatChannel mstChannel) {
        Bundle args = new Bundle();
        MSTChatGeneralFragment fragment = new MSTChatGeneralFragment();
        args.putSerializable("MST_CHANNEL", mstChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isStopHandler starts false, so the first resume posts nothing; polling begins when the
        // first load succeeds.
        enableHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels both the polling loop and any pending retry, so no request is sent while the
        // fragment is paused.
        disableHandler();
        disableHandlerRetry();
    }

    private void enableHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        if (isStopHandler) {
            // Cleared so that a request left outstanding when polling stopped cannot make every
            // new tick skip its request.
            isCallingGetData = false;
            isStopHandler = false;
            handler.post(runnablePolling);
        }
    }

    private void disableHandler() {
        if (handler != null) {
            isStopHandler = true;
            // Removing all callbacks also drops the pending runnablePolling repost, which ends the
            // loop.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    private void disableHandlerRetry() {
        // Cleared so that polling ticks can request again once polling is re-enabled.
        isCallingRetry = false;
        if (handlerRetry != null) {
            handlerRetry.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Polling loop. Unless the app is suspended, each run sends at most one request and reposts
     * itself 5 seconds later, so the loop keeps ticking while a request or retry is outstanding.
     */
    private Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            // The loop stops without reposting. Because disableHandler sets isStopHandler, a later
            // enableHandler can restart it.
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }
            if (!isCallingGetData && !isCallingRetry) {
                isCallingGetData = true;
                // getMessLoadMore returns null when every shown message has type 999 or 9999. In
                // that case a first-page request is made instead of a poll.
                if (listMessages.size() == 0 || getMessLoadMore() == null) {
                    //case list message in screen is empty -> getChatData first page
                    mstTeamsPresenter.getChatData(String.valueOf(chatId), true);
                } else {
                    //case list message in screen not empty -> getPollingData
                    mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId), getMessLoadMore().getId());
                }

            }
            handler.postDelayed(this, POLLING_TIME);
        }
    };

    @Override
    public void onGetChatDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        // isCallingRetry is cleared first so the retry pause ends with the first successful load.
        updateDataFirstAvailable(mstChat);
        dismissSwipeRefreshLayout();
        isCallingGetData = false;
        // removeCallbacks before post keeps a single polling chain. Posting at once makes the
        // first poll follow the load immediately instead of 5 seconds later.
        if (!isStopHandler) {
            handler.removeCallbacks(runnablePolling);
            handler.post(runnablePolling);
        }
    }

    @Override
    public void onGetChatDataPollingError() {
        // Only the flag is cleared, so the next tick simply polls again.
        isCallingGetData = false;
    }

    @Override
    public void onGetChatDataPollingSuccess(MSTChat mstChat) {
        // An empty poll result triggers a first-page request. isCallingGetData stays set here, so
        // ticks keep skipping until a later callback clears it.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            //case polling result is empty -> call getChatData again
            mstTeamsPresenter.getChatData(String.valueOf(chatId), true);
        } else {
            //case polling result not empty -> update data screen
            updateDataAfterHaveNewMessage(mstChat.getMessages());
        }
    }

    @Override
    public void onGetChatDataPollingFirstSuccess(MSTChat mstChat) {
        // When messages are shown, the page is merged into them; otherwise it is shown as the
        // first page.
        if (listMessages != null && listMessages.size() > 0) {
            //case list message in screen not empty -> update data screen
            updateDataAfterPollingFirstPage(mstChat);
        } else {
            //case list message in screen is empty -> show first page data
            updateDataFirstAvailable(mstChat);
            // updateDataFirstAvailable does not clear the flag, so it is cleared here; the merge
            // branch clears it in its own callback.
            isCallingGetData = false;
        }
    }

    @Override
    public void getChatDataPollingFirstError() {
        isCallingGetData = false;
    }

    /**
     * timeRetry is in seconds, so 3 becomes a 3000 ms delay. While a retry is pending,
     * isCallingRetry makes polling ticks skip their request. When timeRetry is 0 or less, retrying
     * stops, the flags are cleared and polling restarts at once unless it was stopped.
     */
    @Override
    public void getChatDataError() {
        // Assumes the host activity is MSTChatActivity, as the other casts in this class do.
        int timeRetry = ((MSTChatActivity) getActivity()).timeRetry;
        if (timeRetry > 0) {
            isCallingRetry = true;
            // The retry repeats the initial getChatData call with false. If it fails again, this
            // method runs again while timeRetry stays positive.
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mstTeamsPresenter.getChatData(String.valueOf(chatId), false);
                }
            }, timeRetry * 1000);
        } else {
            // Gives up: the spinner closes and both flags are cleared so polling can take over.
            dismissSwipeRefreshLayout();
            isCallingRetry = false;
            isCallingGetData = false;
            if (!isStopHandler) {
                handler.removeCallbacks(runnablePolling);
                handler.post(runnablePolling);
            }
        }
    }

    @Override
    protected MvpPresenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mst_channel_chat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");
        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        imageLoaderSpice.setSpiceManager(spiceManager);
        // The adapter is built on listMessages itself, which is why the merge code changes that
        // list and then notifies.
        chatGeneralAdapter = new ChatMessageAdapter(listMessages);
        chatGeneralAdapter.setImageLoader(imageLoaderSpice);
        chatGeneralAdapter.setInterface(this);
        chatGeneralAdapter.setApplication(((MSTChatActivity) getActivity()).getSelrerexApplication());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in pixels is handed to the adapter.
        chatGeneralAdapter.setWidthScreen(metrics.widthPixels);
        layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short list pinned to the bottom of the view.
        layoutManager.setStackFromEnd(true);
        rvListChat.setLayoutManager(layoutManager);
        rvListChat.setAdapter(chatGeneralAdapter);
        swipeLayout.setOnRefreshListener(this);
        chatId = mstChannel.getChatId();
        // Initial load with the spinner showing. Polling is not running yet; onGetChatDataSuccess
        // starts it.
        mstTeamsPresenter.getChatData(String.valueOf(chatId), false);
        isCallingGetData = true;
        swipeLayout.setRefreshing(true);
        rvListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, with 20 messages, seeing position 19 sets this true; scrolling up
                // so 19 is hidden sets it false.
                isLastItemState = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == listMessages.size() - 1;
            }
        });
        mstInputView.setInterface(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads older messages rather than reloading.
        loadMore();
    }

    @Override
    public void clickReply(Attachment mstMessage) {
        gotoConversationDetail(mstMessage);
    }

    @Override
    public void clickMore(Attachment mstMessage) {
        // linkClick is null here, so the copy-link and open options receive null.
        new MSTMessageOptionDialog(getActivity()).setMessageOption(mstMessage, setOnMessageOptionListener(mstMessage, null), null);
    }

    @Override
    public void clickMoreReply(final Attachment mstMessage, final Attachment mstMessageReply) {
        // The options act on the reply, but Thread opens the parent message's thread; Delete, Seen
        // by, Copy link, Open and View do nothing here.
        new MSTMessageOptionDialog(getActivity()).setMessageOption(mstMessageReply, new MSTMessageOptionDialog.MSTMessageOptionListener() {
            @Override
            public void onThread() {
                gotoConversationDetail(mstMessage);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onCopy() {
                // Html.fromHtml strips the markup so plain text is copied.
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(mstMessageReply.getText()).toString());
            }

            @Override
            public void onCopyLink() {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onView() {

            }
        }, null);
    }

    @Override
    public void reSendTemp(final ChatMessage mstMessage, final ChatDisplaySettings mstMentionSend) {
        ((MSTChatActivity) getActivity()).showResendDialog(new MSTBaseChatActivity.ResendMessageListener() {
            @Override
            public void resendMessage() {
                // The failed temporary message goes through the same adapter call that the success
                // path uses to drop a temporary entry. It is then retyped 999, so getMessLoadMore
                // skips it, and is appended and sent again.
                chatGeneralAdapter.reSendTemp(mstMessage);
                mstMessage.setType(999);
                sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), mstMessage);
            }
        });
    }

    @Override
    public void clickAttach() {

    }

    @Override
    public void clickSound() {

    }

    @Override
    public void clickMore() {

    }

    @Override
    public void clickIcon() {

    }

    @Override
    public void sendMessage(String mess, List<MSTMentionItem> listSend) {
        // Splits the text and mention items into the message, ids, types and display names used by
        // the send call.
        ChatDisplaySettings mentionSend = MessageTextConverter.convertStringMessage(mess, listSend);
        sendMessageDefault(mentionSend);
    }

    @Override
    public void clickCamera() {

    }

    @Override
    public void clickGallery() {

    }

    @Override
    public void clickFile(AttachmentRes attachmentRes) {
        ((MSTChatActivity) getActivity()).openSpecificFile(attachmentRes);
    }

    @Override
    public void clickLocation() {

    }

    @Override
    public void addMention() {
        // The dialog receives the fragment's own list, filled by setListUserMention.
        MSTSelectionMentionDialog mstSelectionMentionDialog = MSTSelectionMentionDialog.newInstance(chatId);
        mstSelectionMentionDialog.setInterface(this);
        mstSelectionMentionDialog.setData(listUserMention);
        mstSelectionMentionDialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void clickMention(String idUser) {
        // Only ids containing "user" open a profile, and "-user" is stripped; for example
        // "12-user" becomes "12".
        if (idUser.contains("user")) {
            idUser = idUser.replace("-user", "");
            Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser mentionUser = findUserMention(idUser);
            // A cached user is passed whole; otherwise only the id and chatId are passed.
            if (mentionUser != null) {
                bundle.putSerializable("MST_USER_KEY", mentionUser);
            } else {
                bundle.putString("MST_USER_ID", idUser);
                bundle.putInt("MST_CHAT_ID", chatId);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Find list Mention in list item users.
     *
     * @param idUserMention Id by Mention.
     * @return {@link ChatUser}
     */
    private ChatUser findUserMention(String idUserMention) {
        ChatUser mentionData = null;
        // Linear scan comparing each user's id with the parsed number. The first match wins, and
        // the result is null when none matches.
        Iterator mentionList = listUserMention.iterator();
        while (mentionList.hasNext()) {
            ChatUser item = (ChatUser) mentionList.next();
            if (item.getId() == Integer.valueOf(idUserMention)) {
                mentionData = item;
                break;
            }
        }
        return mentionData;
    }

    @Override
    public void setListUserMention(List<ChatUser> listUserMention) {
        // Cleared first so that repeated calls replace the list instead of appending to it.
        this.listUserMention.clear();
        this.listUserMention.addAll(listUserMention);
    }

    @Override
    public void selectedMention(List<ChatUser> listMention) {
        // An empty selection adds nothing.
        if (listMention.size() > 0) {
            mstInputView.addListMentionUser(listMention);
        }
    }

    @OnClick(R.id.img_add_message)
    void addMessage() {
        // Toggles the input view and the button icon. Hiding also closes the keyboard; showing
        // calls enableKeyboard.
        if (mstInputView.getVisibility() == View.VISIBLE) {
            mstInputView.setVisibility(View.GONE);
            imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fab_write_message));
            hideKeyboard(getActivity());
        } else {
            mstInputView.setVisibility(View.VISIBLE);
            mstInputView.enableKeyboard();
            imgAddMessage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_fab_show_write_message));
        }
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void getLoadMoreDataError() {
        // Same retry scheme as getChatDataError, but it repeats loadMore and never restarts
        // polling.
        int timeRetry = ((MSTChatActivity) getActivity()).timeRetry;
        if (timeRetry > 0) {
            isCallingRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, timeRetry * 1000);
        } else {
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            isCallingRetry = false;
        }
    }

    private void sendMessageDefault(final ChatDisplaySettings mstMentionSend) {
        // The temporary message is registered under its id before sending, so sendMessageSuccess
        // can find it and swap or remove it.
        ChatMessage tempMessage = chatGeneralAdapter.createTempMessage(mstMentionSend, 1);
        messagesMap.put(tempMessage.getId(), tempMessage);
        sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), tempMessage);
    }

    @Override
    public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        // An empty page still sets canLoadMore, so a later pull can try again.
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        } else {
            Collections.reverse(mstChat.getMessages());
            // Messages already shown are entered into messagesMap again before the older ones are
            // added.
            for (final ChatMessage item : listMessages) {
                messagesMap.put(item.getId(), item);
            }
            ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {
                @Override
                public void onSuccess(List<ChatMessage> messages) {
                    for (ChatMessage messChat : messages) {
                        messagesMap.put(messChat.getId(), messChat);
                    }
                    // Inserted ahead of the current first message; notifyDataSetChanged redraws
                    // everything because all positions shift.
                    listMessages.addAll(0, messages);
                    chatGeneralAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                }
            });
        }
    }

    @Override
    public void sendMessageSuccess(MSTSendMessageResponse mstSendMessageResponse, final Attachment mstMessage) {
        final ChatMessage messSuccess = mstSendMessageResponse.getMessage_model();
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(getListMessage(messSuccess), new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                ChatMessage messSuccess = messages.get(0);
                // Checks the id of the formatted server message, not the temporary id.
                if (messagesMap.containsKey(messSuccess.getId())) {
                    // A poll has shown the sent message already: the temporary one goes.
                    chatGeneralAdapter.reSendTemp((ChatMessage) mstMessage);
                    messagesMap.remove(mstMessage.getId());
                    return;
                }
                // The adapter swaps the temporary entry for the real one. messagesMap then drops
                // the temporary id and gains the real id, so the next poll recognises the message.
                chatGeneralAdapter.updateMessTempSuccess(messSuccess, mstMessage);
                messagesMap.remove(mstMessage.getId());
                messagesMap.put(messSuccess.getId(), messSuccess);
            }
        });
    }

    public List<ChatMessage> getListMessage(ChatMessage messSuccess) {
        List<ChatMessage> mess = new ArrayList<ChatMessage>();
        mess.add(messSuccess);
        return mess;
    }

    @Override
    public void sendMessageError(Attachment mstMessage) {
        // The temporary message stays in the list and in messagesMap, so reSendTemp can act on it.
        chatGeneralAdapter.updateMessTempFail(mstMessage);
    }

    @Override
    public void openMap(double[] mapLoad) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        // mapLoad[0] is passed as latitude and mapLoad[1] as longitude.
        intent.putExtra("latitude", Double.valueOf(mapLoad[0]));
        intent.putExtra("longitude", Double.valueOf(mapLoad[1]));
        getActivity().startActivity(intent);
    }

    @Override
    public void openCodeSnippet(AttachmentRes mstCodeSnippet) {
        Intent intent = new Intent(getActivity(), MSTCodeSnippetActivity.class);
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", mstCodeSnippet);
        getActivity().startActivity(intent);
    }

    @Override
    public void openLink(Attachment mstMessage, String linkClick) {
        fireActionClickItem(mstMessage, linkClick);
    }

    @Override
    public void playAudio(AttachmentRes mstMessageRes) {
        ((MSTChatActivity) getActivity()).showAlert(MSTResourceUtils.getString(getActivity(), R.string.error), MSTResourceUtils.getString(getActivity(), R.string.an_error_occurred));
    }

    private void dismissSwipeRefreshLayout() {
        // Callbacks can arrive when the view is not bound, so a null layout is ignored.
        if (swipeLayout == null) return;
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Set Dialog for "MessageClick"
     *
     * @param mstMessage clicked message
     * @param linkClick  auto link
     */
    private void fireActionClickItem(Attachment mstMessage, String linkClick) {
        MSTMessageOptionDialog dialog = new MSTMessageOptionDialog(getActivity());
        // A dialog opened from a link click has no reply option, and the link is passed along.
        dialog.hideReply();
        dialog.setMessageOption(mstMessage, setOnMessageOptionListener(mstMessage, linkClick), linkClick);

    }

    private MSTMessageOptionDialog.MSTMessageOptionListener setOnMessageOptionListener(final Attachment mstMessage, final String linkClick) {
        return new MSTMessageOptionDialog.MSTMessageOptionListener() {
            // linkClick is null when this listener comes from clickMore, so Copy link and Open
            // then receive null.
            @Override
            public void onThread() {
                gotoConversationDetail(mstMessage);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onSeenBy() {

            }

            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(mstMessage.getText()).toString());
            }

            @Override
            public void onCopyLink() {
                ((MSTChatActivity) getActivity()).copyLink(linkClick);
            }

            @Override
            public void onOpen() {
                ((MSTChatActivity) getActivity()).actionClickAbleLink(linkClick);
            }

            @Override
            public void onView() {

            }
        };
    }

    private void gotoConversationDetail(Attachment mstMessage) {
        // The thread opens only when the shared MSTClickLimiter allows a click, and setClickAble
        // is then called on it.
        if (MSTClickLimiter.getInstance().isClickAble()) {
            MSTClickLimiter.getInstance().setClickAble();
            MSTThreadReplyChatActivity.start(getActivity(), mstMessage, mstChannel.getName(), chatId);
        }
    }

    private ChatMessage getMessLoadMore() {
        int type = 0;
        // Walks from the end and returns the first message whose type is neither 9999 nor 999. Its
        // id is the polling cursor; for example, types [1, 1, 999] return index 1.
        for (int i = listMessages.size() - 1; i >= 0; i--) {
            type = listMessages.get(i).getType();
            if (type != 9999 && type != 999) {
                return listMessages.get(i);
            }
        }
        return null;
    }

    //loadMore
    private void loadMore() {
        // Paging needs a non-empty list, non-empty getChildListText on the first message, and
        // canLoadMore. The first message's getFirstOfChild is the cursor.
        if (listMessages.size() != 0 && !(TextUtils.isEmpty(listMessages.get(0).getChildListText())) && canLoadMore) {
            //When swipe list (scroll to top) -> lazy load message
            mstTeamsPresenter.getLoadMore(String.valueOf(chatId), listMessages.get(0).getFirstOfChild());
            isCallingGetData = true;
        } else {
            // Otherwise nothing is requested and the spinner simply closes.
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        }
    }

    private void updateDataAfterPollingFirstPage(MSTChat mstChat) {
        // An empty page changes nothing except releasing the request guard.
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isCallingGetData = false;
            return;
        }

        List<ChatMessage> mstResults = mstChat.getMessages();
        Collections.reverse(mstResults);
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstResults, new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                // first add new item comment to list
                List<ChatMessage> newMessages = new ArrayList<>();
                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage m = messages.get(i);
                    String id = m.getId();
                    // Only messages already in messagesMap are handled; unknown ones on this page
                    // are ignored.
                    if (messagesMap.containsKey(id)) {
                        ChatMessage m2 = messagesMap.get(id);
                        Attachment m2Reply = m2.getChildMessageLatest();

                        // When the latest reply differs, the message is moved: it is removed from
                        // its place and re-added at the end with the others.
                        if (compareReplyMessage(m.getChildMessageLatest(), m2Reply)) {
                            // check if have new reply to send
                            newMessages.add(m);
                            listMessages.remove(m2);
                        } else {
                            // check if have new change data in message
                            if (messagesMap.get(id).toString().equals(m.toString()))
                                continue;
                            int index = listMessages.indexOf(m2);
                            if (index == -1)
                                continue;
                            listMessages.set(index, m);
                            chatGeneralAdapter.notifyItemChanged(index);
                        }
                        // The map is pointed at the new object in both the moved and the replaced
                        // branch.
                        messagesMap.put(m.getId(), m);
                    }
                }

                // check if have new item to add -> add data into view
                if (!newMessages.isEmpty()) {
                    listMessages.addAll(newMessages);
                    chatGeneralAdapter.notifyDataSetChanged();
                }
                isCallingGetData = false;
            }
        });
    }

    /**
     * Returns true when exactly one side is null, or when both exist with different ids; both null
     * gives false.
     */
    private boolean compareReplyMessage(Attachment oldReply, Attachment newReply) {
        boolean needUpdate = false;
        if (newReply == null) {
            if (oldReply != null) {
                needUpdate = true;
            }
        } else {
            if (oldReply == null) {
                needUpdate = true;
            } else {
                if (!oldReply.getId().equals(newReply.getId())) {
                    needUpdate = true;
                }
            }
        }
        return needUpdate;
    }

    private void updateDataFirstAvailable(MSTChat mstChat) {
        // An empty page sets canLoadMore false, so pull-to-refresh does nothing until a later load
        // sets it again.
        if (mstChat != null && mstChat.getMessages().size() > 0) {
            Collections.reverse(mstChat.getMessages());
            ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {
                @Override
                public void onSuccess(List<ChatMessage> messages) {
                    for (ChatMessage messChat : messages) {
                        messagesMap.put(messChat.getId(), messChat);
                    }
                    // Prepended so the page goes ahead of anything already shown.
                    listMessages.addAll(0, messages);
                    chatGeneralAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                }
            });
        } else {
            canLoadMore = false;
        }
    }

    private void sendMessage(int type, String messType, String message, String fileId, String uniqId, String latitude, String langitude, String ids, String types, String displayNames, ChatMessage tempMess) {
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(getListMessage(tempMess), new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> charMessages) {
                // The formatted temporary message is appended and notified at the new last index,
                // for example index 7 when the size becomes 8. The list scrolls to it, and only
                // then is the request sent, with encrypted true.
                listMessages.add(charMessages.get(0));
                chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
                rvListChat.scrollToPosition(listMessages.size() - 1);
                sendMessage(true, type, messType, message, fileId, uniqId, latitude, langitude, ids, types, displayNames, tempMess);
            }
        });
    }

    private void sendMessage(boolean encrypted, int type, String messType, String message, String fileId, String uniqId, String latitude, String langitude, String ids, String types, String dislplayNames, Attachment tempMess) {
        // encrypted true leaves messageType null, while false sends {"encrypted":"0"}; the only
        // call in this class passes true.
        String messageType = null;
        if (!encrypted)
            messageType = "{\"encrypted\":\"0\"}";
        mstTeamsPresenter.sendMessage(messageType, type, messType, message, fileId, uniqId, latitude, langitude, tempMess, ids, types, dislplayNames);
    }

    private void updateDataAfterHaveNewMessage(List<ChatMessage> listResultPolling) {
        // add all new item & old item
        Collections.reverse(listResultPolling);
        for (ChatMessage item : listResultPolling) {
            String id = item.getId();
            if (messagesMap.containsKey(id)) {
                int index = listMessages.indexOf(messagesMap.get(id));
                listMessages.remove(messagesMap.get(id));//Old message
                chatGeneralAdapter.notifyItemRemoved(index);
            }
            messagesMap.put(id, item);
        }
        ((MSTChatActivity) getActivity()).replaceStrInListToHtmlFormat(listResultPolling, new HtmlFormatCallbacks.HtmlFormatCallback() {
            @Override
            public void onSuccess(List<ChatMessage> messages) {
                listMessages.addAll(messages);//All item
                // The inserted range starts at the old size; for example, 10 existing messages
                // plus 3 polled ones notify positions 10 to 12.
                chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - messages.size(), messages.size());
                // Scrolls to the new end only if the user was already at the bottom.
                if (isLastItemState) {
                    layoutManager.scrollToPosition(listMessages.size() - 1);
                }
                isCallingGetData = false;
            }
        });
    }

    @Override
    public void setPageVisible(boolean visible) {
        // Pager visibility mirrors onResume and onPause, so a hidden page neither polls nor
        // retries.
        if (visible) {
            enableHandler();
        } else {
            disableHandler();
            disableHandlerRetry();
        }
    }
}

/*
 * Shows one chat's message timeline in a RecyclerView, loads its first page through the presenter,
 * then polls for newer messages every five seconds while the page is visible and the app is not
 * suspended; swipe-to-refresh pulls older pages. Each server answer is reversed, formatted to HTML
 * by the hosting MSTBaseChatActivity, and merged into listMessages, the list the adapter is built
 * on. messagesMap, keyed by message id, decides whether an incoming message is new, changed or
 * already shown. The flags isCallingGetData and isCallingRetry keep polls from overlapping a
 * request in flight or a pending retry, and isLoadedData and isStopHandler decide when polling may
 * start. Sending first shows a temporary message, then swaps it for the server's copy or drops it
 * once the server answers.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.businesschat.LocationActivity;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.task.HtmlFormatCallbacks;
import jp.selrerex.core.resources.AppResources;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.util.MSTClickLimiter;
import jp.selrerex.msteam.dialogs.MSTMessageOptionDialog;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.presentation.ui.utils.ClipboardHelper;
import jp.selrerex.msteam.presentation.ui.utils.MSTResourceUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageTextConverter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chatpager.adapter.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.chattimeline.adapter.ChatTimeLineAdapter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;
import jp.selrerex.msteam.presentation.ui.custom.messageview.PreCachingLayoutManager;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.AttachmentRes;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMentionItem;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public class MSTChatTimeLineFragment extends MSTNewBaseFragment<MSTChatTimeLineContract.View, MSTChatTimeLineContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, MSTSelectionMentionDialog.MentionSelectionListener, ChatModePagerAdapter.PageVisibilityListener, MSTChatTimeLineContract.View, ChatTimeLineAdapter.ChatItemListener, MSTInputView.InputListener {

    public static final String TAG = "MSTChatTimeLineFragment";

    @BindView(7359)
    RecyclerView rvChatTimeLine;

    @BindView(7110)
    MSTInputView mstInputView;

    @BindView(7479)
    SwipeRefreshLayout swipeLayout;

    public static final int KEY_PROFILE = 2396;
    /**
     * Read from the arguments or, on the channel path, from the channel in onViewReady; every
     * presenter call sends it as a string.
     */
    private int chatId;
    private String nameGroupChat;

    @Inject
    MSTChatTimeLinePresenter mstTeamsPresenter;

    @Inject
    public SpiceManager spiceManager;

    private ChatTimeLineAdapter chatGeneralAdapter;

    private ImageLoader imageLoaderSpice;

    private List<ChatMessage> listMessages = new ArrayList<>();
    private PreCachingLayoutManager layoutManager;

    /**
     * Delay in milliseconds between runs of runnablePolling, so five seconds.
     */
    private static final int POLLING_TIME = 5000;

    /**
     * True after disableHandler has stopped polling; enableHandler re-posts the poll only when
     * this is true, so two polling loops never run at once.
     */
    private boolean isStopHandler;
    /**
     * True while an error retry is scheduled on handlerRetry; polling skips its request until the
     * retry's answer clears it.
     */
    private boolean isCallingRetry;
    /**
     * True while a timeline, poll or load-more request is outstanding; the matching success or
     * error callback clears it.
     */
    private boolean isCallingGetData;

    private ChatChannel mstChannel;

    /**
     * Becomes true once a page has been merged and false when the first timeline is empty;
     * loadMore asks for older messages only while it is true.
     */
    private boolean canLoadMore;

    /**
     * Taken from getFirstOfChild of the last message in the server's list, before that list is
     * reversed; it is the anchor for the next load-more request.
     */
    private String idLoadMore;

    /**
     * Id of element 0 of the server's list, before reversal; getChatDataPolling uses it to ask for
     * messages after that one.
     */
    private String idMessagePolling;

    /**
     * Latest copy of each shown message by id, including temporary sent messages;
     * updateListMessage and sendMessageSuccess use it to tell new messages from known ones.
     */
    private HashMap<String, ChatMessage> messagesMap = new HashMap<>();

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    private List<ChatUser> listUserMention = new ArrayList<>();

    /**
     * Kept apart from handler so error retries can be cancelled without touching the polling loop,
     * and the other way round.
     */
    private Handler handlerRetry = new Handler();

    private boolean isInGroupChat = false;

    /**
     * Kept so that a tap while the options dialog is showing does not open a second one.
     */
    private MSTMessageOptionDialog dialogOptionCopy;

    /**
     * Set once the first timeline request has answered, with success or error; until then
     * enableHandler will not start polling.
     */
    private boolean isLoadedData;

    /**
     * Each run schedules itself again five seconds later, whether or not it sent a request, so
     * only removing its callbacks stops the loop.
     */
    private Runnable runnablePolling = new Runnable() {
        @Override
        public void run() {
            // While the app is suspended the loop stops itself and returns before re-posting;
            // enableHandler can restart it later because isStopHandler is now true.
            if (SpikaEnterpriseApp.isSuspended()) {
                disableHandler();
                return;
            }
            // A request in flight or a pending retry skips this round's request, but the loop
            // still reschedules.
            if (!isCallingGetData && !isCallingRetry) {
                isCallingGetData = true;
                // With nothing shown or no anchor id yet, it asks for the whole timeline again
                // instead of polling after an id.
                if (listMessages.size() == 0 || TextUtils.isEmpty(idMessagePolling)) {
                    mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), true);
                } else {
                    mstTeamsPresenter.getChatDataPolling(String.valueOf(chatId), idMessagePolling);
                }
            }

            handler.postDelayed(runnablePolling, POLLING_TIME);
        }
    };

    /**
     * removeCallbacksAndMessages(null) drops every pending post on handler, so the loop cannot run
     * again until enableHandler re-posts it.
     */
    private void disableHandler() {
        if (handler != null) {
            isStopHandler = true;
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnablePolling);
        }
    }

    /**
     * Clears isCallingRetry as well, because a cancelled retry would otherwise leave polling
     * skipping its requests for good.
     */
    private void disableHandlerRetry() {
        isCallingRetry = false;
        if (handlerRetry != null) {
            handlerRetry.removeCallbacksAndMessages(null);
        }
    }

    private void dismissSwipeRefreshLayout() {
        if (swipeLayout == null) {
            return;
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void enableHandler() {
        // Polling waits until the first timeline request has answered, with success or error,
        // since both set isLoadedData. That answer starts it, as polling is no longer stopped.
        if (!isLoadedData) {
            isStopHandler = false;
            return;
        }

        // Re-posting only when stopped avoids a second loop. isCallingGetData is cleared so the
        // first run sends a request even if a flag was left set when polling stopped.
        if (handler == null) {
            handler = new Handler();
        }
        if (isStopHandler) {
            isCallingGetData = false;
            isStopHandler = false;
            handler.post(runnablePolling);
        }
    }

    /**
     * Linear search over the users handed in through the arguments or setListUserMention.
     * Integer.valueOf throws NumberFormatException when the id is not numeric, and the method
     * returns null when no user matches.
     */
    private ChatUser findUserMention(String userMentionId) {
        for (ChatUser chatUser : listUserMention) {
            if (chatUser.getId() == Integer.valueOf(userMentionId)) {
                return chatUser;
            }
        }
        return null;
    }

    /**
     * Options dialog for a tapped link; reply is always hidden here, and the link is passed so
     * open and copy-link can act on it.
     */
    private void fireActionClickItem(final Attachment message, final String link) {
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing())
            return;

        dialogOptionCopy = new MSTMessageOptionDialog(getActivity());
        dialogOptionCopy.hideReply();
        dialogOptionCopy.setMessageOption(message, setOnMessageOptionListener(message, link), link);
    }

    /**
     * MSTClickLimiter lets only one tap through until it allows clicks again, so a double tap does
     * not open two thread screens. The title is the channel name when there is a channel, else the
     * group name.
     */
    private void gotoConversationDetail(Attachment messageModel) {
        if (MSTClickLimiter.getInstance().isClickAble()) {
            MSTClickLimiter.getInstance().setClickAble();
            MSTThreadReplyChatActivity.start(
                    getActivity(),
                    messageModel, mstChannel != null ? mstChannel.getName() : nameGroupChat,
                    chatId);
        }
    }

    /**
     * Older messages are requested only with something shown, a load-more anchor and canLoadMore
     * set. Otherwise the spinner is hidden at once. Setting isCallingGetData also holds polling
     * back until the page arrives.
     */
    private void loadMore() {
        if (listMessages.size() != 0 && !TextUtils.isEmpty(idLoadMore) && canLoadMore) {
            mstTeamsPresenter.getLoadMore(String.valueOf(chatId), idLoadMore);
            isCallingGetData = true;
        } else {
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        }
    }

    /**
     * Arguments for a group chat, read back in onViewReady. The user list must be Serializable at
     * run time, or the cast throws ClassCastException.
     */
    public static MSTChatTimeLineFragment newInstance(int id, String nameGroupChat, List<ChatUser> listUser, boolean isInGroupChat) {
        Bundle bundle = new Bundle();
        MSTChatTimeLineFragment fragment = new MSTChatTimeLineFragment();
        bundle.putSerializable("chat_id", id);
        bundle.putSerializable("name_chat_group", nameGroupChat);
        bundle.putSerializable("list_user", (Serializable) listUser);
        bundle.putSerializable("is_in_group_chat", isInGroupChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the channel is stored; onViewReady reads it when the activity's intent carries a
     * MST_CHANNEL extra.
     */
    public static MSTChatTimeLineFragment newInstance(ChatChannel channel) {
        Bundle bundle = new Bundle();
        MSTChatTimeLineFragment fragment = new MSTChatTimeLineFragment();
        bundle.putSerializable("MST_CHANNEL", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the temporary message first, then sends it. The formatter's answer is appended,
     * recorded and scrolled to before the network call, which goes through the overload below with
     * isEncrypt true.
     */
    private void sendMessage(final int messageType, final String chatId, final String plainMessage, final String fileId, final String thumbId, final String longitude, final String latitude, final String mentionIds, final String mentionTypes, final String mentionDisplayName, final ChatMessage tempMessage) {
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceStrInListToHtmlFormat(getListMessage(tempMessage), new HtmlFormatCallbacks.HtmlFormatCallback() {

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                // The temporary id goes into messagesMap so sendMessageSuccess can remove it once
                // the server's copy arrives.
                messagesMap.put(messages.get(0).getId(), messages.get(0));
                listMessages.add(messages.get(0));
                // The new item sits at the last index: with 4 messages shown, the add makes 5 and
                // the insert is reported at index 4.
                chatGeneralAdapter.notifyItemRangeInserted(listMessages.size() - 1, 1);
                rvChatTimeLine.scrollToPosition(listMessages.size() - 1);

                sendMessage(true, messageType, chatId, plainMessage, fileId, thumbId, longitude, latitude, mentionIds, mentionTypes, mentionDisplayName, tempMessage);
            }
        });
    }

    /**
     * With isEncrypt false the presenter gets the literal JSON marker below; with true it gets
     * null. The first overload always passes true.
     */
    private void sendMessage(final boolean isEncrypt, final int messageType, final String chatId, final String plainMessage, final String fileId, final String thumbId, final String longitude, final String latitude, final String mentionIds, final String mentionTypes, final String mentionDisplayName, final Attachment tempMessage) {
        String encrypted = null;
        if (!isEncrypt) { encrypted = "{\"encrypted\":\"0\"}"; }

        mstTeamsPresenter.sendMessage(encrypted, messageType, chatId, plainMessage, fileId, thumbId, longitude, latitude, tempMessage, mentionIds, mentionTypes, mentionDisplayName);
    }

    /**
     * The adapter builds the temporary message from the converted text and mentions; text messages
     * are sent with type 1 and no file, thumbnail or location.
     */
    private void sendMessageDefault(ChatDisplaySettings mstMentionSend) {
        final ChatMessage tempMessage = chatGeneralAdapter.createTempMessage(mstMentionSend, 1);
        sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), tempMessage);
    }

    /**
     * onOpen and onCopyLink delegate to the activity with the link; onCopy strips HTML through
     * Html.fromHtml before copying. The view, delete and seen-by callbacks do nothing.
     */
    private MSTMessageOptionDialog.MSTMessageOptionListener setOnMessageOptionListener(final Attachment message, final String link) {
        return new MSTMessageOptionDialog.MSTMessageOptionListener() {
            @Override
            public void onView() {

            }

            @Override
            public void onOpen() {
                ((MSTBaseChatActivity) getActivity()).actionClickAbleLink(link);
            }

            @Override
            public void onCopy() {
                ClipboardHelper.doCopy(getActivity(), Html.fromHtml(message.getText()).toString());
            }

            @Override
            public void onCopyLink() {
                ((MSTBaseChatActivity) getActivity()).copyLink(link);
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onThread() {
                gotoConversationDetail(message);
            }

            @Override
            public void onSeenBy() {

            }
        };
    }

    /**
     * The list is reversed in place before formatting; once formatted it is merged with scrolling,
     * and only then is isCallingGetData cleared, so the next poll waits for the merge.
     */
    private void updateDataAfterHaveNewMessage(List<ChatMessage> chatMessageList) {
        Collections.reverse(chatMessageList);
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceStrInListToHtmlFormat(chatMessageList, new HtmlFormatCallbacks.HtmlFormatCallback() {

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                updateListMessage(messages, true);
                isCallingGetData = false;
            }
        });
    }

    /**
     * An empty or null answer only clears the in-flight flag. Otherwise the anchor moves to
     * element 0 of the server order before the reversal and the page is merged with scrolling.
     */
    private void updateDataAfterPollingFirstPage(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            isCallingGetData = false;
            return;
        }
        idMessagePolling = mstChat.getMessages().get(0).getId();
        List<ChatMessage> messages = mstChat.getMessages();
        Collections.reverse(messages);
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceStrInListToHtmlFormat(messages, new HtmlFormatCallbacks.HtmlFormatCallback() {

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                updateListMessage(messages, true);
                isCallingGetData = false;
            }
        });
    }

    //First time load in app
    private void updateDataFirstAvailable(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = false;
            return;
        }
        idMessagePolling = mstChat.getMessages().get(0).getId();
        Collections.reverse(mstChat.getMessages());
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                for (ChatMessage chatMessage : messages) {
                    messagesMap.put(chatMessage.getId(), chatMessage);
                }
                listMessages.addAll(0, ChatHelper.sortData(messages));

                chatGeneralAdapter.notifyDataSetChanged();
                canLoadMore = true;
            }
        });
    }

    /**
     * Known ids are updated in the adapter only when their toString differs; unknown ids are
     * collected, sorted and handed over as new. For example, with A and B shown and B changed, an
     * answer of B and C updates B and adds C. messagesMap always ends up with the incoming copy.
     */
    private void updateListMessage(List<ChatMessage> messageList, boolean isScroll) {
        List<ChatMessage> listNewMessage = new ArrayList<>();
        for (ChatMessage message : messageList) {
            String currentId = message.getId();
            if (messagesMap.containsKey(currentId)) {
                ChatMessage checkMessage = messagesMap.get(currentId);
                if (checkMessage != null && !checkMessage.toString().equals(message.toString())) {
                    chatGeneralAdapter.updateItem(message);
                }
            } else {
                listNewMessage.add(message);
            }
            messagesMap.put(message.getId(), message);
        }
        if (listNewMessage.size() > 0) {
            chatGeneralAdapter.updateNewMessage(ChatHelper.sortData(listNewMessage));
            if (isScroll) {
                // Scrolls to the last index of listMessages, the list the adapter was built on.
                layoutManager.scrollToPosition(listMessages.size() - 1);
            }
        }
    }

    /**
     * Passes chatId only on the channel path, else -1; the dialog returns its choice through
     * selectedMention.
     */
    @Override
    public void addMention() {
        MSTSelectionMentionDialog dialog = MSTSelectionMentionDialog.newInstance(mstChannel != null ? chatId : -1);
        dialog.setInterface(this);
        dialog.setData(listUserMention);
        dialog.show(getChildFragmentManager(), MSTSelectionMentionDialog.TAG);
    }

    @Override
    public void clickAttach() {
    }

    @Override
    public void clickCamera() {
    }

    /**
     * Opening is left to the hosting activity; a null activity would throw NullPointerException
     * here.
     */
    @Override
    public void clickFile(AttachmentRes attachmentRes) {
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        activity.openSpecificFile(attachmentRes);
    }

    @Override
    public void clickGallery() {
    }

    @Override
    public void clickIcon() {
    }

    @Override
    public void clickLocation() {
    }

    /**
     * Only mentions containing "user" open a profile, and the id is the text with "-user" removed,
     * as "42-user" gives "42". The full user is passed only when it is known and a channel is
     * present; otherwise the profile gets the id and this chat's id.
     */
    @Override
    public void clickMention(String string) {
        if (string.contains("user")) {
            string = string.replace("-user", "");
            Intent intent = new Intent(getActivity(), MSTUserProfileActivity.class);
            Bundle bundle = new Bundle();
            ChatUser user = findUserMention(string);
            if (user == null || mstChannel == null) {
                bundle.putString("MST_USER_ID", string);
                bundle.putInt("MST_CHAT_ID", chatId);
            } else {
                bundle.putSerializable("MST_USER_KEY", user);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void clickMore() {
    }

    /**
     * Reply is hidden when there is no channel, and no link is passed, so the link actions have
     * nothing to act on.
     */
    @Override
    public void clickMore(Attachment message) {
        if (dialogOptionCopy != null && dialogOptionCopy.isShowing())
            return;

        dialogOptionCopy = new MSTMessageOptionDialog(getActivity());
        if (mstChannel == null) {
            dialogOptionCopy.hideReply();
        }
        dialogOptionCopy.setMessageOption(message, setOnMessageOptionListener(message, null), null);
    }

    @Override
    public void clickSound() {
    }

    /**
     * Marks the first load as answered so polling may start. A positive timeRetry is seconds, and
     * a value of 3 schedules the timeline request again after 3000 ms while isCallingRetry holds
     * polling back. Without a retry, polling starts at once unless it was stopped; removing
     * callbacks first keeps a single loop.
     */
    @Override
    public void getChatDataError() {
        isLoadedData = true;
        int retry = ((MSTBaseChatActivity) getActivity()).timeRetry;
        if (retry > 0) {
            isCallingRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), false);
                    isCallingGetData = true;
                }
            }, retry * 1000);
        } else {
            dismissSwipeRefreshLayout();
            isCallingRetry = false;
            isCallingGetData = false;
            if (!isStopHandler) {
                handler.removeCallbacks(runnablePolling);
                handler.post(runnablePolling);
            }
        }
    }

    /**
     * Only the in-flight flag needs clearing; the next poll tries again.
     */
    @Override
    public void getChatDataPollingFirstError() {
        isCallingGetData = false;
    }

    /**
     * Scans from the newest end and skips messages of type 9999 or 999, the latter being the type
     * reSendTemp gives a resent temporary message. Returns null when the list is empty or holds
     * only those types.
     */
    public ChatMessage getLastMessage() {
        if (listMessages.isEmpty()) {
            return null;
        }

        for (int i = listMessages.size() - 1; i >= 0; i--) {
            if (listMessages.get(i).getType() == 9999
                    || listMessages.get(i).getType() == 999) {
                continue;
            }

            return listMessages.get(i);
        }

        return null;
    }

    /**
     * Wraps one message in a new list because the activity's formatter takes a list.
     */
    public List<ChatMessage> getListMessage(ChatMessage message) {
        List<ChatMessage> newList = new ArrayList<>();
        newList.add(message);

        return newList;
    }

    /**
     * Retries loadMore after timeRetry seconds; loadMore checks its conditions again then.
     * isCallingRetry stays set until onGetLoadMoreDataSuccess clears it.
     */
    @Override
    public void getLoadMoreDataError() {
        int retry = ((MSTBaseChatActivity) getActivity()).timeRetry;
        if (retry > 0) {
            isCallingRetry = true;
            handlerRetry.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            }, retry * 1000);
        } else {
            dismissSwipeRefreshLayout();
            isCallingRetry = false;
            isCallingGetData = false;
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.fragment_mst_timeline_chat;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hands the injected presenter to the base fragment.
     */
    @Override
    protected MvpPresenter initPresenter() {
        return mstTeamsPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Clearing the flag lets the next poll round send a fresh request.
     */
    @Override
    public void onGetChatDataPollingError() {
        isCallingGetData = false;
    }

    /**
     * With nothing shown the answer fills the list from scratch; otherwise it is merged as a page
     * of possibly new messages.
     */
    @Override
    public void onGetChatDataPollingFirstSuccess(MSTChat mstChat) {
        if (listMessages == null || listMessages.size() <= 0) {
            updateDataFirstAvailable(mstChat);
            isCallingGetData = false;
        } else {
            updateDataAfterPollingFirstPage(mstChat);
        }
    }

    /**
     * An empty poll answer asks for the whole timeline again, leaving isCallingGetData set until
     * that answer. Otherwise the anchor moves to the newest id and the messages are merged with
     * scrolling.
     */
    @Override
    public void onGetChatDataPollingSuccess(MSTChat mstChat) {
        if (mstChat == null || mstChat.getMessages().isEmpty()) {
            mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), true);
        } else {
            idMessagePolling = mstChat.getMessages().get(0).getId();
            updateDataAfterHaveNewMessage(mstChat.getMessages());
        }
    }

    /**
     * Marks the first load as answered and clears the retry state. Polling is started only after
     * the page has been formatted and merged, or at once when the page is empty, and never while
     * isStopHandler is set.
     */
    @Override
    public void onGetChatDataSuccess(MSTChat mstChat) {
        isLoadedData = true;
        isCallingRetry = false;
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = false;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
            if (!isStopHandler) {
                handler.removeCallbacks(runnablePolling);
                handler.post(runnablePolling);
            }
        } else {
            // Both anchors are read before the reversal below, from the last and first element of
            // the server's order.
            idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();
            idMessagePolling = mstChat.getMessages().get(0).getId();

            Collections.reverse(mstChat.getMessages());
            final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
            if (activity == null) {
                return;
            }

            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {

                @Override
                public void onSuccess(List<ChatMessage> messages) {
                    updateListMessage(messages, false);

                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                    if (!isStopHandler) {
                        handler.removeCallbacks(runnablePolling);
                        handler.post(runnablePolling);
                    }
                }
            });
        }
    }

    /**
     * An empty page leaves canLoadMore true and idLoadMore unchanged. A full page moves the
     * load-more anchor and is merged without scrolling, so the reader's position is kept.
     */
    @Override
    public void onGetLoadMoreDataSuccess(MSTChat mstChat) {
        isCallingRetry = false;
        if (mstChat == null || mstChat.getMessages().size() <= 0) {
            canLoadMore = true;
            dismissSwipeRefreshLayout();
            isCallingGetData = false;
        } else {
            idLoadMore = mstChat.getMessages().get(mstChat.getMessages().size() - 1).getFirstOfChild();

            Collections.reverse(mstChat.getMessages());
            final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
            if (activity == null) {
                return;
            }

            activity.replaceStrInListToHtmlFormat(mstChat.getMessages(), new HtmlFormatCallbacks.HtmlFormatCallback() {

                @Override
                public void onSuccess(List<ChatMessage> messages) {
                    updateListMessage(messages, false);

                    canLoadMore = true;
                    dismissSwipeRefreshLayout();
                    isCallingGetData = false;
                }
            });
        }
    }

    /**
     * Stops both the polling loop and any pending retry while the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        disableHandler();
        disableHandlerRetry();
    }

    /**
     * Pulling down asks for older messages rather than reloading.
     */
    @Override
    public void onRefresh() {
        loadMore();
    }

    /**
     * Restarts polling only if the first load has answered and polling was stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        enableHandler();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The branch depends on the activity's intent, not on this fragment's arguments. On the
        // channel path no request starts here; setPageVisible(true) issues it while isLoadedData
        // is false.
        if (getActivity().getIntent().hasExtra("MST_CHANNEL")) {
            mstChannel = (ChatChannel) getArguments().getSerializable("MST_CHANNEL");
        } else {
            chatId = (int) getArguments().getSerializable("chat_id");
            nameGroupChat = (String) getArguments().getSerializable("name_chat_group");
            listUserMention = (List<ChatUser>) getArguments().getSerializable("list_user");
            isInGroupChat = (boolean) getArguments().getSerializable("is_in_group_chat");

            mstInputView.enableViewChat(isInGroupChat);
            // The first view creation requests the timeline; a recreated view with data already
            // loaded only restarts polling.
            if (!isLoadedData) {
                mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), false);
            } else {
                enableHandler();
            }
        }

        imageLoaderSpice = ImageLoader.getInstance(getActivity());
        imageLoaderSpice.setSpiceManager(spiceManager);

        // The adapter works on listMessages itself, so every change made to that list here must be
        // followed by a notify call.
        chatGeneralAdapter = new ChatTimeLineAdapter(listMessages);
        chatGeneralAdapter.setImageLoader(imageLoaderSpice);
        chatGeneralAdapter.setInterface(this);
        chatGeneralAdapter.setApplication(((MSTBaseChatActivity) getActivity()).getSelrerexApplication());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The adapter is given the screen width in pixels.
        chatGeneralAdapter.setWidthScreen(displaymetrics.widthPixels);

        layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest messages at the bottom, next to the input view.
        layoutManager.setStackFromEnd(true);
        rvChatTimeLine.setLayoutManager(layoutManager);
        rvChatTimeLine.setAdapter(chatGeneralAdapter);

        swipeLayout.setOnRefreshListener(this);

        if (mstChannel != null) {
            // On the channel path chatId is only known from here on, so presenter calls made
            // earlier would carry 0.
            chatId = mstChannel.getChatId();
        }
        // The spinner stays until the first answer or a load-more outcome dismisses it.
        swipeLayout.setRefreshing(true);

        mstInputView.setInterface(this);
    }

    @Override
    public void openCodeSnippet(AttachmentRes attachmentRes) {
        Intent intent = new Intent(getActivity(), MSTCodeSnippetActivity.class);
        intent.putExtra("ATTACHMENT_CODE_SNIPPET", attachmentRes);
        getActivity().startActivity(intent);
    }

    @Override
    public void openLink(final Attachment message, final String link) {
        fireActionClickItem(message, link);
    }

    /**
     * latlng[0] is sent as latitude and latlng[1] as longitude.
     */
    @Override
    public void openMap(double[] latlng) {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("latitude", (Double) latlng[0]);
        intent.putExtra("longitude", (Double) latlng[1]);
        getActivity().startActivity(intent);
    }

    /**
     * No playback happens here; the activity only shows its generic error alert.
     */
    @Override
    public void playAudio(AttachmentRes attachmentRes) {
        MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        activity.showAlert(
                MSTResourceUtils.getString(getActivity(), AppResources.StringResources.error),
                MSTResourceUtils.getString(getActivity(), AppResources.StringResources.an_error_occurred)
        );
    }

    /**
     * After the user confirms in the activity's dialog, the temporary message is handed back to
     * the adapter, given type 999 so getLastMessage skips it, and sent again through the path that
     * formats and appends it.
     */
    @Override
    public void reSendTemp(final ChatMessage tempMessage, final ChatDisplaySettings mstMentionSend) {
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.showResendDialog(new MSTBaseChatActivity.ResendMessageListener() {
            @Override
            public void resendMessage() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatGeneralAdapter.reSendTemp(tempMessage);
                        tempMessage.setType(999);
                        sendMessage(1, String.valueOf(chatId), mstMentionSend.getMessSend(), null, null, null, null, mstMentionSend.getIds(), mstMentionSend.getTypes(), mstMentionSend.getDisplayName(), tempMessage);
                    }
                });
            }
        });
    }

    /**
     * An empty selection is ignored, so the input view only gets non-empty lists.
     */
    @Override
    public void selectedMention(List<ChatUser> listUserMention) {
        if (listUserMention.size() > 0)
            this.mstInputView.addListMentionUser(listUserMention);
    }

    /**
     * The text and its mention items are converted into one ChatDisplaySettings, which carries the
     * text and the mention ids, types and display name.
     */
    @Override
    public void sendMessage(String plainMessage, List<MSTMentionItem> listUserMention) {
        sendMessageDefault(MessageTextConverter.convertStringMessage(plainMessage, listUserMention));
    }

    /**
     * The adapter marks the temporary message failed; its messagesMap entry stays until a resend
     * or a success removes it.
     */
    @Override
    public void sendMessageError(Attachment tempMessage) {
        chatGeneralAdapter.updateMessTempFail(tempMessage);
    }

    /**
     * The server's copy is formatted before the swap. The temporary id always leaves messagesMap;
     * when a poll has already brought the real id, the temporary message is dropped, otherwise the
     * adapter swaps it for the real one and the real id is recorded.
     */
    @Override
    public void sendMessageSuccess(MSTSendMessageResponse responseBody, final Attachment tempMessage) {
        final MSTBaseChatActivity activity = (MSTBaseChatActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.replaceStrInListToHtmlFormat(getListMessage(responseBody.getMessage_model()), new HtmlFormatCallbacks.HtmlFormatCallback() {

            @Override
            public void onSuccess(List<ChatMessage> messages) {
                messagesMap.remove(tempMessage.getId());
                ChatMessage message = messages.get(0);
                if (messagesMap.containsKey(message.getId())) {
                    // A poll has shown the sent message already: the temporary one goes.
                    chatGeneralAdapter.reSendTemp((ChatMessage) tempMessage);
                    return;
                }
                chatGeneralAdapter.updateMessTempSuccess(message, tempMessage);
                messagesMap.put(message.getId(), message);
            }
        });
    }

    /**
     * Refills the existing list in place, so the object earlier passed to the mention dialog sees
     * the new users.
     */
    @Override
    public void setListUserMention(List<ChatUser> listUserMention) {
        this.listUserMention.clear();
        this.listUserMention.addAll(listUserMention);
    }

    /**
     * Called by the pager as this page is shown or left. Before the first answer it clears
     * isStopHandler so that answer starts polling; after it, enableHandler restarts polling.
     * Leaving the page stops polling and retries.
     */
    @Override
    public void setPageVisible(boolean isSelected) {
        if (isSelected) {
            if (!isLoadedData) {
                isStopHandler = false;
                mstTeamsPresenter.getChatDataTimeLine(String.valueOf(chatId), false);
            } else {
                enableHandler();
            }
        } else {
            disableHandler();
            disableHandlerRetry();
        }
    }

}

/*
 * Shows one chat, found by the "chat_id", "group_id" or "user_id" extra. loadChat fetches it with
 * ChatDetailRequest and fills two lists in step: the Message objects, and the display rows of the
 * ListView. A tap uses its row position to look up the message in the first list. The member
 * buttons open ManageUsersActivity for a result, and a RESULT_OK reply reloads the chat. The
 * sticker button toggles a drawer that is filled from the stored sticker page and refreshed
 * whenever that store changes.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.PageData;
import jp.selrerex.businesschat.models.StickerItem;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.network.requests.chat.ChatDetailRequest;
import jp.selrerex.businesschat.pageloader.PageLoaders;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.stickers.StickerLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;

/**
 * A chat with one user, a group or a room: its latest messages. Tapping a message shows who saw it,
 * or opens its link. The buttons manage the members and open the drawer of stickers.
 */
public class ChatActivity extends BaseChatActivity {

    /**
     * Request code for ManageUsersActivity; onActivityResult reloads only when the reply carries
     * this code.
     */
    private static final int REQUEST_MEMBERS = 1;

    /**
     * Kept parallel to messageAdapter: entry i of this list is the message behind row i, so both
     * lists must be cleared and filled together.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private ArrayAdapter<String> messageAdapter;
    private ArrayAdapter<StickerItem> stickerAdapter;
    /**
     * Null until the first successful load. Until then manageMembers does nothing; after it, every
     * reload asks by this chat's chat_id.
     */
    private Chat chat;

    public static void startWithGroupIdFromProfile(Activity activity, String groupId) {
        // loadChat reads "group_id" only when no "chat_id" extra is present.
        activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("group_id", groupId));
    }

    /**
     * Opens the conversation with the user on the Teams-like chat's conversation screen: the chat
     * with them, which the server makes when there is none.
     *
     * @param finishCaller whether the calling screen closes
     */
    public static void startWithUserId(final Activity activity, String userId, final boolean finishCaller,
                                       String firstName, String lastName, ChatUser user) {
        // Built before the request so the callback can pass it on as "name_chat_group".
        final String name = ErrorUtils.concatDisplayName(firstName, " ", lastName);
        // Runs on a SpiceManager of its own rather than a screen's, since this method is static
        // and is called from other activities.
        new SpiceManager().execute(new ChatDetailRequest("user_id", userId), new BaseSpiceListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                ErrorUtils.onFailedUniversal(null, activity);
            }

            @Override
            public void onRequestSuccess(Chat chat) {
                super.onRequestSuccess(chat);
                // A response that arrives but carries a non-success code shows the server's
                // message, and the conversation is not opened.
                if (chat.getCode() != BusinessChatResponse.API_SUCCESS) {
                    ErrorUtils.onFailedUniversal(chat.getMessage(), activity);
                    return;
                }
                activity.startActivity(new Intent(activity, MSTDetailChatModeActivity.class).putExtra("chat_id", chat.chat_id)
                        .putExtra("name_chat_group", name).putExtra("is_in_group_chat", true));
                // The caller is closed only once the conversation has opened; on a failure it
                // stays.
                if (finishCaller) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businesschat_chat);
        ((TextView) findViewById(R.id.screenTitle)).setText(getIntent().getStringExtra("chat_name"));
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        messageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView messageList = findViewById(R.id.chat_messages);
        messageList.setAdapter(messageAdapter);
        messageList.setOnItemClickListener((parent, view, position, id) -> openMessage(messages.get(position)));
        final ImageLoader imageLoader = ImageLoader.getInstance(this);
        imageLoader.setSpiceManager(spiceManager);
        // Resource 0 suffices because getView builds its own ImageView. A recycled row is reused
        // as an ImageView, and it shows the emoji button drawable until the picture loads.
        stickerAdapter = new ArrayAdapter<StickerItem>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView picture = convertView != null ? (ImageView) convertView : new ImageView(ChatActivity.this);
                imageLoader.displayImage(picture, getItem(position).getUrl(), R.drawable.mst_btn_emoji);
                return picture;
            }
        };
        ((ListView) findViewById(R.id.chat_stickers)).setAdapter(stickerAdapter);
        findViewById(R.id.chat_members).setOnClickListener(v -> manageMembers(ManageUsersActivity.MODE_REMOVE));
        findViewById(R.id.chat_add_members).setOnClickListener(v -> manageMembers(ManageUsersActivity.MODE_INVITE));
        findViewById(R.id.chat_sticker_button).setOnClickListener(v -> toggleStickers());
        loadChat();
    }

    private void loadChat() {
        // Precedence is chat_id, then group_id, then user_id. For example, an intent with only
        // group_id "12" sends ("group_id", "12"). Once chat is set, a reload sends ("chat_id",
        // chat.chat_id) instead.
        String key = getIntent().hasExtra("chat_id") ? "chat_id" : getIntent().hasExtra("group_id") ? "group_id" : "user_id";
        String id = chat != null ? String.valueOf(chat.chat_id) : getIntent().getStringExtra(key);
        showNetDialog();
        // The key used is "chat_id" once the chat is known, and the intent's key before that.
        spiceManager.execute(new ChatDetailRequest(chat != null ? "chat_id" : key, id), new BaseSpiceListener<Chat>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                ErrorUtils.onFailedUniversal(null, ChatActivity.this, 0, true);
            }

            @Override
            public void onRequestSuccess(Chat result) {
                super.onRequestSuccess(result);
                dismissNetDialog();
                if (result.getCode() != BusinessChatResponse.API_SUCCESS) {
                    // An error code leaves chat and both lists as they were.
                    ErrorUtils.onFailedUniversal(result.getMessage(), ChatActivity.this, result.getCode(), true);
                    return;
                }
                // Stored only on success, which turns on manageMembers and switches later reloads
                // to the chat_id.
                chat = result;
                ((TextView) findViewById(R.id.screenTitle)).setText(chat.chat_name);
                messages.clear();
                messageAdapter.clear();
                for (Message message : chat.messages) {
                    messages.add(message);
                    // Each row reads "First Last: text", with the text decrypted first.
                    messageAdapter.add(ErrorUtils.concatDisplayName(message.firstname, " ", message.lastname)
                            + ": " + EncryptUtils.decryptJN(message.text));
                }
            }
        });
    }

    private void openMessage(Message message) {
        String text = EncryptUtils.decryptJN(message.text);
        if (text.startsWith("http://") || text.startsWith("https://")) {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", text));
        } else {
            SeenByActivity.startActivity(this, message.id, String.valueOf(message.user_id));
        }
    }

    private void manageMembers(int mode) {
        if (chat != null) {
            ManageUsersActivity.start(this, String.valueOf(chat.chat_id), chat.chat_name, mode, REQUEST_MEMBERS);
        }
    }

    /** Opens the drawer with the stored stickers, then the server's first page once stored. */
    private void toggleStickers() {
        View drawer = findViewById(R.id.chat_stickers);
        // The flag is flipped first and the drawer's visibility follows it. Closing returns before
        // anything is loaded.
        setDrawerEmojiOpening(!isDrawerEmojiOpening());
        drawer.setVisibility(isDrawerEmojiOpening() ? View.VISIBLE : View.GONE);
        if (!isDrawerEmojiOpening()) {
            return;
        }
        // Fires when the stored stickers change, so the drawer follows the store. A failed load
        // leaves the drawer as it is.
        StickerLoader.StickersDBChangeListener onDBChange = new StickerLoader.StickersDBChangeListener() {
            @Override
            public void onStickersDBChanged(PageData stickersPageData) {
                showStickers(stickersPageData);
            }

            @Override
            public void onStickersLoadFailed() {
            }
        };
        // Both this result and the store listener go through showStickers, which replaces the
        // drawer's contents each time.
        spiceManager.execute(new PageLoaders.PageLoader(this, spiceManager, onDBChange, null, 0),
                new BaseSpiceListener<PageData>() {
                    @Override
                    public void onRequestSuccess(PageData stored) {
                        super.onRequestSuccess(stored);
                        showStickers(stored);
                    }
                });
    }

    private void showStickers(PageData page) {
        // A page with no sticker list keeps what the drawer shows now.
        if (page.stickers == null) {
            return;
        }
        stickerAdapter.clear();
        for (StickerItem sticker : page.stickers) {
            stickerAdapter.add(sticker);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled members screen, or any other request code, leaves the chat as it is.
        if (requestCode == REQUEST_MEMBERS && resultCode == RESULT_OK) {
            loadChat();
        }
    }
}

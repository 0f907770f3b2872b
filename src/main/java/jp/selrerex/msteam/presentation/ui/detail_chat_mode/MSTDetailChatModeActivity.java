/*
 * Shows one chat's timeline in a fragment, configured from intent extras, with the chat name in
 * the header. onViewReady first reads the chat id, name and passed-in chat, then the member list
 * without the signed-in user and the group flag. It then adds MSTChatTimeLineFragment with these
 * values. On back, updateData compares the fragment's last message with the one in the passed-in
 * chat. If they differ, it sets an OK result carrying the new message and chat id before the
 * activity finishes.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTDetailChatModeActivity extends MSTBaseChatActivity<ChatModeView, ChatModeContract.Presenter> implements ChatModeView {
    @BindView(AppResources.ResId.tv_page_name) TextView tvNameGroupChat;
    @BindView(AppResources.ResId.iv_back) ImageView ivClose;
    /**
     * Returned by initPresenter as this screen's presenter.
     */
    @Inject MSTDetailChatModePresenter mstDetailChatModePresenter;
    private MSTChat currentChat;
    private int chatId;
    private String nameGroupChat;
    private MSTChatTimeLineFragment mstChatTimeLineFragment;
    /**
     * Stays false when the intent has no "is_in_group_chat" extra.
     */
    private boolean isInGroupChat = false;
    private List<ChatUser> listUser = new ArrayList<>();

    @Override
    protected int getResourceLayout() {
        return AppResources.LayoutRes.activity_mstdetail_chat_mode;
    }

    @Override
    protected  ChatModeContract.Presenter initPresenter() {
        return mstDetailChatModePresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getData(getIntent());
        // Removes the signed-in user from the list so the fragment receives only the other
        // members. Removal uses the iterator, so the loop avoids ConcurrentModificationException.
        if (getIntent().hasExtra("list_user")) {
            int currentUserId = UserSession.getMSTUser().getId();
            listUser = (List<ChatUser>) getIntent().getSerializableExtra("list_user");
            for (Iterator<ChatUser> userIterator = listUser.iterator(); userIterator.hasNext();) {
                ChatUser user = userIterator.next();
                if (user.getId() == currentUserId) {
                    userIterator.remove();
                }
            }
        }

        if (getIntent().hasExtra("is_in_group_chat")) {
            // The extra must have been stored as a Boolean for this cast to succeed.
            isInGroupChat = (Boolean) getIntent().getSerializableExtra("is_in_group_chat");
        }

        tvNameGroupChat.setText(nameGroupChat);
        mstChatTimeLineFragment = MSTChatTimeLineFragment.newInstance(chatId, nameGroupChat, listUser, isInGroupChat);
        // Without a back-stack entry, a back press is not consumed by popping the fragment. It
        // reaches onBackPressed and finishes the activity.
        getSupportFragmentManager().beginTransaction().add(AppResources.ResId.ln_deltail_chat_mode, mstChatTimeLineFragment, null).disallowAddToBackStack().commit();
    }

    @OnClick(AppResources.ResId.iv_back)
    void clickExit() {
        onBackPressed();
    }

    private void getData(Intent intent) {
        if (intent.hasExtra("chat_id")) {
            // chatId stays 0 when the extra is missing, and that 0 is passed to the fragment and
            // the result.
            chatId = intent.getIntExtra("chat_id", 0);
        }
        if (intent.hasExtra("name_chat_group")) {
            nameGroupChat = intent.getStringExtra("name_chat_group");
        }
        if(intent.hasExtra("messages")) {
            currentChat = (MSTChat) intent.getSerializableExtra("messages");
        }
    }

    @Override
    public void onBackPressed(){
        // setResult must run before super.onBackPressed finishes the activity, or the caller would
        // not receive it.
        updateData();
        super.onBackPressed();
    }

    private void updateData() {
        ChatMessage chatMessage = mstChatTimeLineFragment.getLastMessage();
        // With no last message, no result is set and the caller gets the default RESULT_CANCELED.
        if (chatMessage == null) return;
        ChatMessage lastMessage = currentChat == null ? null : currentChat.lastMessage;
        // Skips the result only when the id and the text both match. A message with the same id
        // but edited text still produces a result.
        if (lastMessage != null && chatMessage.getId().equals(lastMessage.getId())
                && TextUtils.equals(chatMessage.getText(), lastMessage.getText())) return;

        Intent backResult = new Intent();
        backResult.putExtra("messages", mstChatTimeLineFragment.getLastMessage());
        backResult.putExtra("chat_id", chatId);
        setResult(RESULT_OK, backResult);
    }
}

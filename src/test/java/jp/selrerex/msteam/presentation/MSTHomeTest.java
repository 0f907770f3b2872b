/*
 * Drives the chat home through Robolectric against a StandInServer that is started before and
 * closed after every test. Each test signs bob in with AppDriver and opens the Chat service. It
 * then clicks views by resource id and checks the texts shown, the top activity, or the last
 * message of a conversation. The helpers text, shows and chats all read from whatever activity is
 * on top, so each is called only after awaitScreen or await has brought the expected screen
 * forward.
 */
package jp.selrerex.msteam.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The Teams-like chat's home and its chat lists, opened from the top screen as bob; kate, who has no
 * chat account, is told so, also after a user with one logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class MSTHomeTest {

    /**
     * Assigned anew in startServer for each test, so nothing carries over from one test's server
     * object to the next.
     */
    private StandInServer server;
    /**
     * Reassigned by every signIn call, so after kate signs in the helpers read kate's screens and
     * no longer bob's.
     */
    private AppDriver app;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /** Bob taps Chat as soon as the top screen lists it, before the chat sign-in it starts has answered. */
    private void openChat() {
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Chat");
        // openChat returns only once the main chat screen is on top, which is the screen the
        // callers' helpers read first.
        app.awaitScreen(MSTMainActivity.class);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private String text(int id) {
        // The cast assumes the id names a TextView in the top activity; if the id is missing
        // there, findViewById gives null and the test fails with a NullPointerException.
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    private boolean shows(String text) {
        // Only the top activity's window is searched, so text inside a dialog drawn in its own
        // window is not found here.
        return AppDriver.texts(app.top().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void homeShowsTheUserThePagesAndTheChatModes() {
        openChat();
        assertEquals("Bob Baba", text(R.id.tv_user_name));
        assertEquals("Chat", text(R.id.tv_page_name));
        app.click(R.id.rlTeams);
        assertEquals("Teams", text(R.id.tv_page_name));
        app.click(R.id.rlPeople);
        assertEquals("People", text(R.id.tv_page_name));
        app.click(R.id.rlChatGroup);
        // The group chat list fills in after the click, so this waits instead of asserting at
        // once.
        app.await(() -> shows("Carol Chiba: Coffee?"));
        app.click(R.id.ll_people_mode);
        // With the Chat mode current, the mode menu offers Group as the remaining mode, and
        // picking it at the next click moves Group into tv_people_mode.
        assertEquals("Group", text(R.id.tvRemainingMode));
        app.click(R.id.rlRemainChatMode);
        app.await(() -> shows("Launch room"));
        assertEquals("Group", text(R.id.tv_people_mode));
        app.click(R.id.rlBack);
        assertTrue(app.top() instanceof TopActivity);
    }

    /** Bob, whose chat user signed in with him, logs out from the top screen's action sheet before kate signs in. */
    @Test
    public void chatOfAUserWithoutAChatAccountIsRefusedInTheChatsWordsAfterAnotherUsersLogOut() {
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // Waits for the session to be logged in, so that the log-out below has a session to end.
        app.await(AppSession.INSTANCE::isLoggedIn);
        shadowOf(app.top()).clickMenuItem(R.id.Top_Menu);
        ListView sheet = app.awaitAlert().getListView();
        // Picks the sheet's last row; with four rows, for example, this clicks position 3, so
        // log-out must stay the last entry.
        sheet.performItemClick(null, sheet.getCount() - 1, 0);
        // Lets the log-out finish before kate signs in on the same server.
        app.settle();
        app = AppDriver.signIn(server, "kate", "KEY-K", "kate-pass1");
        app.openService("Chat");
        assertEquals("No user has that name.", ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.top() instanceof TopActivity);
    }

    @Test
    public void aChatOpensItsConversationAndWhatIsSentThereShowsInTheListOnTheWayBack() {
        openChat();
        app.await(() -> shows("Carol Chiba: Coffee?"));
        RecyclerView list = app.top().findViewById(R.id.rcv_chat_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_container).performClick();
        app.settle();
        MSTDetailChatModeActivity chat = app.awaitScreen(MSTDetailChatModeActivity.class);
        assertEquals("Carol Chiba", text(R.id.tv_page_name));
        RecyclerView messages = chat.findViewById(R.id.rv_chat_time_line);
        // The conversation shows exactly one message before anything is sent.
        app.await(() -> messages.getAdapter().getItemCount() == 1);
        app.type(R.id.edt_message, "Lunch at noon?");
        app.click(R.id.img_send_message);
        // Requires both that "Sending…" is gone and that the timeline's last message is the typed
        // text, so a message still being sent does not count as sent.
        app.await(() -> !shows("Sending…") && sent(chat, "Lunch at noon?"));
        chat.onBackPressed();
        app.settle();
        app.awaitScreen(MSTMainActivity.class);
        // The list row puts "Me: " before the user's own latest message.
        app.await(() -> shows("Me: Lunch at noon?"));
    }

    /** Whether the conversation's last message is the text, as the server confirmed it. */
    private static boolean sent(MSTDetailChatModeActivity chat, String text) {
        // Assumes the timeline fragment is the activity's first fragment; a null last message
        // gives false, so await keeps waiting.
        ChatMessage last = ((MSTChatTimeLineFragment) chat.getSupportFragmentManager().getFragments().get(0)).getLastMessage();
        return last != null && text.equals(last.getText());
    }

    /** The list of the chat page shown: private (0) or group (1) chats. */
    private RecyclerView chats(int page) {
        Fragment chatPage = ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments().get(0);
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position, so
        // page 1 is found by the tag ending in ":1". A page not yet created gives null, and the
        // next line then throws.
        Fragment list = chatPage.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.chat_view_pager + ":" + page);
        return list.getView().findViewById(R.id.rcv_chat_list);
    }

    @Test
    public void backFromAChatThatHadNoMessageShowsWhatWasSentThere() {
        openChat();
        app.click(R.id.ll_people_mode);
        app.click(R.id.rlRemainChatMode);
        app.await(() -> shows("Quiet room"));
        // Row 1 of the group list is "Quiet room", the chat that has no message yet.
        chats(1).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ln_container).performClick();
        app.settle();
        MSTDetailChatModeActivity chat = app.awaitScreen(MSTDetailChatModeActivity.class);
        assertEquals("Quiet room", text(R.id.tv_page_name));
        app.type(R.id.edt_message, "Hello");
        app.click(R.id.img_send_message);
        app.await(() -> !shows("Sending…") && sent(chat, "Hello"));
        chat.onBackPressed();
        app.settle();
        // Both checks sit in one await, because the main screen may not be on top yet right after
        // settle.
        app.await(() -> app.top() instanceof MSTMainActivity && shows("Me: Hello"));
    }

    @Test
    public void aMentionedUsersProfileIsFetchedByItsIds() {
        openChat();
        app.await(() -> shows("Carol Chiba: Coffee?"));
        chats(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_container).performClick();
        app.settle();
        MSTDetailChatModeActivity chat = app.awaitScreen(MSTDetailChatModeActivity.class);
        ((MSTChatTimeLineFragment) chat.getSupportFragmentManager().getFragments().get(0)).clickMention("3-user");
        app.settle();
        app.awaitScreen(MSTUserProfileActivity.class);
        // The profile's fields arrive after the screen opens, so they are awaited.
        app.await(() -> shows("Engineer") && shows("0312345678"));
    }
}

/*
 * Exercises the business chat module after bob signs in before each test. It covers chats opened
 * from notifications, the seen-by list, the link browser, member management with a department tree
 * and paging, stickers stored through greenDAO, session and SSL calls, WebRTC payload JSON, and
 * failure paths. Chats are opened by starting ChatNotificationService with a notification's extras
 * rather than through the UI. The helpers rows, names, pick and more read list views through their
 * adapters, unwrapping the HeaderViewListAdapter that headers put around the member adapter. Chat
 * 20 of organization 7 is the chat used by most tests; chat 21 and organization 8 serve the
 * refusal and launch-screen paths.
 */
package jp.selrerex.businesschat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.ui.MobileConnectFirstLoginActivity;
import com.garrebex.mobileconnect.ui.MobileConnectLoginActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.adapter.MemberListAdapter;
import jp.selrerex.businesschat.models.ApiResult;
import jp.selrerex.businesschat.models.ChatUser;
import jp.selrerex.businesschat.models.PreloginResponse;
import jp.selrerex.businesschat.models.greendao.StickerEntity;
import jp.selrerex.businesschat.models.greendao.StickersDao;
import jp.selrerex.businesschat.services.custom.ChatNotificationService;
import jp.selrerex.businesschat.views.pulltorefresh.PullToRefreshListView;
import jp.selrerex.businesschat.webrtc.socket.SocketSessionApi;
import jp.selrerex.businesschat.webrtc.socket.payload.MemberPayload;
import jp.selrerex.businesschat.webrtc.socket.payload.WebRtcSdpPayload;
import jp.selrerex.chat.resources.R;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The business chat from the app's start: bob signs in, and a chat notification opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class BusinessChatTest {

    private StandInServer server;
    private AppDriver app;

    @Before
    public void signIn() {
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // The main app's sign-in is not enough; each test waits until AppSession reports the chat
        // module as logged in.
        app.await(AppSession.INSTANCE::isLoggedIn);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Taps a notification of that chat and organization. */
    private void tapNotification(String chatId, String organizationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatNotificationService.class)
                .putExtra("chat_id", chatId).putExtra("organization_id", organizationId).putExtra("FromNotification", true);
        // Creates the service and delivers one start command (flags 0, start id 1) with the
        // intent.
        Robolectric.buildService(ChatNotificationService.class, intent).create().startCommand(0, 1);
    }

    private ChatActivity openChat(String chatId) {
        tapNotification(chatId, "7");
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        // Waits for at least one message row, so callers read a loaded list.
        app.await(() -> rows(chat, R.id.chat_messages).size() > 0);
        return chat;
    }

    private static List<String> rows(android.app.Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // String items are used as they are. For any other item, the row view is built and its
            // first text is used, such as "Alice Abe: The launch is on Friday.".
            rows.add(item instanceof String ? (String) item : AppDriver.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return rows;
    }

    private String alertText() {
        return ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString();
    }

    /** The names listed by the member list of that screen. */
    private static List<String> names(android.app.Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.main_list_view)).getRefreshableView();
        // Header views wrap the adapter, so the member adapter is unwrapped from it; without
        // headers, the adapter is used directly. The loop also accepts a null adapter and then
        // returns an empty list.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ChatUser model = (ChatUser) ((MemberListAdapter) adapter).getItem(i).getModel();
            // Trimming keeps an empty last name from leaving a trailing space.
            names.add((model.getFirstName() + " " + model.getLastName()).trim());
        }
        return names;
    }

    /** Ticks the check box of the named row. */
    private static void pick(android.app.Activity screen, String name) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.main_list_view)).getRefreshableView();
        // Unlike names, pick requires the wrapped adapter. It builds the named row afresh and
        // clicks its check box.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adapter.getView(names(screen).indexOf(name), null, list).findViewById(R.id.member_check).performClick();
    }

    private ManageUsersActivity manage(int button) {
        openChat("20");
        app.click(button);
        ManageUsersActivity manage = app.awaitScreen(ManageUsersActivity.class);
        // Waits for both the list view and at least one name, since the members load after the
        // screen appears.
        app.await(() -> manage.findViewById(R.id.main_list_view) != null && !names(manage).isEmpty());
        return manage;
    }

    @Test
    public void seenByListsWhoSawTheMessage() {
        ChatActivity chat = openChat("20");
        ((ListView) chat.findViewById(R.id.chat_messages)).performItemClick(null, 0, 0);
        SeenByActivity seenBy = app.awaitScreen(SeenByActivity.class);
        app.await(() -> names(seenBy).size() == 2);
        assertEquals(Arrays.asList("Bob Baba", "Dave Doi"), names(seenBy));
        ListView list = ((PullToRefreshListView) seenBy.findViewById(R.id.main_list_view)).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row after the headers.
        ImageView bob = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.member_image);
        app.await(() -> shows(bob, "bob.png"));
    }

    @Test
    public void seenByWithoutAMessageIsEmptyAndAnUnknownMessageShowsTheServersMessage() {
        // Built with no extras, the screen lists nothing. Message 999 then brings up the server's
        // message as an alert.
        SeenByActivity empty = Robolectric.buildActivity(SeenByActivity.class).setup().get();
        assertEquals(0, ((PullToRefreshListView) empty.findViewById(R.id.main_list_view)).getRefreshableView().getCount());
        SeenByActivity.startActivity(app.top(), 999, "1");
        app.awaitScreen(SeenByActivity.class);
        assertEquals("The message does not exist.", alertText());
    }

    @Test
    public void linkOpensInTheWebViewWhichReloadsIt() {
        ChatActivity chat = openChat("20");
        ((ListView) chat.findViewById(R.id.chat_messages)).performItemClick(null, 1, 1);
        WebViewActivity web = app.awaitScreen(WebViewActivity.class);
        WebView page = web.findViewById(R.id.webView);
        String url = "https://example.com/launch-plan";
        assertEquals(url, ((TextView) web.findViewById(R.id.rttv_title)).getText().toString());
        // After navigating elsewhere, refresh must load the chat's link again, not the page last
        // shown.
        page.loadUrl("https://example.com/other");
        app.click(R.id.ib_refresh);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        app.click(R.id.ib_back);
        app.awaitScreen(ChatActivity.class);
    }

    @Test
    public void departmentPickedInTheTreeListsItsPeople() {
        ManageUsersActivity manage = manage(R.id.chat_add_members);
        app.click(R.id.manage_department);
        DialogFragment dialog = (DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("department");
        // The department dialog holds one child fragment whose view is the tree list; the test
        // waits until that list has three rows.
        app.await(() -> dialog.getChildFragmentManager().getFragments().size() == 1
                && ((ListView) dialog.getChildFragmentManager().getFragments().get(0).getView()).getCount() == 3);
        ListView tree = (ListView) dialog.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("    Engineering", tree.getItemAtPosition(2));
        tree.performItemClick(null, 2, 2);
        // Bob and Carol of Engineering are members of the chat already.
        app.await(() -> names(manage).equals(Arrays.asList("Engineering team")));
        assertFalse(dialog.isAdded());
    }

    /** The "More" row at the foot of the member list. */
    private static View more(android.app.Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.main_list_view)).getRefreshableView();
        // The "More" row is the adapter's last row. It is built afresh on each call, so its
        // visibility reflects the current paging state.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void invitedUsersAndRoomsJoinTheChatInOneUpdate() {
        // Pages of 4, of which the first holds Dave and 3 members, the second the chat itself.
        server.businessChat().pageSize(4);
        ManageUsersActivity manage = manage(R.id.chat_add_members);
        // Each "More" click fetches the next page: 4 names after the first click, 6 after the
        // second, and then the row is hidden.
        more(manage).performClick();
        app.await(() -> names(manage).size() == 4);
        more(manage).performClick();
        app.await(() -> names(manage).size() == 6);
        assertEquals(Arrays.asList("Dave Doi", "Erin Endo", "Sales team", "Engineering team", "Lunch room", "Quiet room"),
                names(manage));
        assertEquals(View.GONE, more(manage).getVisibility());
        pick(manage, "Erin Endo");
        pick(manage, "Lunch room");
        app.click(R.id.manage_done);
        app.confirmAlert();
        app.awaitScreen(ChatActivity.class);
        // One update adds 5 and 21 after the chat's existing 1, 2, 3, 10.
        assertEquals(Arrays.asList(1, 2, 3, 10, 5, 21), server.businessChat().members(20));
    }

    @Test
    public void removedMemberLeavesTheChatAndATappedMemberOpensTheirChat() {
        ManageUsersActivity manage = manage(R.id.chat_members);
        assertEquals(Arrays.asList("Alice Abe", "Carol Chiba", "Sales team"), names(manage));
        assertEquals(View.GONE, more(manage).getVisibility());
        // On the members screen, a ticked row is removed when done is confirmed, which takes 3 out
        // of the server's list.
        pick(manage, "Carol Chiba");
        app.click(R.id.manage_done);
        app.confirmAlert();
        app.awaitScreen(ChatActivity.class);
        assertEquals(Arrays.asList(1, 2, 10), server.businessChat().members(20));
        app.click(R.id.chat_members);
        ManageUsersActivity again = app.awaitScreen(ManageUsersActivity.class);
        app.await(() -> names(again).size() == 2);
        ((PullToRefreshListView) again.findViewById(R.id.main_list_view)).getRefreshableView().performItemClick(null, 1, 1);
        MSTDetailChatModeActivity chat = app.awaitScreen(MSTDetailChatModeActivity.class);
        assertEquals("Alice Abe", ((TextView) chat.findViewById(R.id.tv_page_name)).getText().toString());
    }

    @Test
    public void aUserOfferedForTheChatOpensTheirProfileWithTheirPicture() {
        ListView list = ((PullToRefreshListView) manage(R.id.chat_add_members).findViewById(R.id.main_list_view)).getRefreshableView();
        // Clicks the first data row after the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ProfileOtherActivity profile = app.awaitScreen(ProfileOtherActivity.class);
        assertEquals("Dave Doi", ((TextView) profile.findViewById(R.id.screenTitle)).getText().toString());
        app.await(() -> shows(profile.findViewById(R.id.profile_image), "dave.png"));
    }

    /** Whether the view shows the stand-in's picture of that name. */
    private static boolean shows(ImageView view, String picture) {
        // The expected image is read from stubs/server/images, relative to the working directory.
        // Only the width and the pixel at (1, 1) are compared. Until the view holds a
        // BitmapDrawable, the method returns false, so await keeps polling.
        Bitmap served = BitmapFactory.decodeFile("stubs/server/images/" + picture);
        Bitmap shown = view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
        return shown != null && shown.getWidth() == served.getWidth() && shown.getPixel(1, 1) == served.getPixel(1, 1);
    }

    @Test
    public void stickerDrawerShowsTheServersNewestPageAndStoresIt() {
        ChatActivity chat = openChat("20");
        app.click(R.id.chat_sticker_button);
        ListView drawer = chat.findViewById(R.id.chat_stickers);
        // The drawer lists 16 stickers, with the newest at row 0.
        app.await(() -> drawer.getCount() == 16);
        ImageView newest = (ImageView) drawer.getAdapter().getView(0, null, drawer);
        app.await(() -> shows(newest, "rocket.png"));
        StickersDao dao = BusinessChatLibrary.INSTANCE.getDaoSession().getStickersDao();
        assertEquals(16, dao.count());
        // A stored page that went stale is replaced when the drawer opens again.
        StickerEntity stale = dao.load(18L);
        stale.setFilename("old.png");
        dao.update(stale);
        app.click(R.id.chat_sticker_button);
        app.click(R.id.chat_sticker_button);
        app.await(() -> dao.count() == 16 && dao.queryBuilder().where(StickersDao.Properties.Filename.eq("old.png")).count() == 0);
    }

    @Test
    public void failedStickerPageKeepsTheStoredStickers() {
        ChatActivity chat = openChat("20");
        app.click(R.id.chat_sticker_button);
        StickersDao dao = BusinessChatLibrary.INSTANCE.getDaoSession().getStickersDao();
        app.await(() -> dao.count() == 16);
        // Expiring sessions on the server makes the next sticker page request fail.
        server.signIn().expireSessions();
        app.click(R.id.chat_sticker_button);
        app.click(R.id.chat_sticker_button);
        // The missing page is stored as failed places after the stickers.
        app.await(() -> dao.queryBuilder().where(StickersDao.Properties.Filename.eq("FAIL")).count() == 16);
        // The 16 entries with ids above 0 stay, and sticker 18 keeps its file name.
        assertEquals(16, dao.queryBuilder().where(StickersDao.Properties.Id.gt(0)).count());
        assertEquals("rocket.png", dao.load(18L).getFilename());
    }

    @Test
    public void webSocketSessionAndSslWarmUpAgainstTheServer() {
        List<ApiResult<String>> session = new ArrayList<>();
        List<ApiResult<PreloginResponse>> prelogin = new ArrayList<>();
        // Both results arrive through callbacks into the lists, which are awaited together.
        new SocketSessionApi().getSessionId(false, session::add);
        new SocketSessionApi().fakeApiForSSL(app.top(), prelogin::add);
        app.await(() -> !session.isEmpty() && !prelogin.isEmpty());
        // The session id must be 32 lowercase hex characters followed by ":60:60:websocket".
        assertTrue(session.get(0).getResultData().matches("[0-9a-f]{32}:60:60:websocket"));
        assertEquals(ApiResult.Status.FAILURE, prelogin.get(0).getStatus());
        assertEquals(1003, prelogin.get(0).getResultData().getCode());
    }

    @Test
    public void webRtcPayloadsReadAndWriteTheirJson() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // The JSON carries fields "x" and "y" besides the payload's own, and the test expects them
        // to be ignored. The string "1" in mute reads as true.
        MemberPayload member = mapper.readValue(
                "{\"name\":\"bob\",\"mute\":\"1\",\"user\":{\"id\":2,\"firstname\":\"Bob\",\"x\":0},\"y\":0}",
                MemberPayload.class);
        assertTrue(member.isMute());
        assertEquals("Bob", member.getUser().getFirstName());
        WebRtcSdpPayload offer = new WebRtcSdpPayload();
        offer.setType("offer");
        offer.setSdp("v=0");
        offer.setUser(member.getUser());
        WebRtcSdpPayload read = mapper.readValue(mapper.writeValueAsString(offer), WebRtcSdpPayload.class);
        // Writing the offer and reading it back must keep type, sdp and the user's id 2, joined as
        // "offer v=0 2".
        assertEquals("offer v=0 2", read.getType() + " " + read.getSdp() + " " + read.getUser().getId());
    }

    @Test
    public void notificationOpensTheChatWithItsMessages() {
        ChatActivity chat = openChat("20");
        assertEquals("Launch room", ((TextView) chat.findViewById(R.id.screenTitle)).getText().toString());
        assertEquals(Arrays.asList("Alice Abe: The launch is on Friday.", "Carol Chiba: https://example.com/launch-plan"),
                rows(chat, R.id.chat_messages));
    }

    @Test
    public void chatTheUserIsNotInShowsTheServersMessageAndCloses() {
        tapNotification("21", "7");
        app.awaitScreen(ChatActivity.class);
        // The screen opens and then shows the server's message. Confirming it closes the chat.
        assertEquals("You are not a member of this chat.", alertText());
        app.confirmAlert();
        assertFalse(app.top() instanceof ChatActivity);
    }

    @Test
    public void expiredSessionFailsTheChatCall() {
        server.signIn().expireSessions();
        tapNotification("20", "7");
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        // The chat opens but shows the generic error, and no messages load.
        assertEquals(chat.getString(R.string.e_something_went_wrong), alertText());
        assertTrue(rows(chat, R.id.chat_messages).isEmpty());
    }

    @Test
    public void notificationWhileTheAppIsClosedOpensTheChatOnceTheUserSignsIn() {
        // Finishes screens until none is on top, leaving the app with no open screen.
        while (app.top() != null) {
            app.top().finish();
            app.settle();
        }
        // The screens started so far stay listed; the one that the notification's service starts is awaited.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapNotification("20", "7");
        app.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The intent the service started is launched under a new driver. There, the image button
        // leads to the password screen, and a second press after typing the password signs in and
        // continues into the chat.
        AppDriver launched = AppDriver.startScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        launched.click(R.id.Login_LoginImageBtn);
        launched.awaitScreen(MobileConnectLoginActivity.class);
        launched.type(R.id.Login_Password, "bob-pass1");
        launched.click(R.id.Login_LoginImageBtn);
        ChatActivity chat = launched.awaitScreen(ChatActivity.class);
        // Both messages of chat 20 must load after this sign-in.
        launched.await(() -> rows(chat, R.id.chat_messages).size() == 2);
        assertEquals("Launch room", ((TextView) chat.findViewById(R.id.screenTitle)).getText().toString());
    }

    @Test
    public void notificationOfAnotherOrganizationOpensTheLaunchScreen() {
        // A notification for organization 8 opens the launch screen instead of the chat.
        tapNotification("20", "8");
        app.awaitScreen(MobileConnectFirstLoginActivity.class);
    }
}

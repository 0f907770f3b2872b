/*
 * Opens the Releases channel as bob against a StandInServer and tests its posts end to end. The
 * tests cover loading, paging back on refresh, new posts arriving by polling, sending, thread
 * replies, the day-headed timeline, the mention picker, code snippets, links, and messages that
 * fail to send. fragment walks nested fragment managers to reach the pages of the channel's pager,
 * list waits for an exact row count, and row scrolls a row into view. html and tap read and drive,
 * through Robolectric shadows, the WebView that each message is drawn in. Rows checks that an
 * adapter's notifications keep the list's count in step with its data. The last test binds a
 * ChatTimeLineAdapter directly, without the server.
 */
package jp.selrerex.msteam.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.adapter.ChatTimeLineAdapter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.repository.ChatDisplaySettings;
import jp.selrerex.msteam.repository.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The posts of the "Releases" channel, their threads, and what bob writes there. */
@RunWith(RobolectricTestRunner.class)
public class MSTChatPostsTest {

    private StandInServer server;
    private AppDriver app;

    @Before
    public void openChannel() {
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.await(AppSession.INSTANCE::isLoggedIn);
        app.openService("Chat");
        app.awaitScreen(MSTMainActivity.class);
        app.click(R.id.rlTeams);
        ExpandableListView teams = app.top().findViewById(R.id.expandable_list_view);
        app.await(() -> teams.getChildCount() == 1);
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        app.await(() -> teams.getChildCount() == 3);
        // The child at position 2 is Releases, the second channel of the expanded team.
        teams.performItemClick(teams.getChildAt(2), 2, 0);
        app.settle();
        app.awaitScreen(MSTChatActivity.class);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The screen's fragment of that class, among the pages of the channel's pager too. */
    private <T extends Fragment> T fragment(Class<T> type) {
        // The walk is breadth-first. Each visited fragment's children are appended to the list
        // being scanned, so nested pages are reached after their parents and the first match is
        // returned.
        List<Fragment> all = new ArrayList<>(((FragmentActivity) app.top()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Failing here with the class name keeps a missing page from surfacing later as a null
        // view.
        throw new AssertionError("No " + type.getSimpleName());
    }

    /** The list of that id on the page, once it has that many rows. */
    private RecyclerView list(View page, int id, int rows) {
        RecyclerView list = page.findViewById(id);
        // The wait is for an exact count, not a minimum, so a test can wait for exactly one more
        // row after a refresh, a poll or a send.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The texts of the rows shown. */
    private static List<String> texts(View view) {
        return AppDriver.texts(view);
    }

    private View row(RecyclerView list, int position) {
        // RecyclerView keeps holders only for rows that are laid out. Scrolling first means a row
        // off screen is bound before its holder is asked for.
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page that the web view of that id in the row shows: its data read as a URL, as the web view reads it. */
    private String html(RecyclerView list, int position, int webId) {
        // Uri.decode turns the loaded data back into the markup the page shows, so assertions can
        // search it as text.
        return Uri.decode(shadowOf((WebView) row(list, position).findViewById(webId)).getLastLoadData().data);
    }

    /** Calls the page's script bridge as a tap on a link, mention or snippet of the page does. */
    private void tap(View row, int webId, String function, String argument) throws Exception {
        // The bridge is the object the screen registered under the name AndroidFunction. The
        // method is found by name and invoked by reflection with one string, as the page's script
        // would call it.
        Object bridge = shadowOf((WebView) row.findViewById(webId)).getJavascriptInterface("AndroidFunction");
        Method method = bridge.getClass().getMethod(function, String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, argument);
        app.settle();
    }

    private void send(View page, String text) {
        ((TextView) page.findViewById(R.id.edt_message)).setText(text);
        // settle runs the work queued by the send click, so the pending row exists before the
        // caller starts waiting.
        page.findViewById(R.id.img_send_message).performClick();
        app.settle();
    }

    private static String day(long seconds) {
        // Headings are computed with the app's own ChatHelper, so the expected text matches
        // however the app formats a day.
        return ChatHelper.getDayChatTimeLine(String.valueOf(seconds));
    }

    @Test
    public void postsLoadPageBackArriveByPollingAndWhatIsSentShows() {
        View page = fragment(MSTChatGeneralFragment.class).getView();
        // Releases opens with three posts.
        RecyclerView posts = list(page, R.id.rv_list_chat, 3);
        // The first row holds the author, the creation time as the app formats it, and the Reply
        // action.
        assertEquals(Arrays.asList("Bob Baba", ChatHelper.convertTimeCreated("1699963800"), "Reply"), texts(row(posts, 0)));
        assertTrue(texts(row(posts, 2)).contains("4 replies"));
        assertTrue(html(posts, 2, R.id.wv_message_reply).contains("Dave writes them."));
        // A refresh pages back and adds an earlier post, by Carol, at the top of the list.
        fragment(MSTChatGeneralFragment.class).onRefresh();
        app.await(() -> posts.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Carol Chiba", ChatHelper.convertTimeCreated("1699963200"), "Reply"), texts(row(posts, 0)));
        server.businessChat().post(31, "carol", "Tests start Monday.");
        // A post added on the server appears without any tap once the main looper's clock moves
        // five seconds on, which is the polling the test name refers to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.await(() -> posts.getAdapter().getItemCount() == 5);
        assertTrue(html(posts, 4, R.id.wv_message).contains("Tests start Monday."));
        // img_add_message opens the input bar before any text can be sent.
        page.findViewById(R.id.img_add_message).performClick();
        send(page, "Docs are done.");
        // A sent row first shows Sending…. Waiting until that label is gone separates a send that
        // went through from one left as Not sent.
        app.await(() -> posts.getAdapter().getItemCount() == 6 && !texts(row(posts, 5)).contains("Sending…"));
        assertTrue(html(posts, 5, R.id.wv_message).contains("Docs are done."));
    }

    @Test
    public void timelineHeadsEachDayAndConfirmsWhatIsSent() {
        app.click(R.id.tv_chat_mode);
        MSTChatTimeLineFragment timeline = fragment(MSTChatTimeLineFragment.class);
        RecyclerView list = list(timeline.getView(), R.id.rv_chat_time_line, 3);
        // Row 0 and row 1 each open with a day heading. Row 2 has none, and its time is 300
        // seconds after row 1's.
        assertEquals(Arrays.asList(day(1699963800), ChatHelper.convertTimeChatTimeLine("1699963800")), texts(row(list, 0)));
        assertEquals(Arrays.asList(day(1700222400), "Carol Chiba", ChatHelper.convertTimeChatTimeLine("1700222400")),
                texts(row(list, 1)));
        assertEquals(Arrays.asList("Carol Chiba", ChatHelper.convertTimeChatTimeLine("1700222700"), "4 replies"),
                texts(row(list, 2)));
        send(timeline.getView(), "Timeline hello");
        app.await(() -> list.getAdapter().getItemCount() == 4 && !texts(row(list, 3)).contains("Sending…"));
        // The sent message heads a new day computed from the current time in seconds.
        assertEquals(day(System.currentTimeMillis() / 1000), texts(row(list, 3)).get(0));
        // getLastMessage follows the newest row: first the sent message, then the polled one.
        assertEquals("Timeline hello", timeline.getLastMessage().getText());
        server.businessChat().post(31, "carol", "Tests start Monday.");
        // The clock is advanced inside the wait, so each retry moves it again until the new post
        // lands.
        app.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return list.getAdapter().getItemCount() == 5;
        });
        assertEquals("Tests start Monday.", timeline.getLastMessage().getText());
    }

    @Test
    public void threadRepliesLoadPageBackAndAReplyShowsInPlace() {
        RecyclerView posts = list(fragment(MSTChatGeneralFragment.class).getView(), R.id.rv_list_chat, 3);
        // Tapping the reply count of row 2 opens its thread.
        row(posts, 2).findViewById(R.id.tv_total_reply).performClick();
        app.settle();
        MSTThreadReplyChatActivity thread = app.awaitScreen(MSTThreadReplyChatActivity.class);
        // The thread first shows four rows: the parent in wv_message and the replies in
        // wv_message_reply.
        RecyclerView replies = list(thread.getWindow().getDecorView(), R.id.rv_thread_reply, 4);
        assertTrue(html(replies, 0, R.id.wv_message).contains("Who tests 2.0?"));
        assertTrue(html(replies, 1, R.id.wv_message_reply).contains("I take the server."));
        // Rows is registered before the paging and the send, so its count follows every later
        // notification.
        Rows rows = new Rows(replies.getAdapter());
        app.click(R.id.tv_show_previous);
        app.await(() -> replies.getAdapter().getItemCount() == 5);
        assertTrue(html(replies, 1, R.id.wv_message_reply).contains("I can take the UI."));
        app.click(R.id.tv_show_previous);
        // A second tap finds nothing older and hides the show-previous bar in the first row.
        app.await(() -> row(replies, 0).findViewById(R.id.ll_show_previous).getVisibility() == View.GONE);
        // The literal %20 checks that the reply's text reaches the page unchanged and is not read
        // as an escape.
        send(thread.getWindow().getDecorView(), "I help with the docs. A space in a link is %20.");
        app.await(() -> replies.getAdapter().getItemCount() == 6 && !texts(row(replies, 5)).contains("Sending…"));
        assertTrue(html(replies, 5, R.id.wv_message_reply).contains("I help with the docs. A space in a link is %20."));
        // The two counts agree only if each notification the adapter sent matched the change it
        // made to its rows.
        assertEquals(replies.getAdapter().getItemCount(), rows.count);
    }

    /** The rows of an adapter as its list counts them from what the adapter reports. */
    private static final class Rows extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        int count;

        Rows(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            // The count starts from the adapter's current size and is then adjusted by each
            // notification.
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            // A full change says nothing about how many rows moved, so the count is reset from the
            // adapter.
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int position, int items) {
            // Range changes and moves leave the count as it is, so only inserts and removals are
            // overridden.
            count += items;
        }

        @Override
        public void onItemRangeRemoved(int position, int items) {
            count -= items;
        }
    }

    @Test
    public void mentionPickerOffersTheChatsMembersAndThePickedOnesGoWithTheMessage() {
        View page = fragment(MSTChatGeneralFragment.class).getView();
        RecyclerView posts = list(page, R.id.rv_list_chat, 3);
        page.findViewById(R.id.img_add_message).performClick();
        page.findViewById(R.id.img_add_mention).performClick();
        app.settle();
        // The picker is a fragment dialog, so it is found the same way as the pages.
        View dialog = fragment(MSTSelectionMentionDialog.class).getView();
        assertEquals("People", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.img_back).getVisibility());
        // At first only Carol Chiba is offered.
        RecyclerView people = list(dialog, R.id.rv_mention, 1);
        assertEquals(Arrays.asList("Carol Chiba"), texts(people));
        ((TextView) dialog.findViewById(R.id.edit_search)).setText("dave");
        // The search text filters the offered people. dave leaves none, and the uppercase CAR
        // still finds Carol, so case is ignored.
        app.await(() -> people.getAdapter().getItemCount() == 0);
        ((TextView) dialog.findViewById(R.id.edit_search)).setText("CAR");
        app.await(() -> people.getAdapter().getItemCount() == 1);
        row(people, 0).performClick();
        dialog.findViewById(R.id.ln_change).performClick();
        app.settle();
        // Once the row is picked and ln_change is tapped, the summary counts one member.
        assertEquals("1 member", ((TextView) dialog.findViewById(R.id.tv_total_selected)).getText().toString());
        dialog.findViewById(R.id.layout_done).performClick();
        app.settle();
        TextView input = page.findViewById(R.id.edt_message);
        // Done writes the picked name into the input followed by a space, ready for more text.
        assertEquals("Carol Chiba ", input.getText().toString());
        input.append("please review.");
        page.findViewById(R.id.img_send_message).performClick();
        app.await(() -> posts.getAdapter().getItemCount() == 4 && !texts(row(posts, 3)).contains("Sending…"));
        // The sent text carries the mention as an at tag holding the member's id, not just the
        // typed name.
        assertTrue(html(posts, 3, R.id.wv_message).contains("<at id=\"3-user\">Carol Chiba</at> please review."));
    }

    @Test
    public void codeSnippetOfAMessageOpensInTheViewerAndIsCopied() throws Exception {
        RecyclerView posts = list(fragment(MSTChatGeneralFragment.class).getView(), R.id.rv_list_chat, 3);
        // The message holds the snippet as an attachment tag. Its id, snip1, is what the page's
        // bridge passes on when the snippet is tapped.
        assertTrue(html(posts, 1, R.id.wv_message).contains("<attachment class=\"snippet\" id=\"snip1\">build.sh</attachment>"));
        tap(row(posts, 1), R.id.wv_message, "clickSnippetCode", "snip1");
        MSTCodeSnippetActivity snippet = app.awaitScreen(MSTCodeSnippetActivity.class);
        assertEquals("Code snippet", ((TextView) snippet.findViewById(R.id.tv_page_name)).getText().toString());
        // The viewer's page wraps each line of code in its own cm-line span.
        assertTrue(shadowOf((WebView) snippet.findViewById(R.id.webView)).getLastLoadData().data
                .contains("<span class=\"cm-line\">make all</span><span class=\"cm-line\">make test</span>"));
        app.click(R.id.img_copy_snippet);
        ClipboardManager clipboard = (ClipboardManager) snippet.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the lines joined by a newline. trim drops any whitespace around them.
        assertEquals("make all\nmake test", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        app.click(R.id.iv_back);
        assertTrue(app.top() instanceof MSTChatActivity);
    }

    @Test
    public void inputBarSendsTextOnlyAndWithinItsLimit() {
        View page = fragment(MSTChatGeneralFragment.class).getView();
        RecyclerView posts = list(page, R.id.rv_list_chat, 3);
        page.findViewById(R.id.img_add_message).performClick();
        TextView input = page.findViewById(R.id.edt_message);
        input.setText("   ");
        // Blank text keeps the send button invisible, and clicking it anyway sends nothing.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_send_message).getVisibility());
        page.findViewById(R.id.img_send_message).performClick();
        // None of these buttons opens a screen or sends an intent here, so the channel stays on
        // top.
        for (int button : new int[] {R.id.img_icon, R.id.img_gallery_message, R.id.img_camera_message,
                R.id.img_attach_message, R.id.img_sound_message, R.id.img_location_message, R.id.img_more_message}) {
            page.findViewById(button).performClick();
        }
        app.settle();
        assertTrue(app.top() instanceof MSTChatActivity && app.external.isEmpty());
        // The input is filled with 1001 characters, and one more is appended. The length staying
        // at 1001 shows that the input caps its text there.
        input.setText(new String(new char[1001]).replace('\0', 'a'));
        input.append("b");
        assertEquals(1001, input.length());
        ((EditText) input).setSelection(1001);
        // With the cursor at the end, inserting a mention must not push the text past the cap
        // either.
        page.findViewById(R.id.img_add_mention).performClick();
        app.settle();
        View dialog = fragment(MSTSelectionMentionDialog.class).getView();
        row(list(dialog, R.id.rv_mention, 1), 0).performClick();
        dialog.findViewById(R.id.layout_done).performClick();
        app.settle();
        assertEquals(1001, input.length());
        send(page, "Hi");
        // The input is cleared as soon as the message is sent.
        assertEquals("", input.getText().toString());
        app.await(() -> posts.getAdapter().getItemCount() == 4 && !texts(row(posts, 3)).contains("Sending…"));
        assertTrue(html(posts, 3, R.id.wv_message).contains("Hi"));
    }

    @Test
    public void linksAndMentionsOfAMessageShowAndOpen() throws Exception {
        RecyclerView posts = list(fragment(MSTChatGeneralFragment.class).getView(), R.id.rv_list_chat, 3);
        // https, tel and mailto addresses each become an anchor that shows its own address, and
        // the mention becomes an at tag.
        assertTrue(html(posts, 0, R.id.wv_message).contains("<at id=\"3-user\">Carol Chiba</at>, please check "
                + "<a href=\"https://example.com/builds/43\">https://example.com/builds/43</a> or ask me at "
                + "<a href=\"tel:0312345678\">tel:0312345678</a> or <a href=\"mailto:bob@example.com\">mailto:bob@example.com</a>"));
        // Calling clickMention with the mention's id opens that user's profile, which shows
        // Engineer once it has loaded.
        tap(row(posts, 0), R.id.wv_message, "clickMention", "3-user");
        app.awaitScreen(MSTUserProfileActivity.class);
        app.await(() -> texts(app.top().getWindow().getDecorView()).contains("Engineer"));
        app.top().onBackPressed();
        app.settle();
        tap(row(posts, 0), R.id.wv_message, "clickLinkWebView", "https://example.com/builds/43");
        // Tapping a link first offers three choices in a dialog instead of opening the link.
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("Copy", "Copy link", "Open link"), texts(options));
        // The option to click is found among the dialog's touchable views by its text.
        for (View option : options.getTouchables()) {
            if ("Open link".equals(((TextView) option).getText().toString())) {
                option.performClick();
            }
        }
        app.settle();
        assertTrue(app.top() instanceof TabWebBrowserActivity);
    }

    @Test
    public void aMessageThatCannotBeSentShowsAsNotSentUnderTodayAndIsSentAgainOnATap() {
        app.click(R.id.tv_chat_mode);
        View page = fragment(MSTChatTimeLineFragment.class).getView();
        RecyclerView list = list(page, R.id.rv_chat_time_line, 3);
        // With the sessions expired the send fails, so the new row ends as Not sent under today's
        // heading.
        server.signIn().expireSessions();
        send(page, "Lost?");
        app.await(() -> list.getAdapter().getItemCount() == 4 && texts(row(list, 3)).contains("Not sent"));
        assertEquals(day(System.currentTimeMillis() / 1000), texts(row(list, 3)).get(0));
        // Tapping the failed row asks whether to send it again. Confirming retries it, and with
        // the sessions still expired the row stays Not sent and the list stays at four rows.
        row(list, 3).findViewById(R.id.layout_content).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.YesNo_YesBtn).performClick();
        app.await(() -> list.getAdapter().getItemCount() == 4 && texts(row(list, 3)).contains("Not sent"));
    }

    @Test
    public void aPostThatTheChatServerRefusesShowsAsNotSent() {
        View page = fragment(MSTChatGeneralFragment.class).getView();
        RecyclerView posts = list(page, R.id.rv_list_chat, 3);
        // Removing 2 from the members of chat 11 on the server makes it refuse the next post.
        server.businessChat().chat(11).getAsJsonArray("members").remove(new JsonPrimitive(2));
        page.findViewById(R.id.img_add_message).performClick();
        send(page, "Deploy window is 18:00 today");
        app.await(() -> posts.getAdapter().getItemCount() == 4 && texts(row(posts, 3)).contains("Not sent"));
    }

    @Test
    public void aLinkEndsBeforeAClosingCommaFullStopOrBracketAndBeforeEscapedMarkup() {
        View page = fragment(MSTChatGeneralFragment.class).getView();
        RecyclerView posts = list(page, R.id.rv_list_chat, 3);
        page.findViewById(R.id.img_add_message).performClick();
        // The text puts a comma, a full stop and a closing bracket right after links, and adds
        // typed anchor markup at the end.
        send(page, "mailto:help@example.org, or tel:0311112222. (https://example.com/a) <a href=\"tel:0355556666\">Sato</a>");
        app.await(() -> posts.getAdapter().getItemCount() == 4 && !texts(row(posts, 3)).contains("Sending…"));
        // Trailing punctuation stays outside each anchor. The typed markup is HTML-escaped, so
        // only its tel: number becomes a link.
        assertTrue(html(posts, 3, R.id.wv_message).contains("<a href=\"mailto:help@example.org\">mailto:help@example.org</a>, or "
                + "<a href=\"tel:0311112222\">tel:0311112222</a>. (<a href=\"https://example.com/a\">https://example.com/a</a>) "
                + "&lt;a href=&quot;<a href=\"tel:0355556666\">tel:0355556666</a>&quot;&gt;Sato&lt;/a&gt;"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPendingMessageShowsItsTextInARowThatShowedADeletedOneOfTheUser() {
        // A message marked deleted, with empty spanned text, is built from JSON instead of being
        // fetched.
        ChatMessage deleted = new Gson().fromJson("{\"id\":\"1\",\"user_id\":\"2\",\"is_deleted\":1,\"created\":\"1\"}",
                ChatMessage.class);
        deleted.setTextSpanned("");
        List<ChatMessage> messages = new ArrayList<>(Arrays.asList(deleted));
        ChatTimeLineAdapter adapter = new ChatTimeLineAdapter(messages);
        ChatDisplaySettings text = new ChatDisplaySettings();
        text.setMessShow("Pending");
        // The adapter builds the pending message from the settings' text, and it is appended after
        // the deleted one.
        ChatMessage pending = adapter.createTempMessage(text, 1);
        pending.setTextSpanned("Pending");
        messages.add(pending);
        // The raw type lets bindViewHolder accept the plain ViewHolder returned by
        // createViewHolder.
        @SuppressWarnings("rawtypes")
        RecyclerView.Adapter rows = adapter;
        // One holder is reused for both rows. Bound to the deleted message, its content view is
        // hidden, and rebinding it to the pending one must show the content view again.
        RecyclerView.ViewHolder holder = rows.createViewHolder(new FrameLayout(app.top()), 0);
        rows.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.wv_content).getVisibility());
        rows.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.wv_content).getVisibility());
    }
}

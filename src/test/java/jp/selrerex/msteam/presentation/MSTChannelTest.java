/*
 * Drives the chat screens through the UI as bob against a StandInServer. Setup opens the Chat
 * service, switches to the Teams page, expands the only team and taps its first channel, General,
 * to reach MSTChatActivity. The tests check the channel header and tabs, walk the Files tab into a
 * folder and back, and open a downloaded file. They also see a failed download reported in an
 * alert, open an add-on's page, and route links to the dialer, the clipboard and the in-app
 * browser. Intents sent outside the app are read from app.external. shows, list and tapRow wrap
 * the lookups and taps that repeat across tests.
 */
package jp.selrerex.msteam.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** A team's channel, opened from the Teams page of the Teams-like chat as bob. */
@RunWith(RobolectricTestRunner.class)
public class MSTChannelTest {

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
        // Before expansion the team list shows only its group row. Expanding it adds the two
        // channels, which makes three child views.
        app.await(() -> teams.getChildCount() == 1);
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        app.await(() -> teams.getChildCount() == 3);
        assertEquals("Releases", ((TextView) teams.getChildAt(2)).getText().toString());
        // The child at position 1 is General, the first channel, which the header then names.
        teams.performItemClick(teams.getChildAt(1), 1, 0);
        // settle lets the click's queued work run before waiting for the chat screen to come up.
        app.settle();
        app.awaitScreen(MSTChatActivity.class);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private boolean shows(String text) {
        // Searches the texts that AppDriver gathers from the top screen's decor view, so the check
        // covers the whole window rather than a single list.
        return AppDriver.texts(app.top().getWindow().getDecorView()).contains(text);
    }

    private RecyclerView list(int id) {
        RecyclerView list = app.top().findViewById(id);
        // Waits for an adapter with at least one row, so callers can tap a row as soon as this
        // returns.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private void tapRow(RecyclerView list, int position, int id) {
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for one that is not.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void channelShowsItsPostsOnTheFirstOfThreeTabs() {
        assertEquals("General", ((TextView) app.top().findViewById(R.id.tv_page_name)).getText().toString());
        assertEquals("Engineering team", ((TextView) app.top().findViewById(R.id.tv_group_name)).getText().toString());
        // The posts tab is selected on arrival, and the General page lists two posts.
        assertTrue(app.top().findViewById(R.id.tv_tab_chat).isSelected());
        app.await(() -> list(R.id.rv_list_chat).getAdapter().getItemCount() == 2);
        // Tapping tv_chat_mode switches to the timeline list, and its label then reads Threads.
        app.click(R.id.tv_chat_mode);
        app.await(() -> list(R.id.rv_chat_time_line).getAdapter().getItemCount() == 2);
        assertEquals("Threads", ((TextView) app.top().findViewById(R.id.tv_chat_mode)).getText().toString());
    }

    @Test
    public void filesTabOpensAFolderAndAFile() throws Exception {
        app.click(R.id.tv_tab_files);
        RecyclerView files = list(R.id.rvMSTFile);
        app.await(() -> shows("plan.txt") && shows("specs"));
        // Row 1 is the specs folder. Opening it replaces the list with the folder's files, so
        // plan.txt is no longer shown.
        tapRow(files, 1, R.id.rvContainer);
        app.await(() -> shows("api.md") && !shows("plan.txt"));
        // Back leaves the folder for the top level instead of leaving the screen.
        app.top().onBackPressed();
        app.await(() -> shows("plan.txt"));
        // Row 0 is plan.txt. Opening it downloads file f1 and sends it out of the app in a
        // text/plain intent.
        tapRow(files, 0, R.id.rvContainer);
        app.await(() -> !app.external.isEmpty());
        Intent open = app.external.get(0);
        assertEquals("text/plain", open.getType());
        // The intent's path points at chat_files/f1 under the app's files directory, which is
        // where the plain text is written.
        assertEquals("/chat_files/f1", open.getData().getPath());
        assertEquals("Ship on Friday.", new String(Files.readAllBytes(
                new File(app.top().getFilesDir(), "chat_files/f1").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileThatCannotBeDownloadedIsReported() {
        app.click(R.id.tv_tab_files);
        RecyclerView files = list(R.id.rvMSTFile);
        app.await(() -> shows("specs"));
        // Inside specs, row 1 is draft.txt, whose download fails.
        tapRow(files, 1, R.id.rvContainer);
        app.await(() -> shows("draft.txt"));
        tapRow(files, 1, R.id.rvContainer);
        // The failure shows in an alert whose second text is the error message, and no intent
        // leaves the app.
        assertEquals("Something went wrong. Try again.", AppDriver.texts(app.awaitAlert().getWindow().getDecorView()).get(1));
        assertTrue(app.external.isEmpty());
    }

    @Test
    public void addOnsTabOpensAnAddOnsPage() {
        app.click(R.id.tv_tab_more);
        RecyclerView addOns = list(R.id.recycler_more_addon_view);
        app.await(() -> shows("Wiki") && shows("Board"));
        tapRow(addOns, 0, R.id.ll_container_addon);
        // Tapping the Wiki add-on sends its URL out of the app as the intent's data.
        assertEquals("https://example.com/wiki", app.external.get(0).getDataString());
    }

    @Test
    public void linksOfTheChatOpenInTheDialerTheBrowserAndTheClipboard() {
        MSTChatActivity channel = (MSTChatActivity) app.top();
        // A tel: link becomes an ACTION_DIAL intent that keeps the number exactly as given.
        channel.actionClickAbleLink("tel:0312345678");
        // Copying a mailto: link percent-decodes it first, so %40 reaches the clipboard as @.
        channel.copyLink("mailto:carol%40example.com");
        app.settle();
        assertEquals(Intent.ACTION_DIAL, app.external.get(0).getAction());
        assertEquals("tel:0312345678", app.external.get(0).getDataString());
        ClipboardManager clipboard = (ClipboardManager) channel.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("carol@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A % that is not followed by two hex digits is copied as typed instead of breaking the
        // decode.
        channel.copyLink("https://example.com/sale?off=50%");
        assertEquals("https://example.com/sale?off=50%", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // An https link opens inside the app in TabWebBrowserActivity, which is then finished to
        // return to the channel.
        channel.actionClickAbleLink("https://example.com/launch-plan");
        app.settle();
        assertTrue(app.top() instanceof TabWebBrowserActivity);
        app.top().finish();
        app.settle();
        // The app's own link: the chat's screens close, and the top screen opens it.
        channel.actionClickAbleLink("mobileconnect://web?url=https%3A%2F%2Fintra.example.com%2Fnews");
        // The url parameter of the link is URL-decoded and loaded into the browser's web view, the
        // first child of its content view.
        TabWebBrowserActivity browser = app.awaitScreen(TabWebBrowserActivity.class);
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://intra.example.com/news", shadowOf(page).getLastLoadedUrl());
    }
}

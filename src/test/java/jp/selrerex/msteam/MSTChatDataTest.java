/*
 * Runs the chat feature's data calls against a StandInServer, signing in as bob before each test
 * and closing the server after it. Most tests take a use case from the MSTComponent that the
 * running application holds and pass its Observable to run. run waits on the AppDriver until a
 * first result or error arrives, and map and texts reduce the result to names compared with fixed
 * lists. Some tests read the server's stored records through server.businessChat() to check what
 * was sent. The download test goes through the graph's spice manager instead. The last test drives
 * MSTTeamsPresenter through a TeamsContract.View that records each callback.
 */
package jp.selrerex.msteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrebex.mobileconnect.AppDriver;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import io.reactivex.Observable;
import jp.selrerex.android.ui.businesschat.BusinessChatApplication;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.utils.MessageUtils;
import jp.selrerex.msteam.chat.ChatChannel;
import jp.selrerex.msteam.di.MSTComponent;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.TeamsContract;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatRepository;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.UserProfile;
import jp.selrerex.msteam.repository.file.FileInfo;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The Teams-like chat's data calls, through the graph the app creates, as bob. */
@RunWith(RobolectricTestRunner.class)
public class MSTChatDataTest {

    private StandInServer server;
    private AppDriver app;
    private MSTComponent graph;

    @Before
    public void signIn() {
        // Each test starts its own server, and stopServer closes it afterwards.
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // Sign-in completes asynchronously, so the graph is fetched only after AppSession reports
        // a login and the calls below run as bob.
        app.await(AppSession.INSTANCE::isLoggedIn);
        // The cast requires Robolectric's application to be a BusinessChatApplication, or a
        // ClassCastException is thrown before any test runs.
        graph = ((BusinessChatApplication) RuntimeEnvironment.getApplication()).getMSTComponent();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the call and returns what it gave, or throws what it failed with. */
    private <T> T run(Observable<T> call) {
        // The results are collected in lists because the subscriber's callbacks may fire after
        // subscribe has already returned.
        List<T> results = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        call.subscribe(results::add, errors::add);
        // Blocks through the driver until either callback has fired. Only the first item or error
        // is used, and anything later is ignored.
        app.await(() -> !results.isEmpty() || !errors.isEmpty());
        if (!errors.isEmpty()) {
            // Wrapping the first error keeps both its message and its cause, so a failed call
            // fails the test with the server's text and the original stack.
            throw new AssertionError(errors.get(0).getMessage(), errors.get(0));
        }
        return results.get(0);
    }

    /**
     * Applies name to each item in order and returns a new list. An empty input gives an empty
     * list.
     */
    private static <T> List<String> map(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        items.forEach(item -> names.add(name.apply(item)));
        return names;
    }

    /**
     * Message texts come back in the order that getMessages returns them.
     */
    private static List<String> texts(MSTChat chat) {
        return map(chat.getMessages(), ChatMessage::getText);
    }

    @Test
    public void teamsAndPrivateAndGroupChatsOfTheUser() {
        // Each getTeams argument yields a different chat list from the server, and each call runs
        // separately so that one failure pins down which list broke.
        assertEquals(Arrays.asList("Engineering team"), map(run(graph.getTeamsUseCase().getTeams(3)).getChatList(), MSTChat::getChatName));
        List<MSTChat> privateChats = run(graph.getTeamsUseCase().getTeams(5)).getChatList();
        // A private chat is checked through getChatTitle in PRIVATE mode rather than through
        // getChatName, as the team and group lists are.
        assertEquals("Carol Chiba", privateChats.get(0).getChatTitle(MessageUtils.ChatMode.PRIVATE, 2));
        assertEquals(Arrays.asList("Launch room", "Quiet room"), map(run(graph.getTeamsUseCase().getTeams(6)).getChatList(), MSTChat::getChatName));
    }

    @Test
    public void channelsOfATeam() {
        // Chat 11 succeeds here, while chatOfAnotherTeamFailsWithTheServersMessage asks for 10 and
        // is refused.
        assertEquals(Arrays.asList("General", "Releases"),
                map(run(graph.getChannelOfTeamUseCase().getTeams(11)).getChannelsList(), ChatChannel::getChannelName));
    }

    @Test
    public void membersOfAChatAndOneProfile() {
        // The full member list of chat 20 includes bob, while getProfileUser narrows the same chat
        // to the single member whose id is passed as the string "3".
        assertEquals(Arrays.asList("Alice Abe", "Bob Baba", "Carol Chiba", "Dave Doi"),
                map(run(graph.getUserOfTeamUseCase().getUserOfTeam(20)).getUserList(), ChatUser::getNameDisplay));
        assertEquals(Arrays.asList("Carol Chiba"),
                map(run(graph.getProfileUserUseCase().getProfileUser(1, 20, "3")).getUserList(), ChatUser::getNameDisplay));
    }

    @Test
    public void allUsersOfTheOrganization() {
        // Only the size is checked: five users, more than the member list of chat 20.
        assertEquals(5, run(graph.getAllUserUseCase().getUserOfTeam()).getUserList().size());
    }

    @Test
    public void addOnsOfAChannel() {
        // Add-ons arrive as UserProfile objects, so their names are read with getDisplayName.
        assertEquals(Arrays.asList("Wiki", "Board"),
                map(run(graph.getMoreApplicationUseCase().getMoreApplicationData(30)).getAddOnList(), UserProfile::getDisplayName));
    }

    @Test
    public void filesAndFoldersOfAChannel() {
        // A null folder argument lists the channel's top level. Passing a folder name lists that
        // folder instead, and the response then also carries its parent id.
        FileSearchResponse root = run(graph.getFilesUseCase().getFilesData(1, 30, null));
        assertEquals(Arrays.asList("plan.txt", "specs"), map(root.getFileList(), FileInfo::getFileName));
        FileSearchResponse specs = run(graph.getFilesUseCase().getFilesData(1, 30, "specs"));
        assertEquals(Arrays.asList("api.md", "draft.txt"), map(specs.getFileList(), FileInfo::getFileName));
        assertEquals("root", specs.getParentId());
    }

    @Test
    public void messagesLoadPollAndPage() {
        // The three calls differ only in their third and fourth arguments, and each expected list
        // is exactly what the server returns for that pair.
        assertEquals(Arrays.asList("Next up: 1.3.", "Release 1.2 is out."),
                texts(run(graph.getUpdateMessagesUseCase().getUpdateMessage("30", null, "99999999999", "0", null))));
        assertEquals(Arrays.asList("Next up: 1.3."), texts(run(graph.getUpdateMessagesUseCase().getUpdateMessage("30", null, "200", "1", null))));
        assertEquals(Arrays.asList("Release 1.2 is out."), texts(run(graph.getUpdateMessagesUseCase().getUpdateMessage("30", null, "202", "0", null))));
    }

    @Test
    public void threadReplies() {
        // The parent message is given by its id as a string.
        assertEquals(Arrays.asList("Great work!"), texts(run(graph.getThreadUseCase().getThreadMessage("200"))));
    }

    @Test
    public void sentMessageWithMentionAndPlaceIsStoredAndListed() {
        // The returned response wraps the stored message, reached through getMessage_model, and
        // its id is used below to look up the server's record.
        ChatMessage sent = run(graph.sendMessageUseCase().sendMessage(null, 1, "30", "Hello @Carol", null, null,
                "139.7", "35.6", null, "3", "1", "Carol Chiba", null)).getMessage_model();
        assertEquals("Hello @Carol", sent.getText());
        // After the send, the same listing arguments that gave only the newest older post now
        // return just the new message.
        assertEquals(Arrays.asList("Hello @Carol"),
                texts(run(graph.getUpdateMessagesUseCase().getUpdateMessage("30", null, "202", "1", null))));
        // Decrypting the stored longitude with EncryptUtils.decryptJN must give back the sent
        // value. The mention ids are compared as stored, with no decryption.
        assertEquals("139.7", EncryptUtils.decryptJN(server.businessChat().message(sent.getId()).get("longitude").getAsString()));
        assertEquals("3", server.businessChat().message(sent.getId()).get("mention_ids").getAsString());
    }

    @Test
    public void downloadedFileIsStoredDecrypted() throws Exception {
        // Spice requests report through a listener rather than an Observable, so the path is
        // captured in onRequestSuccess and then awaited.
        List<String> paths = new ArrayList<>();
        graph.spiceManager().execute(new ChatRepository.FileDownloadRequest("f1", RuntimeEnvironment.getApplication()),
                new BaseSpiceListener<String>() {
                    @Override
                    public void onRequestSuccess(String path) {
                        paths.add(path);
                    }
                });
        app.await(() -> !paths.isEmpty());
        // The file at the returned path is read as UTF-8 and must hold the plain text.
        assertEquals("Ship on Friday.", new String(Files.readAllBytes(Paths.get(paths.get(0))), StandardCharsets.UTF_8));
    }

    @Test
    public void chatOfAnotherTeamFailsWithTheServersMessage() {
        List<Throwable> errors = new ArrayList<>();
        // This subscribes directly instead of through run, because run would wrap the error in an
        // AssertionError and hide its type.
        graph.getChannelOfTeamUseCase().getTeams(10).subscribe(r -> { }, errors::add);
        app.await(() -> !errors.isEmpty());
        // The failure must arrive as a SpiceException whose message is the server's own text.
        assertTrue(errors.get(0) instanceof SpiceException);
        assertEquals("You are not a member of this chat.", errors.get(0).getMessage());
    }

    @Test
    public void teamsPresenterShowsTheTeamsAndTheFailureOnceTheSessionExpired() {
        List<String> shown = new ArrayList<>();
        MSTTeamsPresenter presenter = graph.mstTeamsPresenter();
        // Only the two team callbacks record anything, because getTeamsData is the only presenter
        // call made here.
        presenter.attachView(new TeamsContract.View() {
            @Override
            public void onGetChannelInsideTeamSuccess(List<ChatChannel> channelList, int groupPosition) {
            }

            @Override
            public void onGetChannelInsideTeamFail(int groupPosition) {
            }

            @Override
            public void onGetTeamsDataSuccess(List<MSTChat> teamList) {
                shown.add(teamList.get(0).getChatName());
            }

            @Override
            public void onGetTeamsDataFailure() {
                shown.add("failure");
            }
        });
        // The first load must be shown before the sessions expire, so the second entry in shown
        // can only come from the second call.
        presenter.getTeamsData();
        app.await(() -> shown.size() == 1);
        // Once the server's sessions expire, the next teams request fails, and the presenter
        // reports it through onGetTeamsDataFailure instead of a list.
        server.signIn().expireSessions();
        presenter.getTeamsData();
        app.await(() -> shown.size() == 2);
        assertEquals(Arrays.asList("Engineering team", "failure"), shown);
        // After destroy the view is detached, so getView returns null.
        presenter.onPresenterDestroy();
        assertNull(presenter.getView());
    }
}

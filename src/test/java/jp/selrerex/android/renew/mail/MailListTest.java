/*
 * Tests of the mail list's paging, refresh and folders, each starting from bob's inbox on a fresh
 * StandInServer. Three tests first call setServiceParams to switch the account's paging mode,
 * since the parameters must be in place before sign-in. Those modes are "stepby" with batches of
 * 5, "messageid" offsets, and "asyncbody", where the bodies are fetched per row. observeInsertions
 * records where rows are inserted so the step-mode test can check their order. The two tests with
 * expired sessions check that the list comes back loaded after the re-login.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.pick;
import static jp.selrerex.android.renew.mail.MailScreens.rows;
import static jp.selrerex.android.renew.mail.MailScreens.setServiceParams;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.list.MailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The mail list: pages, refresh and folders, in each way an account pages its lists. */
@RunWith(RobolectricTestRunner.class)
public class MailListTest {

    /**
     * A new server for each test, so subjects changed and sessions expired in one test do not
     * carry over.
     */
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void pagesRefreshesAndOpensAChildFolder() {
        AppDriver app = openMail(server);
        RecyclerView rows = rows(app);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertEquals("Inbox", app.top().getTitle().toString());

        app.click(R.id.MailList_LoadMore);
        app.await(() -> rows.getAdapter().getItemCount() == 30);
        // All 30 inbox mails are loaded, so the load-more button is hidden.
        assertEquals(View.GONE, app.top().findViewById(R.id.MailList_LoadMore).getVisibility());

        // The subject is changed on the server only, so the new subject can appear on screen only
        // through the refresh.
        server.mail().mail("in01").addProperty("subject", "Weekly report (corrected)");
        ((MailListActivity) app.top()).onRefresh();
        // text reads the first MailItem_Subject found, which is row 0, in01.
        app.await(() -> text(app, R.id.MailItem_Subject).equals("Weekly report (corrected)"));
        // A refresh goes back to the first page of 20 and drops the 10 rows loaded by load-more.
        assertEquals(20, rows.getAdapter().getItemCount());

        app.click(R.id.MailList_Folders);
        app.await(() -> app.alert() != null);
        assertEquals(Arrays.asList("Inbox", "Drafts", "Archive ›", "Announcements"),
                AppDriver.texts(app.alert().getListView()));
        pick(app, "Archive ›");
        pick(app, "2024");
        // The 2024 archive holds two mails, and the list's title becomes the folder's name.
        app.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("2024", app.top().getTitle().toString());
        assertEquals("Year-end party", text(app, R.id.MailItem_Subject));
    }

    @Test
    public void stepModeInsertsTheNewRowsAfterTheOldOnes() {
        // With batches of 5, the 10 new rows arrive in two insertions instead of one.
        setServiceParams(server, "mailListGettingType", "stepby", "mailListAsyncGetSize", "5");
        AppDriver app = openMail(server);
        List<Integer> inserted = observeInsertions(app);
        app.click(R.id.MailList_LoadMore);
        app.await(() -> rows(app).getAdapter().getItemCount() == 30);
        // The first batch goes in after the 20 old rows at position 20 and the second after it at
        // 25, so new rows are appended in order.
        assertEquals("[20, 25]", inserted.toString());
    }

    @Test
    public void messageIdModeLoadsTheMailsAfterTheLastOne() {
        setServiceParams(server, "mailListOffsetType", "messageid");
        AppDriver app = openMail(server);
        app.click(R.id.MailList_LoadMore);
        app.await(() -> rows(app).getAdapter().getItemCount() == 30);
        // The button hides once the message-id offset reaches the end of the folder.
        app.await(() -> app.top().findViewById(R.id.MailList_LoadMore).getVisibility() == View.GONE);
    }

    @Test
    public void pageModeFetchesTheBodiesOfTheNewRowsOnly() {
        setServiceParams(server, "mailListGettingType", "asyncbody");
        AppDriver app = openMail(server);
        // In this mode each of the first 20 rows requests its body separately.
        app.await(() -> server.mail().bodyRequests().size() == 20);
        app.click(R.id.MailList_LoadMore);
        app.await(() -> server.mail().bodyRequests().size() >= 30);
        // The requests after the first 20 are exactly the inbox mails 21 to 30 in order, so old
        // rows' bodies are not fetched again.
        assertEquals(server.mail().folder("inbox").subList(20, 30),
                server.mail().bodyRequests().subList(20, server.mail().bodyRequests().size()));
    }

    @Test
    public void anEndedSessionShowsTheReloadButtonAndLeadsToTheReLoginScreen() {
        AppDriver app = openMail(server);
        MailListActivity list = (MailListActivity) app.top();
        server.signIn().expireSessions();
        list.onRefresh();
        app.awaitAlert();
        // The reload button is already visible while the session alert is still up.
        assertEquals(View.VISIBLE, list.findViewById(R.id.MailList_Reload).getVisibility());
        app.confirmAlert();
        // The subject is changed before the re-login, so the reload that follows it must show the
        // new subject.
        server.mail().mail("in01").addProperty("subject", "Weekly report (corrected)");
        app.reLogin("bob-pass1");
        // The same list instance comes back on top, not a new one.
        app.await(() -> app.top() == list);
        app.await(() -> text(app, R.id.MailItem_Subject).equals("Weekly report (corrected)"));
    }

    @Test
    public void aListOpenedOnAnEndedSessionLoadsAfterTheReLogin() {
        // This signs in without opening the mail service, so the session ends before the list ever
        // loads.
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        server.signIn().expireSessions();
        app.openService("Mail");
        app.confirmAlert();
        app.reLogin("bob-pass1");
        app.awaitScreen(MailListActivity.class);
        app.await(() -> rows(app).getAdapter().getItemCount() == 20);
    }

    private static List<Integer> observeInsertions(AppDriver app) {
        List<Integer> inserted = new ArrayList<>();
        // Registered after openMail has loaded the first 20 rows, so only the insertions from
        // load-more are recorded.
        rows(app).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Empty insertions are skipped so that they do not add stray positions.
                if (itemCount > 0) {
                    inserted.add(positionStart);
                }
            }
        });
        return inserted;
    }
}

/*
 * Tests the inbox search and that the folder list picks up the read states changed from the
 * results. Row 5 of the inbox is read before the search. A search on sender, subject and date
 * range returns two rows. Marking the first result unread reaches the server as in06. After the
 * search screen is finished, the inbox row 5 shows as unread without a refresh.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.read;
import static jp.selrerex.android.renew.mail.MailScreens.rows;
import static jp.selrerex.android.renew.mail.MailScreens.select;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static jp.selrerex.android.renew.mail.MailScreens.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import jp.selrerex.android.renew.mail.presentation.ui.list.MailListActivity;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Searching the inbox, and the folder's list keeping the read states the search changes. */
@RunWith(RobolectricTestRunner.class)
public class MailSearchTest {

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
    public void listsTheMatchesAndKeepsTheFolderListInStep() {
        AppDriver app = openMail(server);
        assertFalse(unread(app, 5));
        // The same id opens the search screen from the list and, on the search screen, submits the
        // search.
        app.click(R.id.MailList_Search);
        app.awaitScreen(MailSearchActivity.class);
        app.type(R.id.MailList_SearchFrom, "alice");
        app.type(R.id.MailList_SearchSubject, "re:");
        // Both dates bound the search, and the two matches fall between them.
        app.type(R.id.MailList_SearchFromDate, "2025-03-10");
        app.type(R.id.MailList_SearchToDate, "2025-03-25");
        app.click(R.id.MailList_Search);
        app.await(() -> rows(app).getAdapter().getItemCount() == 2);
        // text reads the first row's subject, so "Re: Budget review" is the first match.
        assertEquals("Re: Budget review", text(app, R.id.MailItem_Subject));

        select(app, 0);
        app.click(R.id.MailList_Unread);
        assertTrue(unread(app, 0));
        app.await(() -> !read(server, "in06"));

        app.top().finish();
        app.awaitScreen(MailListActivity.class);
        // The list was not reloaded, so the unread state was carried over from the search screen.
        assertTrue(unread(app, 5));
    }
}

/*
 * Tests that read-state changes, deletes and moves take effect on screen at once and reach the
 * StandInServer later. Each step asserts the screen right after the click and only then awaits the
 * server's state, so a change that updated the server alone would still fail. Moves pick the
 * target through the folder dialog, going through the "Archive ›" child list to "2024". The last
 * test covers a delete the server refuses, which raises a toast and leaves the server's folder
 * unchanged. It also covers a change sent after the sessions have expired, which ends in an alert
 * and the re-login screen with the mail still unread on the server.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.awaitToast;
import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.pick;
import static jp.selrerex.android.renew.mail.MailScreens.read;
import static jp.selrerex.android.renew.mail.MailScreens.rows;
import static jp.selrerex.android.renew.mail.MailScreens.select;
import static jp.selrerex.android.renew.mail.MailScreens.tapRow;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static jp.selrerex.android.renew.mail.MailScreens.unread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.ui.MobileConnectReLoginActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Read states, deletes and moves: the list changes at once, the background queue sends the
 * change, and a change the server refuses comes back as a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class MailChangeTest {

    /**
     * A new server for each test, so the mails deleted or moved by one test are back for the next.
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
    public void marksDeletesAndMoves() {
        AppDriver app = openMail(server);
        select(app, 0, 1);
        app.click(R.id.MailList_Read);
        // Checked before any server wait, which proves the list updates without waiting for the
        // background send.
        assertFalse(unread(app, 0) || unread(app, 1));
        app.await(() -> read(server, "in01") && read(server, "in02"));

        select(app, 2);
        app.click(R.id.MailList_Unread);
        assertTrue(unread(app, 2));
        app.await(() -> !read(server, "in03"));

        select(app, 0);
        app.click(R.id.MailList_Delete);
        // The 20 loaded inbox rows drop to 19 at once, before the server has removed in01.
        assertEquals(19, rows(app).getAdapter().getItemCount());
        app.await(() -> server.mail().mail("in01") == null);

        // With in01 gone, row 0 now holds in02, which is why the server check below expects in02
        // in archive-2024.
        select(app, 0);
        app.click(R.id.MailList_Move);
        pick(app, "Archive ›");
        pick(app, "2024");
        // After the earlier delete the count goes from 19 to 18 as the move removes the row
        // locally.
        assertEquals(18, rows(app).getAdapter().getItemCount());
        app.await(() -> server.mail().folder("archive-2024").contains("in02"));
    }

    @Test
    public void deletesAndMovesFromTheDetail() {
        AppDriver app = openMail(server);
        tapRow(app, 0);
        app.click(R.id.MailDetail_Delete);
        // After a delete the detail moves on to the next mail instead of closing, and "Lunch on
        // Friday?" is in02.
        assertEquals("Lunch on Friday?", text(app, R.id.MailDetail_Subject));
        app.await(() -> server.mail().mail("in01") == null);

        app.click(R.id.MailDetail_Move);
        pick(app, "Archive ›");
        pick(app, "2024");
        // The move also advances the detail, this time to the mail after in02.
        assertEquals("Server maintenance notice", text(app, R.id.MailDetail_Subject));
        app.await(() -> server.mail().folder("archive-2024").contains("in02"));
    }

    @Test
    public void deletesEveryDraftSelected() {
        AppDriver app = openMail(server);
        app.click(R.id.MailList_Folders);
        pick(app, "Drafts");
        // Drafts holds three mails, and the wait ensures they are loaded before rows are selected.
        app.await(() -> rows(app).getAdapter().getItemCount() == 3);
        select(app, 0, 1);
        app.click(R.id.MailList_Delete);
        // Two of the three drafts are removed at once, and the server is later left holding only
        // dr03.
        assertEquals(1, rows(app).getAdapter().getItemCount());
        app.await(() -> server.mail().folder("drafts").size() == 1);
        assertEquals(Arrays.asList("dr03"), server.mail().folder("drafts"));
    }

    @Test
    public void aRefusedChangeComesBackAsAToastAndAnEndedSessionLeadsToReLogin() {
        AppDriver app = openMail(server);
        app.click(R.id.MailList_Folders);
        pick(app, "Announcements");
        app.await(() -> rows(app).getAdapter().getItemCount() == 1);
        select(app, 0);
        app.click(R.id.MailList_Delete);
        // The row disappears locally before the server answers, and the refusal then arrives as
        // the toast.
        assertEquals(0, rows(app).getAdapter().getItemCount());
        assertEquals("Announcements is read-only.", awaitToast(app));

        // The server still holds its single announcement, so the refused delete was never applied.
        assertEquals(1, server.mail().folder("announcements").size());

        app.click(R.id.MailList_Folders);
        pick(app, "Inbox");
        app.await(() -> rows(app).getAdapter().getItemCount() == 20);
        // The sessions are expired only after the inbox has loaded, so only the following change
        // hits the ended session.
        server.signIn().expireSessions();
        select(app, 0);
        app.click(R.id.MailList_Read);
        app.awaitAlert();
        app.confirmAlert();
        app.awaitScreen(MobileConnectReLoginActivity.class);
        // The mark-as-read sent on the ended session never reached the server.
        assertFalse(read(server, "in01"));
    }
}

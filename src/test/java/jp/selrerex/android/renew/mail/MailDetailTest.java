/*
 * Tests of the mail detail against a fresh StandInServer. Opening row 0 shows its subject and body
 * and marks the mail read on the server. Next pages to the following mail and shows the position
 * out of every mail in the folder. Next from row 19, the last of the 20 loaded rows, has to fetch
 * more before it can show mail 21 of 30. A mail removed from the server before it is opened shows
 * the error alert and leaves the reload button visible.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.read;
import static jp.selrerex.android.renew.mail.MailScreens.tapRow;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The mail detail: opening a mail, paging to the next, and loading more past the list's end. */
@RunWith(RobolectricTestRunner.class)
public class MailDetailTest {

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
    public void opensPagesAndLoadsMore() {
        AppDriver app = openMail(server);
        tapRow(app, 0);
        app.awaitScreen(MailDetailActivity.class);
        assertEquals("Weekly report", text(app, R.id.MailDetail_Subject));
        assertEquals("Weekly report: details inside. Message 1 of the inbox.", text(app, R.id.MailDetail_Body));
        // The read mark is sent in the background, hence the wait.
        app.await(() -> read(server, "in01"));

        app.click(R.id.MailDetail_Next);
        assertEquals("Lunch on Friday?", text(app, R.id.MailDetail_Subject));
        // The total of 30 counts the whole folder, although only 20 rows are loaded at this point.
        assertEquals("2 / 30", text(app, R.id.MailDetail_Position));

        app.top().finish();
        // Finishing the detail and settling puts the list back on top before the next row is
        // tapped.
        app.settle();
        tapRow(app, 19);
        assertEquals("Expense policy", text(app, R.id.MailDetail_Subject));
        app.click(R.id.MailDetail_Next);
        // Mail 21 is not loaded yet, so the subject changes only once the extra rows have been
        // fetched.
        app.await(() -> text(app, R.id.MailDetail_Subject).equals("Re: Travel booking"));
        assertEquals("21 / 30", text(app, R.id.MailDetail_Position));
    }

    @Test
    public void aMailGoneFromTheServerShowsTheErrorAndTheReloadButton() {
        AppDriver app = openMail(server);
        // The mail is removed after the list has loaded, so its row is still there to tap.
        server.mail().remove("in01");
        tapRow(app, 0);
        assertTrue(AppDriver.texts(app.awaitAlert().getWindow().getDecorView())
                .contains("The mail is no longer in the folder."));
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.MailDetail_Reload).getVisibility());
    }
}

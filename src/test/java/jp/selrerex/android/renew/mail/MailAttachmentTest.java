/*
 * Tests of a mail's attachment as converted text, against a fresh StandInServer for each test.
 * Each test opens bob's inbox through MailScreens.openMail, taps a row and waits for the
 * attachment button of the loaded detail. It then checks the text view, whose first line reads
 * "name (page/total)" and is followed by that page's lines. Saving is checked on the server side,
 * where the whole file lands in the "/Mail attachments" folder. Paging is checked with Next and
 * Prev.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.awaitToast;
import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.tapRow;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.util.Collections;

import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The attachments of a mail: viewed converted, and saved to the file manager. */
@RunWith(RobolectricTestRunner.class)
public class MailAttachmentTest {

    /**
     * Started before and closed after each test, so files saved by one test never show up in the
     * next.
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
    public void viewsAndSavesAnAttachment() {
        AppDriver app = openMail(server);
        tapRow(app, 1);
        app.awaitScreen(MailDetailActivity.class);
        // The attachment button appears only once the detail has loaded in the background, so the
        // test waits for it before reading its label.
        app.await(() -> app.top().findViewById(R.id.MailAttachment_View) != null);
        assertEquals("agenda.txt", ((TextView) app.top().findViewById(R.id.MailAttachment_View)).getText().toString());

        app.click(R.id.MailAttachment_View);
        // The converted text arrives asynchronously, so the test waits for the header prefix
        // before comparing the whole text.
        app.await(() -> text(app, R.id.MailDetail_AttachView).startsWith("agenda.txt"));
        // Page 1 of 2 shows only the header and the first two lines of the file.
        assertEquals("agenda.txt (1/2)\nAgenda\n1. Welcome", text(app, R.id.MailDetail_AttachView));

        app.click(R.id.MailAttachment_Save);
        assertEquals("Saved agenda.txt to /Mail attachments.", awaitToast(app));
        // The server copy holds all four lines, not only the page that was shown, so saving sends
        // the whole file.
        assertEquals(Collections.singletonMap("agenda.txt", "Agenda\n1. Welcome\n2. Goals\n3. Questions"),
                server.mail().files("/Mail attachments"));
    }

    @Test
    public void turnsTheAttachmentsPages() {
        AppDriver app = openMail(server);
        // The mail in row 3 carries a budget.csv that converts to three pages.
        tapRow(app, 3);
        app.awaitScreen(MailDetailActivity.class);
        app.await(() -> app.top().findViewById(R.id.MailAttachment_View) != null);
        app.click(R.id.MailAttachment_View);
        app.await(() -> text(app, R.id.MailDetail_AttachView).startsWith("budget.csv (1/3)"));
        // On page 1 of 3, Next must be visible because more pages follow.
        assertTrue(app.top().findViewById(R.id.MailDetail_AttachNext).isShown());
        app.click(R.id.MailDetail_AttachNext);
        app.await(() -> text(app, R.id.MailDetail_AttachView).startsWith("budget.csv (2/3)"));
        assertEquals("budget.csv (2/3)\nTravel,300\nSupplies,150", text(app, R.id.MailDetail_AttachView));
        app.click(R.id.MailDetail_AttachPrev);
        // Prev returns from page 2 to page 1, and the header again shows "(1/3)".
        app.await(() -> text(app, R.id.MailDetail_AttachView).startsWith("budget.csv (1/3)"));
    }
}

/*
 * Writes a mail from the top screen's New mail service and checks the confirmation screen shown
 * before sending. compose fills in two recipients, a subject and a body, presses send and asserts
 * the summary on MailNudgeScreenActivity. Each test then sends, cancels or meets the server's
 * refusal, and checks what reached the server's outbox.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;

import java.util.Arrays;
import java.util.Collections;

import jp.selrerex.android.res.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Outbox;
import standin.StandInServer;

/** Writing a mail from the top screen's new-mail service, confirmed on the nudge screen. */
@RunWith(RobolectricTestRunner.class)
public class MailEditTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private AppDriver compose() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("New mail");
        app.awaitScreen(MailEditActivity.class);
        app.type(R.id.MailEdit_To, "ann@example.com, ben@example.com");
        app.type(R.id.MailEdit_Subject, "Minutes");
        app.type(R.id.MailEdit_Body, "See below.");
        app.click(R.id.MailEdit_SendBtn);
        MailNudgeScreenActivity nudge = app.awaitScreen(MailNudgeScreenActivity.class);
        // The summary gives the recipients as typed on one line and the subject on the next.
        assertEquals("To: ann@example.com, ben@example.com\nSubject: Minutes",
                ((TextView) nudge.findViewById(R.id.MailNudge_Recipients)).getText().toString());
        return app;
    }

    @Test
    public void recipientsMovedToBccOnTheNudgeScreen() {
        AppDriver app = compose();
        // Moving the recipients to Bcc empties To and carries both addresses over in their order.
        app.click(R.id.MailNudge_MoveBcc);
        app.click(R.id.MailNudge_SendBtn);
        app.await(() -> server.outbox().sent().size() == 1);
        Outbox.Mail mail = server.outbox().sent().get(0);
        assertEquals(Collections.emptyList(), mail.to);
        assertEquals(Arrays.asList("ann@example.com", "ben@example.com"), mail.bcc);
        assertEquals("Minutes", mail.subject);
        assertEquals("1", mail.providerNo);
        // After a successful send, the compose screen closes.
        app.await(() -> !(app.top() instanceof MailEditActivity));
    }

    @Test
    public void cancelledOnTheNudgeScreenTheMailStays() {
        AppDriver app = compose();
        app.click(R.id.MailNudge_CancelBtn);
        app.awaitScreen(MailEditActivity.class);
        // Cancelling returns to the composer, and the outbox stays empty.
        assertTrue(server.outbox().sent().isEmpty());
    }

    @Test
    public void aBadAddressIsRefusedByTheServer() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("New mail");
        app.awaitScreen(MailEditActivity.class);
        // "ann" has no domain, yet it passes to the confirmation screen. The refusal comes from
        // the server, and its message is shown while the composer stays open.
        app.type(R.id.MailEdit_To, "ann");
        app.click(R.id.MailEdit_SendBtn);
        app.awaitScreen(MailNudgeScreenActivity.class);
        app.click(R.id.MailNudge_SendBtn);
        assertEquals("Not a mail address: ann",
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.top() instanceof MailEditActivity);
    }
}

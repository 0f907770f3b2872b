/*
 * Tests answering a meeting invitation from the detail of mail in05 in row 4. The test waits for
 * the three answer buttons to be added, then checks the meeting's time line and the button labels.
 * Tapping the first button, Accept, raises a confirming toast and stores "Accept" as the meeting's
 * answer on the StandInServer.
 */
package jp.selrerex.android.renew.mail;

import static jp.selrerex.android.renew.mail.MailScreens.awaitToast;
import static jp.selrerex.android.renew.mail.MailScreens.openMail;
import static jp.selrerex.android.renew.mail.MailScreens.tapRow;
import static jp.selrerex.android.renew.mail.MailScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Answering a meeting invitation from the mail detail. */
@RunWith(RobolectricTestRunner.class)
public class MailMeetingTest {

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
    public void answersAnInvitation() {
        AppDriver app = openMail(server);
        tapRow(app, 4);
        ViewGroup answers = app.top().findViewById(R.id.MailDetail_MeetingAnswers);
        // The answer buttons are added after the detail loads, so the test waits until all three
        // are present.
        app.await(() -> answers.getChildCount() == 3);
        assertEquals("Meeting 2025-04-02 10:00 – 2025-04-02 11:00", text(app, R.id.MailDetail_Meeting));
        assertEquals("[Accept, Tentative, Decline]", AppDriver.texts(answers).toString());

        // Child 0 is Accept, as the label check above shows.
        answers.getChildAt(0).performClick();
        assertEquals("Your answer was sent.", awaitToast(app));
        // The server keeps the answer under the mail's "meeting" object.
        assertEquals("Accept", server.mail().mail("in05").getAsJsonObject("meeting").get("answer").getAsString());
    }
}

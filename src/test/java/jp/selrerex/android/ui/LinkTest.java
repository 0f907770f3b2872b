/*
 * Checks how links in the app's custom scheme are judged by SchemeLauncher and acted on by the top
 * screen. tap signs bob in, opens the compose screen from the top screen and asserts the link is
 * valid there. It then stores the link with SchemeLauncher.setUrlScheme and finishes the compose
 * screen, so the top screen comes back and opens what the link names. Each test then checks the
 * screen, external intent or server record that results.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.SchemeLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Links of the app's scheme tapped in a screen: the screen hands them to the top screen, as the
 * chat screens do, and the top screen opens what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Signs in, opens a screen over the top screen, hands it the link and closes it. */
    private AppDriver tap(String link) {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("New mail");
        TimerBaseActivity screen = app.awaitScreen(MailEditActivity.class);
        // Validity is judged against the screen's service list and account list and the custom
        // scheme the application reports, all of which need a signed-in user.
        assertTrue(SchemeLauncher.isValid(screen.getServiceList(), screen.getAccountList(),
                screen.getSelrerexApplication().getCustomSchemeUrl(), link));
        // The link is stored before the screen finishes, so it is waiting when settle brings the
        // top screen back.
        SchemeLauncher.setUrlScheme(link);
        screen.finish();
        app.settle();
        return app;
    }

    @Test
    public void newMailLinkOpensTheComposeScreen() {
        // The to address is percent-encoded (%40) and cc is not. Both must appear decoded in the
        // composer.
        AppDriver app = tap("mobileconnect://newmail?to=ann%40example.com&cc=ben@example.com&subject=Hello");
        MailEditActivity compose = app.awaitScreen(MailEditActivity.class);
        assertEquals("ann@example.com", ((TextView) compose.findViewById(R.id.MailEdit_To)).getText().toString());
        assertEquals("ben@example.com", ((TextView) compose.findViewById(R.id.MailEdit_Cc)).getText().toString());
        assertEquals("Hello", ((TextView) compose.findViewById(R.id.MailEdit_Subject)).getText().toString());
    }

    @Test
    public void telLinkRecordsTheCallAndDials() {
        AppDriver app = tap("mobileconnect://tel?number=0377778888");
        app.await(() -> !app.external.isEmpty());
        assertEquals(Intent.ACTION_DIAL, app.external.get(0).getAction());
        assertEquals("tel:0377778888", app.external.get(0).getDataString());
        // Dialing is not enough: the first entry of bob's phone history on the server must carry
        // the same number.
        assertEquals("0377778888", server.phone().history("bob").get(0).get("number").getAsString());
    }

    @Test
    public void webLinkOpensThePageInTheAppsBrowser() {
        AppDriver app = tap("mobileconnect://web?url=https%3A%2F%2Fintra.example.com%2Fnews");
        TabWebBrowserActivity browser = app.awaitScreen(TabWebBrowserActivity.class);
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://intra.example.com/news", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void webServiceOpensItsPageInTheAppsBrowser() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Web");
        TabWebBrowserActivity browser = app.awaitScreen(TabWebBrowserActivity.class);
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://intra.example.com/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksOfOtherSchemesOrHostsAreNotTheApps() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        TopActivity top = (TopActivity) app.top();
        String scheme = top.getSelrerexApplication().getCustomSchemeUrl();
        // Three refusals: the host "active", a link of the https scheme, and a tel link that has
        // providerid but no number.
        assertFalse(SchemeLauncher.isValid(top.getServiceList(), top.getAccountList(), scheme, "mobileconnect://active?x=1"));
        assertFalse(SchemeLauncher.isValid(top.getServiceList(), top.getAccountList(), scheme, "https://example.com/tel"));
        assertFalse(SchemeLauncher.isValid(top.getServiceList(), top.getAccountList(), scheme, "mobileconnect://tel?providerid=3"));
    }
}

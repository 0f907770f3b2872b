/*
 * Checks sign-in from a launch link up to the top screen against a fresh StandInServer, with
 * phone-state permission granted in setup. loginAndAgree presses login and accepts the terms,
 * whose text must begin with Terms of use. The tests then branch by user: the MCOP table, a basic
 * password, a terminal session with no password, declined terms, a wrong password, and a link
 * missing its auth key. services reads the top screen's list once it has rows.
 */
package com.garrebex.mobileconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SignIn;
import standin.StandInServer;

/** Sign-in from a link to the top screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private AppDriver openLink(String user, String key, String extra) {
        return AppDriver.openLink(server, user, key, extra);
    }

    private void loginAndAgree(AppDriver app) {
        app.click(R.id.Login_LoginImageBtn);
        MobileConnectLicenseViewActivity terms = app.awaitScreen(MobileConnectLicenseViewActivity.class);
        assertTrue(((TextView) terms.findViewById(R.id.License_Text)).getText().toString().startsWith("Terms of use"));
        app.click(R.id.License_AgreeBtn);
    }

    private static List<String> services(AppDriver app) {
        // Waits until the list has rows, since reading the count earlier could yield an empty
        // list.
        app.await(() -> ((AdapterView<?>) app.top().findViewById(R.id.Top_ServiceList)).getCount() > 0);
        AdapterView<?> list = app.top().findViewById(R.id.Top_ServiceList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((ServiceItem) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void mcopUserSignsInOnTheRandomNumberTable() throws Exception {
        AppDriver app = openLink("alice", "KEY-A", "");
        loginAndAgree(app);
        app.awaitScreen(MobileConnectLoginActivity.class);
        // Waits until the server has recorded the table it issued, so SignIn.read works on the
        // table the screen shows.
        app.await(() -> server.signIn().table("alice") != null);
        String table = server.signIn().table("alice");
        // The random number table is expected to have four rows.
        assertEquals(4, ((android.widget.TableLayout) app.top().findViewById(R.id.McopAuth_RandNumTable_Table)).getChildCount());
        app.type(R.id.Login_Password, SignIn.read(table, server.signIn().pattern("alice")));
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectTopActivity.class);
        List<String> expected = new ArrayList<>();
        // Expected names come, in order, from the services array in the server's settings, so the
        // top list must match it entry for entry.
        server.settings().getAsJsonArray("services").forEach(s -> expected.add(s.getAsJsonObject().get("name").getAsString()));
        assertEquals(expected, services(app));
    }

    @Test
    public void basicUserReachesTheIconTopScreen() throws Exception {
        AppDriver app = openLink("bob", "KEY-B", "");
        loginAndAgree(app);
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, "bob-pass1");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectIconTopActivity.class);
        assertFalse(services(app).isEmpty());
    }

    @Test
    public void terminalAuthUserSignsInWithoutAPassword() throws Exception {
        // The extra query adds a terminal session id, and with it this user reaches the top screen
        // without a password step.
        AppDriver app = openLink("carol", "KEY-C", "&termSessionId=TS-CAROL");
        loginAndAgree(app);
        app.awaitScreen(MobileConnectTopActivity.class);
        assertFalse(services(app).isEmpty());
    }

    @Test
    public void decliningTheTermsKeepsTheUserOut() throws Exception {
        AppDriver app = openLink("bob", "KEY-B", "");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLicenseViewActivity.class);
        app.click(R.id.License_DisagreeBtn);
        app.awaitScreen(MobileConnectFirstLoginActivity.class);
        // Declining returns to the first-login screen without an alert.
        assertNull(app.alert());
        // Asked again at the next try.
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLicenseViewActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheUserTriesAgain() throws Exception {
        AppDriver app = openLink("bob", "KEY-B", "");
        loginAndAgree(app);
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, "wrong");
        app.click(R.id.Login_LoginImageBtn);
        TextView message = app.awaitAlert().findViewById(android.R.id.message);
        assertEquals("The password does not match.", message.getText().toString());
        app.confirmAlert();
        // After the alert the login screen stays on top, so the correct password can be tried.
        assertTrue(app.top() instanceof MobileConnectLoginActivity);
        app.type(R.id.Login_Password, "bob-pass1");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectIconTopActivity.class);
    }

    @Test
    public void linkWithoutAuthKeyShowsTheSchemeError() throws Exception {
        // The link carries url and userid but no auth key, which must raise the scheme error
        // alert.
        AppDriver app = AppDriver.start("mobileconnect://login?url=" + URLEncoder.encode(server.url(), "UTF-8") + "&userid=bob");
        TextView message = app.awaitAlert().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Alert_SchemeLaunch_ErrorMessage),
                message.getText().toString());
        app.confirmAlert();
        // Once the alert is confirmed, no activity remains on top.
        assertNull(app.top());
    }
}

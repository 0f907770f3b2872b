/*
 * Walks the password flows against a fresh StandInServer: first registration after pre-auth,
 * changes from the top screen's action sheet, an expired password, the reset notice, re-login
 * after sessions expire, and a user the server does not know. Basic users type a plain password
 * twice. MCOP users answer two tables through registerPattern, which derives each entry with
 * SignIn.read from the server's initial tables and NEW_PATTERN and then confirms. Results are
 * checked on the screen reached and in server.signIn() records.
 */
package com.garrebex.mobileconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.selrerex.android.ui.TopActivity;
import standin.SignIn;
import standin.StandInServer;

/** Pre-auth, first passwords, password setting, reset, re-login and the unknown user. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The pattern handed to SignIn.read for every new registration; its four entries match the
     * length asserted after the first MCOP registration.
     */
    private static final int[] NEW_PATTERN = { 1, 14, 27, 40 };

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static String message(AlertDialog alert) {
        // Reads the platform message view, which AlertDialog fills from its message.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    private static String string(int id) {
        // Expected texts are read from the app's resources, so the checks follow the current
        // strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Enters a new MCOP pattern on the two initial tables, then registers it at the confirmation. */
    private void registerPattern(AppDriver app, String user) {
        // Table 0 answers the first entry and table 1 the repeat. The confirmation view appears
        // only after both, and a third press registers the pattern.
        String[] tables = server.signIn().initialTables(user);
        app.type(R.id.Login_Password, SignIn.read(tables[0], NEW_PATTERN));
        app.click(R.id.Login_LoginImageBtn);
        app.type(R.id.Login_Password, SignIn.read(tables[1], NEW_PATTERN));
        app.click(R.id.Login_LoginImageBtn);
        app.await(() -> app.top().findViewById(R.id.Login_Confirm).getVisibility() == View.VISIBLE);
        app.click(R.id.Login_LoginImageBtn);
    }

    /** Opens the top screen's action sheet and picks "Password setting". */
    private static void openPasswordSetting(AppDriver app) {
        shadowOf(app.top()).clickMenuItem(R.id.Top_Menu);
        // Row 0 of the action sheet is Password setting.
        app.awaitAlert().getListView().performItemClick(null, 0, 0);
        app.settle();
    }

    @Test
    public void preAuthLeadsOnToTheLogin() {
        AppDriver app = AppDriver.openLink(server, "frank", "KEY-F", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectPreAuthActivity.class);
        app.type(R.id.Login_Password, "frank-pass");
        app.click(R.id.Login_LoginImageBtn);
        // For this user, the pre-auth password leads to the first-login screen and then to the
        // normal login, where the same password signs in.
        app.awaitScreen(MobileConnectFirstLoginActivity.class);
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, "frank-pass");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectTopActivity.class);
    }

    @Test
    public void firstMcopPatternIsRegisteredAndSignsIn() {
        AppDriver app = AppDriver.openLink(server, "dave", "KEY-D", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectPreAuthActivity.class);
        app.type(R.id.Login_Password, "dave-first");
        app.click(R.id.Login_LoginImageBtn);
        // Here pre-auth leads straight to the login screen, where the new pattern is registered.
        app.awaitScreen(MobileConnectLoginActivity.class);
        registerPattern(app, "dave");
        app.awaitScreen(MobileConnectTopActivity.class);
        assertEquals(4, server.signIn().pattern("dave").length);
    }

    @Test
    public void firstBasicPasswordIsRegisteredAndSignsIn() {
        AppDriver app = AppDriver.openLink(server, "erin", "KEY-E", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectPreAuthActivity.class);
        app.type(R.id.Login_Password, "erin-first");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, "erin-new1");
        app.type(R.id.Login_Password2, "erin-new1");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectTopActivity.class);
        // The server's user record keeps the password as a JSON string field.
        assertEquals("erin-new1", server.signIn().user("erin").get("password").getAsString());
    }

    @Test
    public void basicPasswordIsSetFromTheTopScreen() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        openPasswordSetting(app);
        app.awaitScreen(MobileConnectPasswordSettingActivity.class);
        app.type(R.id.Login_Password, "bob-new1");
        // A mismatched second entry must raise the not-match alert and leave the screen open; only
        // the second field is retyped for the retry.
        app.type(R.id.Login_Password2, "bob-other");
        app.click(R.id.Login_LoginImageBtn);
        assertEquals(string(R.string.Alert_PasswordInput_NotMatch), message(app.awaitAlert()));
        app.confirmAlert();
        app.type(R.id.Login_Password2, "bob-new1");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectIconTopActivity.class);
        assertEquals("bob-new1", server.signIn().user("bob").get("password").getAsString());
    }

    @Test
    public void mcopPatternIsSetFromTheTopScreen() {
        AppDriver app = AppDriver.signIn(server, "alice", "KEY-A", null);
        // The old pattern is captured before the change so the test can check that the server now
        // holds a different one.
        int[] old = server.signIn().pattern("alice");
        openPasswordSetting(app);
        app.awaitScreen(MobileConnectPasswordSettingActivity.class);
        registerPattern(app, "alice");
        app.awaitScreen(MobileConnectTopActivity.class);
        assertFalse(java.util.Arrays.equals(old, server.signIn().pattern("alice")));
    }

    @Test
    public void expiredPasswordIsChangedBeforeTheTopScreen() {
        AppDriver app = AppDriver.openLink(server, "gina", "KEY-GI", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectLoginActivity.class);
        // AppDriver.password supplies the user's current login answer, and the server then reports
        // the password as expired.
        app.type(R.id.Login_Password, AppDriver.password(server, "gina", null));
        app.click(R.id.Login_LoginImageBtn);
        assertEquals(string(R.string.Alert_Message_PasswordExpired), message(app.awaitAlert()));
        app.confirmAlert();
        app.awaitScreen(MobileConnectPasswordSettingActivity.class);
        registerPattern(app, "gina");
        app.awaitScreen(MobileConnectTopActivity.class);
        // Registering a new pattern is expected to clear the pwdExpired flag on the server record.
        assertEquals(false, server.signIn().user("gina").get("pwdExpired").getAsBoolean());
    }

    @Test
    public void resetNoticeIsSentThenTheTemporaryPasswordLeadsToANewOne() {
        AppDriver app = AppDriver.openLink(server, "bob", "KEY-B", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectLoginActivity.class);
        // The link button opens the reset screen. Pressing send before any address is typed raises
        // the address alert.
        app.click(R.id.Login_LinkBtn);
        app.awaitScreen(MobileConnectResetNotificationActivity.class);
        app.click(R.id.Login_LoginImageBtn);
        assertEquals(string(R.string.Alert_ResetNotification_Address), message(app.awaitAlert()));
        app.confirmAlert();
        app.type(R.id.Login_Password, "bob@example.com");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectPreAuthActivity.class);
        // Back on pre-auth, the link button stays visible.
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.Login_LinkBtn).getVisibility());
        // The first recorded notice holds the address at index 1 and the temporary password at
        // index 2, which is then typed on pre-auth.
        String[] notice = server.signIn().notices().get(0);
        assertEquals("bob@example.com", notice[1]);
        app.type(R.id.Login_Password, notice[2]);
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, "bob-new2");
        app.type(R.id.Login_Password2, "bob-new2");
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectIconTopActivity.class);
    }

    @Test
    public void timedOutSessionIsRenewedOnTheReLoginScreen() {
        AppDriver app = AppDriver.signIn(server, "alice", "KEY-A", null);
        TopActivity top = (TopActivity) app.top();
        // Sessions expire after the top screen is reached, so the next menu action meets the
        // expired-session alert.
        server.signIn().expireSessions();
        openPasswordSetting(app);
        app.confirmAlert();
        app.awaitScreen(MobileConnectReLoginActivity.class);
        // Waits for the re-login table's rows before typing, because the answer depends on the
        // table shown.
        app.await(() -> ((android.widget.TableLayout) app.top().findViewById(R.id.McopAuth_RandNumTable_Table)).getChildCount() > 0);
        app.type(R.id.Login_Password, AppDriver.password(server, "alice", null));
        app.click(R.id.ReLogin_LoginImageBtn);
        // A successful re-login returns to the same TopActivity instance that was captured before
        // the sessions expired.
        app.await(() -> app.top() == top);
        String session = ((com.garrebex.mobileconnect.ui.MobileConnectApplication) top.getApplication()).getLoginSession();
        // The session held by the application must map to alice on the server, which shows it was
        // renewed.
        assertEquals("alice", server.signIn().userOfSession(session));
    }

    @Test
    public void unknownUserGoesTheDecoyPathToTheMismatchAlert() {
        AppDriver app = AppDriver.openLink(server, "zed", "KEY-Z", "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectLoginActivity.class);
        android.widget.TableLayout table = app.top().findViewById(R.id.McopAuth_RandNumTable_Table);
        // An unknown user still gets a table, as a known user does.
        assertTrue(table.getChildCount() > 0);
        View firstRow = table.getChildAt(0);
        app.type(R.id.Login_Password, "1234");
        app.click(R.id.Login_LoginImageBtn);
        AlertDialog alert = app.awaitAlert();
        assertEquals("The password does not match.", message(alert));
        app.confirmAlert();
        // As for a user who exists, the retry shows a new table.
        app.await(() -> table.getChildCount() > 0 && table.getChildAt(0) != firstRow);
        assertTrue(app.top() instanceof MobileConnectLoginActivity);
    }
}

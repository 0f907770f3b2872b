/*
 * Drives the app's first login under Robolectric against a server that is started before each test
 * and closed after it. The tests cover the standard password, the two matrix sign-ins, the browser
 * sign-in that comes back through a redirect URI, and the refusal paths. Most tests go through
 * firstLogin, which stores the server's URL and then types the user ID and auth key. The matrix
 * tests finish through signInOnTable, which reads the user's pattern off the table the server
 * gave. A test that changes a user's server-side properties always does so before calling
 * firstLogin.
 */
package jp.selrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import jp.selrerex.android.res.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.SignIn;
import standin.StandInServer;

/** The base product's first login, started directly, with each of its sign-in methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SelrerexApplication.class)
public class FirstLoginTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // The permission is granted before any screen is started, so every test begins with the
        // app already holding it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Reads the text of the view with that id on the screen that app.top() returns. If the id is
     * not on that screen, findViewById gives null and getText throws NullPointerException.
     */
    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /** Starts the first login as the base product does, on a device that knows the server. */
    private AppDriver firstLogin(String user, String key) {
        SelrerexApplication application = (SelrerexApplication) RuntimeEnvironment.getApplication();
        // Storing the server URL under the ContextUri key is what separates this path from
        // standardUserSetsTheServerThenSignsIn, which starts without it and passes through
        // UriSettingActivity first. commit() writes synchronously, so the value is in place before
        // the screen starts.
        application.getAppPreferences().edit().putString(application.getString(R.string.AppSharedPref_ContextUri), server.url()).commit();
        // The activity class comes from dispatchActivity for FIRST_LOGIN_ACTIVITY rather than
        // being named here. The test therefore follows whichever first-login screen the
        // application maps that destination to.
        AppDriver app = AppDriver.startScreen(new Intent(application,
                application.dispatchActivity(SelrerexApplication.Destination.FIRST_LOGIN_ACTIVITY)));
        app.type(R.id.Login_Id, user);
        app.type(R.id.Login_AuthKey, key);
        app.click(R.id.Login_LoginBtn);
        return app;
    }

    /** Types the user's pattern as read on the table the server gave, and signs in. */
    private void signInOnTable(AppDriver app, String user) {
        // The table and the pattern both come from server.signIn() for the same user, so the
        // string SignIn.read builds is the one the server checks for that table.
        app.type(R.id.Login_Password, SignIn.read(server.signIn().table(user), server.signIn().pattern(user)));
        app.click(R.id.Login_LoginBtn);
        // A sign-in counts as done only once TopActivity is the current screen.
        app.awaitScreen(TopActivity.class);
    }

    @Test
    public void standardUserSetsTheServerThenSignsIn() {
        SelrerexApplication application = (SelrerexApplication) RuntimeEnvironment.getApplication();
        // No server URL is stored at this point, so starting FirstLoginActivity leads to
        // UriSettingActivity first.
        AppDriver app = AppDriver.startScreen(new Intent(application, FirstLoginActivity.class));
        app.awaitScreen(UriSettingActivity.class);
        app.type(R.id.UriSetting_Uri, server.url());
        app.click(R.id.UriSetting_OkBtn);
        app.awaitScreen(FirstLoginActivity.class);
        app.type(R.id.Login_Id, "lars");
        app.type(R.id.Login_AuthKey, "KEY-L");
        app.click(R.id.Login_LoginBtn);
        app.awaitScreen(FirstPasswordInputActivity.class);
        app.type(R.id.Login_Password, "lars-pass");
        app.click(R.id.Login_LoginBtn);
        app.awaitScreen(TopActivity.class);
        // The server maps the session that the app holds back to a user, which proves the session
        // belongs to lars rather than only that TopActivity opened.
        assertEquals("lars", server.signIn().userOfSession(application.getLoginSession()));
    }

    @Test
    public void passLogicUserSignsInOnTheMatrix() {
        AppDriver app = firstLogin("grace", "KEY-G");
        app.awaitScreen(PasslogicAuthPasswordInputActivity.class);
        // The first 12 characters of the table are compared with the first 23 characters of the
        // matrix as shown, after spaces are removed. This fits a display of 12 characters
        // separated by single spaces: 12 + 11 = 23.
        assertEquals(server.signIn().table("grace").substring(0, 12), text(app, R.id.PassLogic_Matrix).substring(0, 23).replace(" ", ""));
        signInOnTable(app, "grace");
    }

    @Test
    public void passLogicEnterpriseUserSignsInOnTheMatrix() {
        AppDriver app = firstLogin("heidi", "KEY-H");
        app.awaitScreen(PasslogicAuthPasswordInputActivity.class);
        signInOnTable(app, "heidi");
    }

    @Test
    public void secureMatrixUserSignsInOnTheMatrix() {
        AppDriver app = firstLogin("ivan", "KEY-I");
        app.awaitScreen(SecureMatrixAuthPasswordInputActivity.class);
        signInOnTable(app, "ivan");
    }

    @Test
    public void webUserSignsInThroughTheBrowserAndTheRedirect() throws Exception {
        AppDriver app = firstLogin("judy", "KEY-J");
        // The browser sign-in leaves the app. The test waits for the first external intent, whose
        // data string is the server's sign-in page.
        app.await(() -> !app.external.isEmpty());
        String page = app.external.get(0).getDataString();
        // The browser: the user signs in on the server's page, which sends it to the app's redirect URI.
        String html;
        // Adding userid and password as query parameters plays the user's form submission. The
        // leading "&" expects the page URL to carry a query string already.
        try (InputStream in = new URL(page + "&userid=judy&password=judy-web").openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // The (?s) flag lets .* cross newlines, so the whole page is replaced by an href value.
        // Because the leading .* is greedy, the last href on the page is the one kept. If no href
        // matches, the page comes back unchanged and the next assertion prints it.
        String redirect = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        assertTrue(redirect, redirect.startsWith("mobileconnect://oauthredirect?code="));
        FirstLoginActivity screen = app.awaitScreen(FirstLoginActivity.class);
        // A VIEW intent with the same scheme but another host is delivered first. After settling,
        // the screen must still be FirstLoginActivity.
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mobileconnect://other")));
        app.settle();
        assertTrue(app.top() instanceof FirstLoginActivity);
        // Only the redirect that carries the code moves the app on to TopActivity.
        screen.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        app.awaitScreen(TopActivity.class);
    }

    /** The digits of a matrix as the screen shows them. */
    private static String matrix(AppDriver app, int id) {
        // Removes every whitespace character, newlines between rows included, unlike the
        // space-only replace used in passLogicUserSignsInOnTheMatrix.
        return text(app, id).replaceAll("\\s", "");
    }

    @Test
    public void expiredPassLogicPasswordIsChangedBeforeSigningIn() {
        // The flag is set on grace's server record before the login starts, so her sign-in begins
        // with the expiry alert.
        server.signIn().user("grace").addProperty("needPasswdChange", true);
        AppDriver app = firstLogin("grace", "KEY-G");
        assertEquals("Your password has expired. Choose a new pattern.",
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
        app.confirmAlert();
        app.awaitScreen(PasslogicAuthPasswordInputActivity.class);
        // The new pattern chosen by the test. It is read once from each of the two matrix views,
        // for the entry and its repeat.
        int[] pattern = { 5, 6, 7, 8 };
        app.type(R.id.Login_Password, SignIn.read(matrix(app, R.id.PassLogic_Matrix), pattern));
        app.type(R.id.Login_Password2, SignIn.read(matrix(app, R.id.PassLogic_Matrix2), pattern));
        app.click(R.id.Login_LoginBtn);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm),
                shadowOf(app.awaitAlert()).getTitle().toString());
        app.confirmAlert();
        // After the change is confirmed, the login button is pressed again and the flow returns to
        // the matrix screen. There, signInOnTable reads the pattern the server holds for grace.
        app.click(R.id.Login_LoginBtn);
        app.awaitScreen(PasslogicAuthPasswordInputActivity.class);
        signInOnTable(app, "grace");
    }

    @Test
    public void rightPassLogicPatternAfterAWrongOneSignsIn() {
        AppDriver app = firstLogin("grace", "KEY-G");
        app.awaitScreen(PasslogicAuthPasswordInputActivity.class);
        // "0" is a wrong entry. Once its alert is dismissed, the retry reads the matrix as it is
        // currently displayed rather than the server's table.
        app.type(R.id.Login_Password, "0");
        app.click(R.id.Login_LoginBtn);
        app.confirmAlert();
        app.type(R.id.Login_Password, SignIn.read(matrix(app, R.id.PassLogic_Matrix), server.signIn().pattern("grace")));
        app.click(R.id.Login_LoginBtn);
        app.awaitScreen(TopActivity.class);
    }

    @Test
    public void unsupportedSecureMatrixIsRefused() {
        // With confType set to "2" for ivan, the app shows the ConfType alert and does not leave
        // FirstLoginActivity.
        server.signIn().user("ivan").addProperty("confType", "2");
        AppDriver app = firstLogin("ivan", "KEY-I");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Alert_SecureMatrix_ConfType),
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.top() instanceof FirstLoginActivity);
    }

    @Test
    public void wrongStandardPasswordKeepsTheUserOnThePasswordStep() {
        AppDriver app = firstLogin("lars", "KEY-L");
        app.awaitScreen(FirstPasswordInputActivity.class);
        app.type(R.id.Login_Password, "wrong");
        app.click(R.id.Login_LoginBtn);
        assertEquals("The password does not match.",
                ((TextView) app.awaitAlert().findViewById(android.R.id.message)).getText().toString());
        // After the mismatch alert is confirmed, the user stays on FirstPasswordInputActivity to
        // try again.
        app.confirmAlert();
        assertTrue(app.top() instanceof FirstPasswordInputActivity);
    }
}

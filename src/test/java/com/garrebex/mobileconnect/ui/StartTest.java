/*
 * Robolectric tests of how the app starts and which launches it accepts, each driven through
 * AppDriver. Started with no link, the app shows the first-login screen with an alert, and once
 * that alert is confirmed nothing is left on screen. A mobileconnect login link fills the user id
 * into the first-login screen, while a link whose query has a broken percent escape is refused
 * with the scheme-launch alert. The last test asks the package manager which activities handle the
 * OAuth redirect link and expects exactly one.
 */
package com.garrebex.mobileconnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void iconStartWithNothingStoredAsksForTheLinkAndCloses() {
        // Passing null starts the app with no launch link.
        AppDriver app = AppDriver.start(null);
        assertTrue(app.top() instanceof MobileConnectFirstLoginActivity);
        TextView message = app.awaitAlert().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Alert_FirstLogin_ErrorMessage),
                message.getText().toString());
        app.confirmAlert();
        // A null top means the first-login screen finished once the alert was confirmed, rather
        // than waiting for input.
        assertNull(app.top());
    }

    @Test
    public void linkStartShowsTheFirstLoginWithTheUserId() {
        // The query carries a percent-encoded server URL plus userid and authkey, and the
        // first-login screen is expected to prefill its Login_Id field from userid.
        AppDriver app = AppDriver.start("mobileconnect://login?url=http%3A%2F%2Fserver%2Fmc&userid=alice&authkey=KEY1");
        MobileConnectFirstLoginActivity screen = app.awaitScreen(MobileConnectFirstLoginActivity.class);
        assertEquals("alice", ((EditText) screen.findViewById(R.id.Login_Id)).getText().toString());
        assertNull(app.alert());
    }

    @Test
    public void linkWithABrokenEscapeIsRefusedWithAnAlert() {
        // "alice%" ends in a percent sign that is not followed by two hex digits, so decoding the
        // query fails and the link is refused.
        AppDriver app = AppDriver.start("mobileconnect://login?url=http%3A%2F%2Fserver%2Fmc&userid=alice%&authkey=KEY1");
        TextView message = app.awaitAlert().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Alert_SchemeLaunch_ErrorMessage),
                message.getText().toString());
    }

    @Test
    public void webLoginRedirectGoesToOneScreenOnly() {
        // A single match means the redirect reaches MobileConnectLaunchFromBrowserActivity
        // directly and never offers a chooser.
        List<ResolveInfo> screens = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("mobileconnect://oauthredirect?code=1")), 0);
        assertEquals(1, screens.size());
        assertEquals(MobileConnectLaunchFromBrowserActivity.class.getName(), screens.get(0).activityInfo.name);
    }
}

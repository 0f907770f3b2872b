/*
 * Checks how kate's fingerprint policy from sign-in is enforced. With no usable fingerprint, as
 * set in @Before, the top screen shows a policy dialog: its alert form sends the user to the
 * security settings, and its yes/no form, chosen when touchID is set to 1 on the server, offers a
 * logout. With a usable fingerprint, no dialog appears at sign-in, and a fingerprint dialog
 * fragment appears when a screen returns from the background. policyDialog waits for the top
 * screen and checks the message of the latest dialog.
 */
package jp.selrerex.android.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.ui.MobileConnectFirstLoginActivity;
import com.garrebex.mobileconnect.ui.MobileConnectTopActivity;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TabWebBrowserActivity;
import jp.selrerex.android.ui.fragment.PincodeTouchIDAuthenticateDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.StandInServer;

/**
 * The server's fingerprint policy, given at sign-in: while no fingerprint is enrolled, the screens
 * of the session send the user to the security settings, or let them log out.
 */
@RunWith(RobolectricTestRunner.class)
public class PincodePolicyTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // This phone has a fingerprint sensor, but no finger is enrolled.
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private Dialog policyDialog(AppDriver app, int message) {
        app.awaitScreen(MobileConnectTopActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                ((TextView) dialog.findViewById(message == R.string.Fingerprint_enrolled_description
                        ? R.id.PincodeTouchID_Alert_MainMessage : R.id.PincodeTouchID_Select_MainMessage)).getText().toString());
        return dialog;
    }

    @Test
    public void requiredFingerprintSendsTheUserToTheSecuritySettings() {
        AppDriver app = AppDriver.signIn(server, "kate", "KEY-K", "kate-pass1");
        policyDialog(app, R.string.Fingerprint_enrolled_description).findViewById(R.id.PincodeTouchID_Alert_Btn).performClick();
        app.settle();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, app.external.get(0).getAction());
        assertEquals("1", ((SelrerexApplication) RuntimeEnvironment.getApplication()).getGlobalObject("PincodeTouchidReturnSetting"));
    }

    @Test
    public void enrolledFingerprintIsAskedForWhenTheAppComesBack() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        AppDriver app = AppDriver.signIn(server, "kate", "KEY-K", "kate-pass1");
        MobileConnectTopActivity top = app.awaitScreen(MobileConnectTopActivity.class);
        assertNull(top.getSupportFragmentManager().findFragmentByTag(PincodeTouchIdHelper.DIALOG_FRAGMENT_TAG));
        // Going to the background and back, not the sign-in, is what brings up the fingerprint
        // dialog fragment.
        app.toBackgroundAndBack();
        assertTrue(top.getSupportFragmentManager().findFragmentByTag(PincodeTouchIdHelper.DIALOG_FRAGMENT_TAG)
                instanceof PincodeTouchIDAuthenticateDialogFragment);
        ((ShadowFingerprintManager) Shadow.extract(top.getSystemService(FingerprintManager.class))).authenticationSucceeds();
        app.settle();
        assertNull(top.getSupportFragmentManager().findFragmentByTag(PincodeTouchIdHelper.DIALOG_FRAGMENT_TAG));

        // The app's browser asks as well.
        app.openService("Web");
        TabWebBrowserActivity browser = app.awaitScreen(TabWebBrowserActivity.class);
        app.toBackgroundAndBack();
        assertTrue(browser.getSupportFragmentManager().findFragmentByTag(PincodeTouchIdHelper.DIALOG_FRAGMENT_TAG)
                instanceof PincodeTouchIDAuthenticateDialogFragment);
    }

    @Test
    public void forcedFingerprintLetsTheUserLogOut() {
        // Changing kate's pincode.touchID on the server before sign-in switches the policy dialog
        // to its yes/no form.
        server.signIn().user("kate").getAsJsonObject("pincode").addProperty("touchID", 1);
        AppDriver app = AppDriver.signIn(server, "kate", "KEY-K", "kate-pass1");
        // The session is captured before logging out, so afterwards the test can check that the
        // server no longer maps it and that the app has cleared it.
        String session = ((SelrerexApplication) RuntimeEnvironment.getApplication()).getLoginSession();
        policyDialog(app, R.string.Fingerprint_enrolled_description_YesNo).findViewById(R.id.PincodeTouchID_Select_2ndBtn).performClick();
        app.awaitScreen(MobileConnectFirstLoginActivity.class);
        app.await(() -> server.signIn().userOfSession(session) == null);
        assertNull(((SelrerexApplication) RuntimeEnvironment.getApplication()).getLoginSession());
    }
}

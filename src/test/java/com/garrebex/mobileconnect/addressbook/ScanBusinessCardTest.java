/*
 * Drives the business-card scan screen through AppDriver against a StandInServer, with two camera
 * infos registered on Robolectric's ShadowCamera before each test and cleared after it. The single
 * test signs in, grants camera permission and opens the address book. It then takes two photos,
 * turns on the flash, switches to camera 1 and moves on to the preview. The preview should hold
 * two child views, and closing it must lead back to the top screen.
 */
package com.garrebex.mobileconnect.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.ui.TopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import standin.StandInServer;

/** The address book's business-card scan, on Robolectric's cameras (a back and a front one). */
@RunWith(RobolectricTestRunner.class)
public class ScanBusinessCardTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Registers one CameraInfo per facing, keyed by the facing constant itself, so id 0 is the
        // back camera and id 1 the front one; the switch assertion below depends on id 1 being the
        // front camera.
        for (int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @After
    public void stopServer() {
        // Empties the shadow's static camera table so the infos added in setup do not carry into
        // the next test.
        ShadowCamera.clearCameraInfo();
        server.close();
    }

    private static String text(AppDriver app, int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    @Test
    public void photographsBothSidesOfACard() {
        AppDriver app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        // Granted before the address book opens, so camera access is already in place when the
        // scan screen comes up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.openService("Address book");
        app.awaitScreen(ScanBusinessCardActivity.class);
        assertEquals("Back camera", text(app, R.id.tvSwitchCamera));

        // After switch_label is clicked, the counter reads 1 with side Back after the first shot
        // and 2 with side Front after the second, so each photo advances both labels.
        app.click(R.id.switch_label);
        app.click(R.id.iv_take_photo);
        assertEquals("1", text(app, R.id.tvCountImage));
        assertEquals("Back", text(app, R.id.tvCardSide));
        app.click(R.id.iv_take_photo);
        assertEquals("2", text(app, R.id.tvCountImage));
        assertEquals("Front", text(app, R.id.tvCardSide));

        app.click(R.id.iv_flash);
        assertTrue(app.top().findViewById(R.id.iv_flash).isSelected());
        app.click(R.id.rlSwitchCamera);
        // A last opened id of 1 shows that the switch opened the front camera, which setup
        // registered under its facing constant.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Front camera", text(app, R.id.tvSwitchCamera));

        app.click(R.id.iv_next_screen);
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.rlImageCard).getVisibility());
        // Two preview children, one for each photo taken above.
        assertEquals(2, ((ViewGroup) app.top().findViewById(R.id.container_preview)).getChildCount());
        app.click(R.id.iv_close);
        app.awaitScreen(TopActivity.class);
    }
}

package com.garrebex.mobileconnect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the app as a phone would: from its icon, or from the link given as -Dstart.link. The
 * stand-in server runs beside it; "{server}" in the link stands for its address. The screen shown
 * is drawn to target/screens/screen.png (an alert on it to alert.png) and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.out.println("stand-in server: " + server.url());
        String link = System.getProperty("start.link", "").replace("{server}", URLEncoder.encode(server.url(), "UTF-8"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver driver = AppDriver.start(link.isEmpty() ? null : link);
        Activity screen = driver.top();
        System.out.println("screen: " + (screen == null ? "none (the app closed)" : screen.getClass().getName()));
        if (screen != null) {
            shoot(screen.getWindow().getDecorView(), "screen");
        }
        AlertDialog alert = driver.alert();
        if (alert != null) {
            System.out.println("alert:");
            shoot(alert.getWindow().getDecorView(), "alert");
        }
    }

    private static void shoot(View view, String name) throws Exception {
        for (String text : AppDriver.texts(view)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

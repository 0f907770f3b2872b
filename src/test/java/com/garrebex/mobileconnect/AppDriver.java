package com.garrebex.mobileconnect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrebex.mobileconnect.ui.MobileConnectLicenseViewActivity;
import com.garrebex.mobileconnect.ui.MobileConnectLoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.common.data.service.ServiceItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.SignIn;
import standin.StandInServer;

/**
 * Runs the app's screens as a phone would: it starts the activity that the manifest names for an
 * intent, follows each activity started from there, hands results back, and lets server calls
 * finish on the main looper.
 */
public final class AppDriver {

    private static final long TIMEOUT_MILLIS = 15000;

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen parent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Screen parent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> mScreens = new ArrayList<>();

    /** Starts the app from its icon, or from the link when one is given. */
    public static AppDriver start(String link) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = link == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        AppDriver driver = new AppDriver();
        driver.open(intent, null, -1);
        driver.settle();
        return driver;
    }

    /**
     * Signs the user in from a link to the server, as SignInTest does step by step, and returns on
     * the top screen with its services listed. The user must sign in with a password.
     */
    public static AppDriver signIn(StandInServer server, String user, String authKey, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver app;
        try {
            app = start("mobileconnect://login?url=" + URLEncoder.encode(server.url(), "UTF-8")
                    + "&userid=" + user + "&authkey=" + authKey);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        app.click(R.id.Login_LoginImageBtn);
        app.awaitScreen(MobileConnectLicenseViewActivity.class);
        app.click(R.id.License_AgreeBtn);
        app.awaitScreen(MobileConnectLoginActivity.class);
        if (server.signIn().table(user) != null) {
            password = SignIn.read(server.signIn().table(user), server.signIn().pattern(user));
        }
        app.type(R.id.Login_Password, password);
        app.click(R.id.Login_LoginImageBtn);
        app.await(() -> app.top() instanceof TopActivity
                && ((AdapterView<?>) app.top().findViewById(R.id.Top_ServiceList)).getCount() > 0);
        return app;
    }

    /** Taps the service of that name on the top screen. */
    public void openService(String name) {
        AdapterView<?> list = top().findViewById(R.id.Top_ServiceList);
        for (int i = 0; i < list.getCount(); i++) {
            if (((ServiceItem) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("No service " + name);
    }

    private void open(Intent intent, Screen parent, int requestCode) {
        Context context = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : mScreens) {
                screen.controller.get().finish();
            }
        }
        if (!mScreens.isEmpty()) {
            mScreens.get(mScreens.size() - 1).controller.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            mScreens.add(new Screen(Robolectric.buildActivity(type, intent).setup().visible(), parent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what is due on the main looper and follows the screens started or closed. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Screen top = mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
            ShadowActivity.IntentForResult next = top == null ? null
                    : shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, top, next.requestCode);
                changed = true;
                continue;
            }
            for (int i = mScreens.size() - 1; i >= 0; i--) {
                Screen screen = mScreens.get(i);
                Activity activity = screen.controller.get();
                if (activity.isFinishing()) {
                    mScreens.remove(i);
                    screen.controller.pause().stop().destroy();
                    if (screen.parent != null && screen.requestCode >= 0 && mScreens.contains(screen.parent)) {
                        ShadowActivity shadow = shadowOf(activity);
                        shadowOf(screen.parent.controller.get()).callOnActivityResult(
                                screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    if (i == mScreens.size() && !mScreens.isEmpty()) {
                        mScreens.get(mScreens.size() - 1).controller.resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /** Waits until the condition holds, letting server calls finish. */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out on " + describe());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a screen of that class on top, and returns it. */
    public <T extends Activity> T awaitScreen(Class<T> type) {
        await(() -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Waits for an alert and returns it. */
    public AlertDialog awaitAlert() {
        await(() -> alert() != null);
        return alert();
    }

    /** The alert on the screen (a progress dialog is none), or null. */
    public AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                ? (AlertDialog) dialog : null;
    }

    /** Presses the alert's OK button. */
    public void confirmAlert() {
        awaitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The top screen, or null when the app closed. */
    public Activity top() {
        return mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1).controller.get();
    }

    /** Taps the view of that id on the top screen. */
    public void click(int id) {
        top().findViewById(id).performClick();
        settle();
    }

    /** Types the text into the view of that id on the top screen. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** The texts shown on the view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private String describe() {
        AlertDialog alert = alert();
        return (top() == null ? "no screen" : top().getClass().getSimpleName())
                + (alert == null ? "" : " with an alert: " + texts(alert.getWindow().getDecorView()));
    }
}

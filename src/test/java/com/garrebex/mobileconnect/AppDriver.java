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
import com.garrebex.mobileconnect.ui.MobileConnectReLoginActivity;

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
    /** The intents the app handed to other apps (a browser, the dialer, the settings). */
    public final List<Intent> external = new ArrayList<>();

    /** Starts the app from its icon, or from the link when one is given. */
    public static AppDriver start(String link) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = link == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return startScreen(intent);
    }

    /** Starts the activity the intent names, as another app or the system would. */
    public static AppDriver startScreen(Intent intent) {
        AppDriver driver = new AppDriver();
        driver.open(intent, null, -1);
        driver.settle();
        return driver;
    }

    /** Opens the link that provisions the user on the server; extra is appended to its query. */
    public static AppDriver openLink(StandInServer server, String user, String authKey, String extra) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            return start("mobileconnect://login?url=" + URLEncoder.encode(server.url(), "UTF-8")
                    + "&userid=" + user + "&authkey=" + authKey + extra);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps login on the first screen and agrees to the terms of use, unless agreed to before. */
    public void loginAndAgree() {
        click(R.id.Login_LoginImageBtn);
        await(() -> top() instanceof MobileConnectLicenseViewActivity || top() instanceof MobileConnectLoginActivity);
        if (top() instanceof MobileConnectLicenseViewActivity) {
            click(R.id.License_AgreeBtn);
        }
    }

    /** The password that signs the user in: for MCOP, the pattern's digits on the table shown. */
    public static String password(StandInServer server, String user, String password) {
        String table = server.signIn().table(user);
        return table == null ? password : SignIn.read(table, server.signIn().pattern(user));
    }

    /**
     * Signs the user in from a link to the server, as SignInTest does step by step, and returns on
     * the top screen with its services listed. The user must sign in with a password.
     */
    public static AppDriver signIn(StandInServer server, String user, String authKey, String password) {
        AppDriver app = openLink(server, user, authKey, "");
        app.loginAndAgree();
        app.awaitScreen(MobileConnectLoginActivity.class);
        app.type(R.id.Login_Password, password(server, user, password));
        app.click(R.id.Login_LoginImageBtn);
        app.await(() -> app.top() instanceof TopActivity
                && ((AdapterView<?>) app.top().findViewById(R.id.Top_ServiceList)).getCount() > 0);
        return app;
    }

    /** Signs in again on the re-login screen that an ended session leads to. */
    public void reLogin(String password) {
        awaitScreen(MobileConnectReLoginActivity.class);
        type(R.id.Login_Password, password);
        click(R.id.ReLogin_LoginImageBtn);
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
        if (intent.getComponent() == null && context.getPackageManager().resolveActivity(intent, 0) == null) {
            external.add(intent);
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < mScreens.size(); i++) {
                if (mScreens.get(i).controller.get().getClass().getName().equals(name)) {
                    while (mScreens.size() > i + 1) {
                        Screen above = mScreens.remove(mScreens.size() - 1);
                        above.controller.get().finish();
                        above.controller.pause().stop().destroy();
                    }
                    mScreens.get(i).controller.newIntent(intent).resume();
                    return;
                }
            }
        }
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

    /** The alert on the screen (not a progress dialog), or null. */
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

    /** The app goes to the background, its screens stopping, and comes back to its top screen. */
    public void toBackgroundAndBack() {
        mScreens.get(mScreens.size() - 1).controller.pause();
        for (Screen screen : mScreens) {
            screen.controller.stop();
        }
        mScreens.get(mScreens.size() - 1).controller.restart().resume();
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

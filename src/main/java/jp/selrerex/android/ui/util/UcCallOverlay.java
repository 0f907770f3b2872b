/*
 * Shows a floating window over other apps for an incoming call, with the number and a name
 * resolved in the background, driven by per-account settings. The static execute checks the
 * account flags; on a locked device from O on, it starts ResolveNameActivity after a delay
 * instead, and otherwise it builds a fresh instance. That instance adds the window when toasts are
 * enabled, starts an AsyncTask lookup, and updates or removes the window when the name arrives.
 * The window closes on touch release or after 10 seconds, and an empty name can lead to ending the
 * call when unknown callers are blocked.
 */
package jp.selrerex.android.ui.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telephony.internal.aidl.ITelephony;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.selrerex.android.data.helper.AccountRadioUtil;
import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ResolveNameActivity;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

public class UcCallOverlay {

    /**
     * Account settings keys; both being present marks an account as pull-address, and each also
     * acts as an on/off flag through hasFlag.
     */
    private static final String KEY_DISPLAY_TOAST = "displayToast";
    private static final String KEY_NOTIFY_TERMINAL = "notifyTerminal";
    private static final String TAG = "bh";
    /**
     * Set by startCloseTimer and cancelled by removeView.
     */
    private Timer closeTimer;
    private Context context;
    private String phoneNumber;
    /**
     * Written on the main thread by ResolveNameTask.onPostExecute and read by updateView in the
     * same callback chain.
     */
    private String resolveName;

    private UcCallOverlay(final Context context, final String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void execute(final Context context, final String incomingNumber) {
        // Each flag is true if any account has it set to true.
        Boolean displayToast = hasFlag(KEY_DISPLAY_TOAST, context);
        Boolean notifyTerminal = hasFlag(KEY_NOTIFY_TERMINAL, context);

        if (!StringUtil.isEmpty(incomingNumber)) {
            Log.i(TAG, "displayToast=" + displayToast + " notifyTerminal=" + notifyTerminal);

            // With notifyTerminal off nothing happens at all, even when displayToast is on.
            if (notifyTerminal) {
                KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                if (manager != null) {
                    boolean isKeyguard = manager.inKeyguardRestrictedInputMode();

                    // Locked from O on: no window is added; ResolveNameActivity starts after 2000
                    // ms only if some account is pull-address and toasts are on. The Handler binds
                    // to the calling thread's looper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isKeyguard) {
                        if (isPullAddress(context) && displayToast) {
                            Handler handler = new Handler();

                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    ResolveNameActivity.start(context, incomingNumber, displayToast);
                                }
                            }, 2000);
                        }
                    } else {
                        // A new instance per ringing event, so overlay state is never shared
                        // between calls.
                        UcCallOverlay call = new UcCallOverlay(context, incomingNumber);

                        call.execute(displayToast);
                    }
                }
            }
        } else {
            Log.i(TAG, "incomming number empty");
        }
    }

    /**
     * Returns the first account value that is non-null and differs from default_, else default_.
     * Example: values "0" and "2" with default "0" give "2".
     */
    private static String getRadioValue(String radioKey, Context context, String default_) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();

        if (accounts == null)
            return default_;

        for (ServiceAccount account : accounts) {
            String value = AccountRadioUtil.getRadio(accounts, account.getProviderNo(), radioKey);

            if (value != null) {
                if (!value.equals(default_)) {
                    return value;
                }
            }
        }
        return default_;
    }

    /**
     * Stops at the first account whose key reads true, with false as the default; a null account
     * list gives false.
     */
    private static boolean hasFlag(final String key, final Context context) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();

        if (accounts == null)
            return false;

        for (ServiceAccount account : accounts) {
            if (ResolveName.getTextBoolean(key, account.getList(), false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllPullAddress(final Context context) {
        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        return isAllPullAddress(application.getUCServiceAccunt());
    }

    /**
     * Every account must be pull-address; a null or empty list gives false.
     */
    private static boolean isAllPullAddress(List<ServiceAccount> accounts) {
        if (accounts == null)
            return false;

        if (accounts.isEmpty()) {
            return false;
        }

        for (ServiceAccount account : accounts) {
            if (!isPullAddress(account))
                return false;
        }
        return true;
    }

    public static boolean isPullAddress(final Context context) {
        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        return isPullAddress(application.getUCServiceAccunt());
    }

    /**
     * One pull-address account is enough; a null or empty list gives false.
     */
    private static boolean isPullAddress(List<ServiceAccount> accounts) {
        if (accounts == null)
            return false;

        if (accounts.isEmpty()) {
            return false;
        }

        for (ServiceAccount account : accounts) {
            if (isPullAddress(account))
                return true;
        }
        return false;
    }

    private static boolean isPullAddress(final ServiceAccount account) {
        Boolean isDisplayToast = ResolveName.getTextBoolean(KEY_DISPLAY_TOAST, account.getList(), null);
        Boolean isNotifyTerminal = ResolveName.getTextBoolean(KEY_NOTIFY_TERMINAL, account.getList(), null);

        // Only presence counts, not value: displayToast=false with notifyTerminal=true still makes
        // the account pull-address.
        return isDisplayToast != null && isNotifyTerminal != null;
    }
    private LayoutInflater inflater;
    private LinearLayout layout;
    private WindowManager windowManager;

    /**
     * The lookup runs even without a toast, but updateView is called only when initView built the
     * layout it needs.
     */
    private void execute(Boolean displayToast) {

        if (displayToast)
            initView();

        resolveName(new Runnable() {

            @Override
            public void run() {
                if (displayToast)
                    updateView();
            }

        });
    }

    private int getToastAlign() {
        String toastAlign = getRadioValue("displayToastAlign", context, "0");
        int gravity = Gravity.TOP;

        Log.i(TAG, "displayToastAlign=" + toastAlign);

        // "0" maps to TOP, "1" to CENTER_VERTICAL, "2" to BOTTOM; any other value keeps TOP.
        if ("0".equals(toastAlign)) {
            gravity = Gravity.TOP;
        } else if ("1".equals(toastAlign)) {
            gravity = Gravity.CENTER_VERTICAL;
        } else if ("2".equals(toastAlign)) {
            gravity = Gravity.BOTTOM;
        }
        return gravity;
    }

    private void initView() {
        int windowType;

        // Before O an overlay uses TYPE_SYSTEM_ERROR; from O on, apps can only add
        // TYPE_APPLICATION_OVERLAY windows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // Full width and content height; not focusable and not touch-modal, so the ongoing call
        // screen keeps focus and receives touches outside the window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // 横幅
                WindowManager.LayoutParams.WRAP_CONTENT, // 縦幅
                windowType, // VIEW種
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // フラグ
                PixelFormat.TRANSLUCENT); // ビットマップ形式（translucentは透明許可を指定）

        // 表示位置
        lp.gravity = getToastAlign() | Gravity.START;

        // Inflated with no parent because the window manager attaches it directly.
        layout = (LinearLayout) inflater.inflate(AppResourceIds.Layout.uccall, null);
        TextView titleView = (TextView) layout.findViewById(AppResourceIds.Id.title);
        ImageView icon = (ImageView) layout.findViewById(AppResourceIds.Id.icon);
        TextView phoneNumberView = (TextView) layout.findViewById(AppResourceIds.Id.phoneNumber);
        TextView nameView = (TextView) layout.findViewById(AppResourceIds.Id.displayName);

        titleView.setText(context.getString(AppResourceIds.MailEditStrings.UCCall_Title));
        icon.setImageResource(AppResourceIds.Drawable.icon_notification);
        phoneNumberView.setText(phoneNumber);
        // Placeholder text shown until the background lookup finishes.
        nameView.setText(context.getString(AppResourceIds.MailEditStrings.UCCall_resolveName));

        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d(TAG, "action_down");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d(TAG, "action_up");
                    removeView();
                }
                // Returning false leaves the touch unconsumed; only ACTION_UP closes the window.
                return false;
            }
        });

        // The timer starts before the window is added, so the 10-second limit runs from creation.
        startCloseTimer();
        windowManager.addView(layout, lp);
    }

    // 端末の連絡先に着信番号が登録されているか
    private boolean isAndroidContactNumber() {
        // Reads every phone number on the device and compares each, separators stripped, for exact
        // equality. Example: "03-1234-5678" becomes "0312345678" and matches that incoming number,
        // but not "+81312345678".
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        try {
            if (cursor.moveToFirst()) {
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                do {
                    if (PhoneNumberUtils.stripSeparators(cursor.getString(numberIndex)).equals(phoneNumber)) {
                        return true;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return false;
    }

    private void removeView() {

        // The parent check lets both touch and the timer call removeView without removing the
        // window twice.
        if (layout.getParent() != null) {
            windowManager.removeView(layout);
            Log.d(TAG, "uccallView closed");
        }

        if (closeTimer != null)
            closeTimer.cancel();
    }

    private void resolveName(Runnable callback) {
        ResolveNameTask task = new ResolveNameTask(this, callback);

        task.execute();
    }

    private void startCloseTimer() {
        // Created on the calling thread so the timer thread can post removeView back to that
        // thread rather than touch the window itself.
        final Handler handler = new Handler();
        closeTimer = new Timer();
        closeTimer.schedule(new TimerTask() {

            @Override
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Log.d(TAG, "view close timer");
                        removeView();
                    }

                });
            }
        }, 10 * 1000);
    }

    /**
     * With an empty name, BlockUnknownCaller on and a number not in device contacts, it tries to
     * end the call and shows the blocked text. Otherwise an empty name removes the overlay. API
     * 28+ uses TelecomManager; up to 27 getITelephony is invoked by reflection.
     */
    private void updateView() {
        TextView nameView = (TextView) layout.findViewById(AppResourceIds.Id.displayName);
        // Stays false unless the call was ended and the blocked text shown; while false, an empty
        // name removes the window.
        boolean blackListFilter = false;

        if (!StringUtil.isEmpty(resolveName)) {
            nameView.setText(resolveName);
        } else {
            SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
            SharedPreferences prefs = application.getAppPreferences();

            if (prefs.getBoolean("BlockUnknownCaller", false)) {
                if (!isAndroidContactNumber()) {
                    // From P on the call is ended through TelecomManager; a false result leaves
                    // the window to be removed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

                        if (tm != null) {
                            @SuppressLint("MissingPermission")
                            boolean result = tm.endCall();

                            if (result) {
                                nameView.setText(context.getString(AppResourceIds.MailEditStrings.UCCall_Call_Blocked));
                                blackListFilter = true;
                            }
                        }
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                        // Up to O_MR1 getITelephony is reached by reflection; any failure is
                        // printed and the window is removed.
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                        try {
                            Method m = tm.getClass().getDeclaredMethod("getITelephony");

                            m.setAccessible(true);

                            ITelephony telephonyService = (ITelephony) m.invoke(tm);

                            if (telephonyService != null) {
                                telephonyService.endCall();
                                nameView.setText(context.getString(AppResourceIds.MailEditStrings.UCCall_Call_Blocked));
                                blackListFilter = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        nameView.setText(context.getString(AppResourceIds.MailEditStrings.UCCall_Call_Blocked));
                        blackListFilter = true;
                    }
                }
            }

            if (!blackListFilter) {
                Log.d(TAG, "updateView name empty");
                removeView();
            }
        }
    }

    /**
     * Holds the overlay only weakly; doInBackground runs on a worker thread and onPostExecute on
     * the main thread.
     */
    private static class ResolveNameTask extends AsyncTask<Void, Void, String> {

        private WeakReference<UcCallOverlay> classReference;
        private Runnable callback;

        ResolveNameTask(UcCallOverlay overlay, Runnable callback) {
            this.classReference = new WeakReference<UcCallOverlay>(overlay);
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... params) {
            String name = null;
            try {
                Log.d(TAG, "start resolveName");
                UcCallOverlay overlay = classReference.get();
                // Any exception during lookup is logged and leaves the name null, which updateView
                // treats as empty.
                name = ResolveName.get(overlay.context, overlay.phoneNumber);
            } catch (Exception e) {
                Log.e(TAG, "resolveName", e);
            }
            return name;
        }

        @Override
        protected void onPostExecute(String name) {
            // The name is stored before the callback runs, since updateView reads it from the
            // field.
            classReference.get().resolveName = name;
            callback.run();
        }

    }
}

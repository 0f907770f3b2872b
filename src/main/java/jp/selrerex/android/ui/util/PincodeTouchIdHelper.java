/*
 * Reads PIN and biometric settings from SharedPreferences and drives the biometric step for an
 * activity. The constructor captures two preference values and the activity's fragment and
 * biometric managers once; the mode is read again on every call. onNormalTerminalActivity acts
 * only on M and later: when authentication is needed it shows the biometric dialog fragment at
 * most once per tag, otherwise it picks a dialog by mode that sends the user to security settings
 * or, for some modes, offers a logout. Both dialogs call protected empty hooks that subclasses can
 * override around showing and dismissing.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.PincodeTouchIDAuthenticateDialogFragment;

public class PincodeTouchIdHelper {

    private final String TAG = PincodeTouchIdHelper.class.getSimpleName();

    public static final String DIALOG_FRAGMENT_TAG = "biometricFragment";
    /**
     * Mode values stored under "PincodeTouchID"; isUsedTouchID counts 1, 3 and 4 as biometrics on,
     * and 0 and 2 as off.
     */
    public static final int PINCODE_TOUCHID_MODE_NONE = 0;
    public static final int PINCODE_TOUCHID_MODE_FORCE = 1;
    public static final int PINCODE_TOUCHID_MODE_ANY_NASHI = 2;
    public static final int PINCODE_TOUCHID_MODE_ANY_ARI = 3;
    public static final int PINCODE_TOUCHID_MODE_REQUIRED = 4;
    /**
     * Stored as a global object just before security settings are opened, in both dialog paths.
     */
    public static final String RETURN_SETTING = "1";

    protected BaseActivity activity;
    protected SelrerexApplication mApplication;
    protected SharedPreferences mAppPrefs;
    /**
     * Read once in the constructor, so later preference changes are not seen by this instance;
     * isUsedStandard compares it to 1.
     */
    protected int touchidUsedStandard = 0;
    /**
     * Defaults to 3 when the preference is absent and is passed to the biometric dialog fragment.
     */
    protected int touchidLogoutMax = 0;
    protected BiometricManager biometricManager;
    private PincodeTouchIDAuthenticateDialogFragment touchidFragment = null;
    private FragmentManager fragmentManager = null;

    public PincodeTouchIdHelper(SelrerexApplication mApplication, SharedPreferences mAppPrefs, BaseActivity activity) {
        this.mApplication = mApplication;
        this.mAppPrefs = mAppPrefs;
        this.activity = activity;
        touchidUsedStandard = mAppPrefs.getInt("PincodeTouchIDUsedStandard", 0);
        touchidLogoutMax = mAppPrefs.getInt("PincodeLogoutMax", 3);// ログアウトまでの指紋最大入力回数
        // The activity must be non-null here, and the fragment manager is looked up once and
        // reused for the dialog tag search.
        fragmentManager = this.activity.getSupportFragmentManager();
        biometricManager = BiometricManager.from(this.activity);
    }

    public int getTouchidLogoutMax() {
        return touchidLogoutMax;
    }

    public int getTouchidMode() {
        // Defaults to PINCODE_TOUCHID_MODE_NONE (0) when no mode has been saved.
        int x = mAppPrefs.getInt("PincodeTouchID", PINCODE_TOUCHID_MODE_NONE);
        return x;
    }

    public boolean isEnrolledTouhcid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True only when weak biometrics can authenticate now, which needs both hardware and
            // at least one enrolled biometric; below M the result is always false.
            int authResult = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            if (biometricManager != null && authResult == BiometricManager.BIOMETRIC_SUCCESS)
                return true;
            else
                Log.d(TAG, "biometric() Not regist");
        } else {
            Log.d(TAG, "isEnrolledFingerprints() APILevel less 22 ");
        }
        return false;
    }

    public boolean isHardWareDetected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int authResult = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            // SUCCESS and NONE_ENROLLED both count as hardware being present, so a device with a
            // sensor but no enrollment returns true; any other result falls through to false and
            // the log line.
            if (authResult == BiometricManager.BIOMETRIC_SUCCESS ||
                    authResult == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
                return true;
        }
        Log.d(TAG, "isHardWareDetected() APILevel less 22 ");
        return false;
    }

    public boolean isUsedStandard() {
        return touchidUsedStandard == 1;
    }

    public boolean isUsedTouchID() {
        // A PincodeSize of 0 means no PIN is set, and biometrics are reported off whatever the
        // mode. Example: size 4 with mode 2 gives false, with mode 3 gives true.
        if (mAppPrefs.getInt("PincodeSize", 0) == 0) {
            return false;
        } else {
            switch (mAppPrefs.getInt("PincodeTouchID", 0)) {
                case PINCODE_TOUCHID_MODE_REQUIRED:
                case PINCODE_TOUCHID_MODE_FORCE:
                case PINCODE_TOUCHID_MODE_ANY_ARI:
                    return true;
            }
        }
        return false;
    }

    /**
     * Empty hook run after the alert dialog is dismissed and before its handler runs.
     */
    protected void onDismissAlertDialog() {
    }

    /**
     * Empty hook run after either select-dialog button dismisses it and before the handler runs.
     */
    protected void onDismissSelectDialog() {
    }

    public void onNormalTerminalActivity(final boolean isNeedAuth) {
        Log.d(TAG, "onNormalTerminalActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without the need to authenticate, a prompt is shown only for REQUIRED, FORCE or
            // ANY_ARI; NONE and ANY_NASHI show nothing.
            if (!isNeedAuth) {
                if (getTouchidMode() == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_REQUIRED) {
                    // REQUIRED offers only one way out, opening the device security settings.
                    AlertButtonHandler handler = new AlertButtonHandler() {

                        @Override
                        public void perform() {
                            mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }
                    };
                    showAlertDialog(activity, activity.getString(AppResourceIds.MailEditStrings.Fingerprint_Alert_Confirm_title),
                            activity.getString(AppResourceIds.MailEditStrings.Fingerprint_enrolled_description), handler);
                } else if (getTouchidMode() == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_FORCE || getTouchidMode() == PincodeTouchIdHelper.PINCODE_TOUCHID_MODE_ANY_ARI) {
                    // FORCE and ANY_ARI get two buttons: the first opens security settings, the
                    // second logs out.
                    SelectButtonHandler handler = new SelectButtonHandler() {

                        @Override
                        public void perform1st() {
                            mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);
                            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void perform2nd() {
                            activity.standardAuthLogout();
                        }
                    };
                    showSelectDialog(activity, activity.getString(AppResourceIds.MailEditStrings.Fingerprint_Alert_Confirm_title),
                            activity.getString(AppResourceIds.MailEditStrings.Fingerprint_enrolled_description_YesNo), handler);
                }
            } else {
                // Searching by DIALOG_FRAGMENT_TAG first keeps repeated calls from stacking a
                // second biometric dialog while one is still attached.
                touchidFragment = (PincodeTouchIDAuthenticateDialogFragment) fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG);
                if (touchidFragment == null) {
                    Log.d(TAG, "TouchID start.");
                    // The error count is reset to the string "0" only when a new dialog is
                    // created, not when an existing one is reused.
                    mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(0));
                    touchidFragment = PincodeTouchIDAuthenticateDialogFragment.newInstance(getTouchidMode(), getTouchidLogoutMax());
                    touchidFragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
                    Log.d(TAG, "TouchID end.");
                }
            }
        }
    }

    /**
     * Empty hook run just before the alert dialog is shown.
     */
    protected void onShowAlertDialog() {
    }

    /**
     * Empty hook run just before the select dialog is shown.
     */
    protected void onShowSelectDialog() {
    }

    /**
     * Not cancelable, so only the button closes it; on click the dialog is dismissed, then the
     * hook runs, then the handler if it is not null.
     */
    public void showAlertDialog(Activity activity, String title, String message, final AlertButtonHandler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(AppResourceIds.Layout.pincodetouchid_alert_dialog);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        TextView messageText = (TextView) dialog.findViewById(AppResourceIds.Id.PincodeTouchID_Alert_MainMessage);
        messageText.setText(message);
        Button button = (Button) dialog.findViewById(AppResourceIds.Id.PincodeTouchID_Alert_Btn);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onDismissAlertDialog();
                if (handler != null) {
                    handler.perform();
                }
            }
        });

        onShowAlertDialog();
        dialog.show();
    }

    /**
     * Same as showAlertDialog but with two buttons; both dismiss and run the dismiss hook, then
     * call perform1st or perform2nd on a non-null handler.
     */
    public void showSelectDialog(Activity activity, String title, String message, final SelectButtonHandler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(AppResourceIds.Layout.pincodetouchid_select_dialog);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        TextView messageText = (TextView) dialog.findViewById(AppResourceIds.Id.PincodeTouchID_Select_MainMessage);
        messageText.setText(message);
        Button firstButton = (Button) dialog.findViewById(AppResourceIds.Id.PincodeTouchID_Select_1stBtn);

        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onDismissSelectDialog();
                if (handler != null) {
                    handler.perform1st();
                }
            }
        });
        Button secondButton = (Button) dialog.findViewById(AppResourceIds.Id.PincodeTouchID_Select_2ndBtn);

        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onDismissSelectDialog();
                if (handler != null) {
                    handler.perform2nd();
                }
            }
        });

        onShowSelectDialog();
        dialog.show();
    }

    /**
     * Callback for the single button of showAlertDialog.
     */
    public interface AlertButtonHandler {
        void perform();
    }

    /**
     * Callbacks for the first and second buttons of showSelectDialog.
     */
    public interface SelectButtonHandler {
        void perform1st();

        void perform2nd();
    }
}

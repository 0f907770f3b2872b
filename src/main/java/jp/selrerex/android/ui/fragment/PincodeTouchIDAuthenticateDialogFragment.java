/*
 * Shows a dialog that cannot be dismissed and listens to the platform fingerprint sensor from each
 * onResume to the next onPause. A matched finger resets the application's "PincodeErrorCount"
 * global to "0" and closes the dialog. Each unmatched finger adds one to that count and logs out
 * once it reaches logoutMax. Any sensor error except the cancel, and the Logout button, also log
 * out. The count lives in the application object, not in the fragment, so it outlasts this dialog.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Asks for the user's fingerprint to unlock the app. Each failed try is counted in the
 * global PincodeErrorCount; after logoutMax failures, or when the user gives up, the user is
 * logged out.
 */
public class PincodeTouchIDAuthenticateDialogFragment extends DialogFragment {

    private static final String ARG_MODE = "touchIdMode";
    private static final String ARG_LOGOUT_MAX = "logoutMax";

    /**
     * The two values go into the arguments so that they survive the system recreating the
     * fragment. logoutMax is read again on every failure.
     */
    public static PincodeTouchIDAuthenticateDialogFragment newInstance(int touchIdMode, int logoutMax) {
        PincodeTouchIDAuthenticateDialogFragment fragment = new PincodeTouchIDAuthenticateDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, touchIdMode);
        args.putInt(ARG_LOGOUT_MAX, logoutMax);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A cancelled CancellationSignal cannot be reused, so onResume makes a new one each time and
     * onPause cancels it.
     */
    private CancellationSignal mCancel;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back and outside taps do not close the dialog, so the only ways out are a matching
        // finger or a logout.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.Fingerprint_Alert_Confirm_title)
                .setMessage(R.string.Fingerprint_Authenticate_Message)
                .setNegativeButton(R.string.ActionSheet_Logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .create();
    }

    /**
     * Listens to the fingerprint sensor while the dialog shows. (The platform's sensor: the
     * AndroidX prompt of the biometric library needs newer AndroidX libraries than the app's.)
     */
    @Override
    public void onResume() {
        super.onResume();
        mCancel = new CancellationSignal();
        // Passing no crypto object, flags 0 and a null handler, so the callbacks arrive on the
        // main thread.
        requireActivity().getSystemService(FingerprintManager.class).authenticate(null, mCancel, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        application().setGlobalObject("PincodeErrorCount", "0");
                        dismiss();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // The count is stored as a decimal string. For example, "2" is parsed,
                        // becomes 3 and is written back as "3".
                        int errors = Integer.parseInt((String) application().getGlobalObject("PincodeErrorCount")) + 1;
                        application().setGlobalObject("PincodeErrorCount", Integer.toString(errors));
                        // With logoutMax 3, the third unmatched finger in a row logs out. A
                        // logoutMax of 0 or less logs out on the first failure.
                        if (errors >= getArguments().getInt(ARG_LOGOUT_MAX)) {
                            logout();
                        }
                    }

                    // Errors such as a lockout after too many tries, or the sensor being
                    // unavailable, end the session.
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // The screen's own cancel, when it leaves the front, is no failure.
                        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                            logout();
                        }
                    }
                }, null);
    }

    @Override
    public void onPause() {
        // Stops the sensor while the screen is hidden. The cancel error that follows is ignored in
        // onAuthenticationError.
        mCancel.cancel();
        super.onPause();
    }

    private SelrerexApplication application() {
        return (SelrerexApplication) requireActivity().getApplication();
    }

    /**
     * Closes the dialog before the host activity, which must be a BaseActivity, runs its logout.
     */
    private void logout() {
        dismiss();
        ((BaseActivity) requireActivity()).standardAuthLogout();
    }
}

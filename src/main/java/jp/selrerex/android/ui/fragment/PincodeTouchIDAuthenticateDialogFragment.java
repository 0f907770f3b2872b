package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Asks for the user's fingerprint (or face) to unlock the app. Each failed try is counted in the
 * global PincodeErrorCount; after logoutMax failures, or when the user gives up, the user is
 * logged out.
 */
public class PincodeTouchIDAuthenticateDialogFragment extends DialogFragment {

    private static final String ARG_MODE = "touchIdMode";
    private static final String ARG_LOGOUT_MAX = "logoutMax";

    public static PincodeTouchIDAuthenticateDialogFragment newInstance(int touchIdMode, int logoutMax) {
        PincodeTouchIDAuthenticateDialogFragment fragment = new PincodeTouchIDAuthenticateDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, touchIdMode);
        args.putInt(ARG_LOGOUT_MAX, logoutMax);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.Fingerprint_Alert_Confirm_title)
                .setMessage(R.string.Fingerprint_Authenticate_Message)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        BiometricPrompt prompt = new BiometricPrompt(this, new Handler(Looper.getMainLooper())::post,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        application().setGlobalObject("PincodeErrorCount", "0");
                        dismiss();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        int errors = Integer.parseInt((String) application().getGlobalObject("PincodeErrorCount")) + 1;
                        application().setGlobalObject("PincodeErrorCount", Integer.toString(errors));
                        if (errors >= getArguments().getInt(ARG_LOGOUT_MAX)) {
                            logout();
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        logout();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.Fingerprint_Alert_Confirm_title))
                .setNegativeButtonText(getString(R.string.ActionSheet_Logout))
                .build());
    }

    private SelrerexApplication application() {
        return (SelrerexApplication) requireActivity().getApplication();
    }

    private void logout() {
        dismiss();
        ((BaseActivity) requireActivity()).standardAuthLogout();
    }
}

package jp.selrerex.msteam.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * A spinner over the screen while a call is under way; the user cannot dismiss it.
 */
public class ProgressBarDialogFragment extends DialogFragment {

    public static ProgressBarDialogFragment newInstance() {
        ProgressBarDialogFragment fragment = new ProgressBarDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(new ProgressBar(requireActivity()));
        return dialog;
    }
}

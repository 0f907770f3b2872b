/*
 * Offers mail and phone actions for one user in a list dialog placed at a given height.
 * newInstance stores the row's y and the serializable user in the arguments. onCreateDialog reads
 * them back and lists only the services ChatHelper reports as usable for that user. A tap passes
 * the user to ChatHelper's matching launcher.
 */
package jp.selrerex.msteam.link;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.app.R;
import jp.selrerex.msteam.presentation.ui.utils.ChatHelper;
import jp.selrerex.msteam.repository.ChatUser;

/**
 * The services a user can be reached by (mail, phone), offered beside the user's row: the dialog
 * opens at the row's height on the screen.
 */
public class LinkServiceDialogFragment extends DialogFragment {

    private static final String KEY_Y = "y";
    private static final String KEY_USER = "user";

    public static LinkServiceDialogFragment newInstance(float y, ChatUser user) {
        Bundle args = new Bundle();
        args.putFloat(KEY_Y, y);
        args.putSerializable(KEY_USER, user);
        LinkServiceDialogFragment fragment = new LinkServiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ChatUser user = (ChatUser) getArguments().getSerializable(KEY_USER);
        // Holds resource ids in display order. The same list turns a tapped index back into its
        // service, so names and services must stay in step.
        final List<Integer> services = new ArrayList<>();
        if (ChatHelper.mailVisible(user, getActivity())) {
            services.add(R.string.mail);
        }
        if (ChatHelper.telVisible(user)) {
            services.add(R.string.phone);
        }
        String[] names = new String[services.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(services.get(i));
        }
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(user.getNameDisplay())
                .setItems(names, (d, which) -> {
                    // Anything other than mail is phone, since those are the only two ids added.
                    // If neither service is usable, the dialog shows only the title.
                    if (services.get(which) == R.string.mail) {
                        ChatHelper.gotoMailService(user, getActivity());
                    } else {
                        ChatHelper.gotoTelService(user, getActivity());
                    }
                })
                .create();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        // Top gravity makes y an offset from the top of the screen. The float is truncated, so a
        // row at 412.7 puts the dialog 412 pixels down.
        params.y = (int) getArguments().getFloat(KEY_Y);
        return dialog;
    }
}

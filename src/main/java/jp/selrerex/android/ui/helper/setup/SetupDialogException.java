package jp.selrerex.android.ui.helper.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import jp.selrerex.common.exception.CommonException;

/**
 * The app's set-up at start found something the user must be told; the dialog tells it.
 */
public class SetupDialogException extends CommonException {

    private final int mMessageId;

    public SetupDialogException(String message, int messageId) {
        super(message);
        mMessageId = messageId;
    }

    public Dialog getDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setMessage(mMessageId)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}

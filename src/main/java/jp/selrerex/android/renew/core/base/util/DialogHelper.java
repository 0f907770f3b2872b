package jp.selrerex.android.renew.core.base.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the dialogs of the screens.
 */
public class DialogHelper {

    /** Closes the dialog if it shows; a dialog whose window is already gone is left alone. */
    public static void dismissQuietly(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // its window has left the screen with its activity
        }
    }

    /** Shows the dialog if it does not show yet. */
    public static void showSimply(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Shows a message that an OK closes. */
    public static void showDismissDialog(Context context, String title, String message, int theme) {
        new android.app.AlertDialog.Builder(context, theme).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showDismissDialog(Context context, String message, int theme) {
        showDismissDialog(context, null, message, theme);
    }

    /** A dialog that shows a request is under way; the user cannot close it. */
    public static AlertDialog getProgressDialog(Context context, int theme) {
        return new AlertDialog.Builder(context, theme).setView(new ProgressBar(context)).setCancelable(false)
                .create();
    }

    /** A question with a yes and a no button, built but not shown; titleRes 0 gives no title. */
    public static Dialog showConfirmDialog(Context context, int titleRes, int messageRes, int positiveRes,
            int negativeRes, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
            boolean cancelable, DialogInterface.OnCancelListener cancel, int theme) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, theme)
                .setMessage(messageRes).setPositiveButton(positiveRes, positive)
                .setNegativeButton(negativeRes, negative).setCancelable(cancelable).setOnCancelListener(cancel);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        return builder.create();
    }
}

package jp.selrerex.msteam.presentation.ui.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts text on the phone's clipboard.
 */
public final class ClipboardHelper {

    public static void doCopy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Copies the text and says so in a toast. */
    public static void doCopy(Context context, String text, String toastMessage) {
        doCopy(context, text);
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }
}

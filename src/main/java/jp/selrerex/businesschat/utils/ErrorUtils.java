package jp.selrerex.businesschat.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.chat.resources.R;

/**
 * Tells the user of a failure, and answers what the app's state is.
 */
public class ErrorUtils {

    public static void onFailedUniversal(String message, Activity activity) {
        onFailedUniversal(message, activity, 0, false);
    }

    /**
     * Shows the message, or a general one when there is none, in an alert; with isFinish the screen
     * closes when the user confirms it.
     */
    public static void onFailedUniversal(String message, final Activity activity, int code, final boolean isFinish) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.Alert_ErrorTitle)
                .setMessage(message != null ? message : activity.getString(R.string.e_something_went_wrong))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /** The names joined by the separator, leaving out a missing one. */
    public static String concatDisplayName(String first, String separator, String last) {
        if (first == null || first.isEmpty()) {
            return last == null ? "" : last;
        }
        return last == null || last.isEmpty() ? first : first + separator + last;
    }

    /** The folder where downloaded chat files are kept. */
    public static File getFilesFolder(Context context) {
        File folder = new File(context.getFilesDir(), "chat_files");
        folder.mkdirs();
        return folder;
    }

    /** Whether a screen of the app is still open. */
    public static boolean isAppAlive(Context context) {
        return BusinessChatLibrary.INSTANCE.isAppAlive();
    }

    /** Whether a screen of the app is in front. */
    public static boolean isActiveApp(Context context) {
        return BusinessChatLibrary.INSTANCE.isInForeground();
    }

    /**
     * Shows the avatar: its label on its colour (content type 0), its picture through the loader
     * (1), or the default picture.
     */
    public static void displayImage(FallbackLabelImageView view, ImageLoader imageLoader, IAvatar avatar) {
        if (avatar.getContentType() == 0) {
            view.setLabel(avatar.getLabelContent(), avatar.getBackgroundColor());
        } else if (avatar.getContentType() == 1 && imageLoader != null) {
            imageLoader.displayImage(view, avatar.getImageUrl(), ImageLoader.DEFAULT_USER_IMAGE);
        } else {
            view.setImageResource(ImageLoader.DEFAULT_USER_IMAGE);
        }
    }
}

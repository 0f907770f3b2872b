/*
 * Sets the status bar of an activity's window to a colour that is given as a resource ID and
 * looked up through that activity.
 */
package jp.selrerex.android.renew.core.widget.colorpicker;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Colours the screen's status bar.
 */
public final class StatusBarColorUtil {

    public static void changeStatusBarColor(Activity activity, int colorResId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}

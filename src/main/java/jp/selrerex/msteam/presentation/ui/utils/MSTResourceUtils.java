/*
 * One-line wrapper around Context.getString, reading a string resource by its id.
 */
package jp.selrerex.msteam.presentation.ui.utils;

import android.content.Context;

/**
 * Reads the app's strings.
 */
public final class MSTResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}

package jp.selrerex.android.renew.core.base.util;

import android.view.View;

/**
 * Fits views to a feature phone, whose keys move the focus from view to view.
 */
public class GalahoViewUtils {

    public static void setViewEnableForGalaho(View view) {
        view.setFocusable(true);
    }
}

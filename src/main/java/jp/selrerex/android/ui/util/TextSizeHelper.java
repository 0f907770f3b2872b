package jp.selrerex.android.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales the text of every TextView under a view group.
 */
public class TextSizeHelper {

    public static void setTextSizeForTextView(ViewGroup group, ScaleHelper.ScaleLevel level) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ScaleHelper.setViewStyle((TextView) child, level);
            } else if (child instanceof ViewGroup) {
                setTextSizeForTextView((ViewGroup) child, level);
            }
        }
    }
}

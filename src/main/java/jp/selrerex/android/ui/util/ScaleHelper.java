package jp.selrerex.android.ui.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Scales the text of views by the text size the screen is set to. A view's own size is kept in
 * its tag, so scaling it again starts from that size.
 */
public class ScaleHelper {

    public enum ScaleLevel {
        NORMAL(1f);

        final float scale;

        ScaleLevel(float scale) {
            this.scale = scale;
        }
    }

    /** Keeps the view's own text size. */
    public static void addScaleTag(TextView view) {
        if (!(view.getTag() instanceof Float)) {
            view.setTag(view.getTextSize());
        }
    }

    public static void setViewStyle(TextView view, ScaleLevel level) {
        addScaleTag(view);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) view.getTag() * level.scale);
    }
}

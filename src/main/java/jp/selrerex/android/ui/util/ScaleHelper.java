package jp.selrerex.android.ui.util;

import android.util.TypedValue;
import android.widget.TextView;

import jp.selrerex.android.res.R;

/**
 * Scales the text of views to the user's text size.
 */
public class ScaleHelper {

    public enum ScaleLevel {
        SMALL(0.85f),
        NORMAL(1f),
        LARGE(1.2f);

        private final float mFactor;

        ScaleLevel(float factor) {
            mFactor = factor;
        }
    }

    /** Remembers the view's own text size, which the scaling starts from each time. */
    public static void addScaleTag(TextView view) {
        if (view.getTag(R.id.ScaleHelper_BaseSize) == null) {
            view.setTag(R.id.ScaleHelper_BaseSize, view.getTextSize());
        }
    }

    /** Sets the text size of a view that addScaleTag marked to its own size at the level. */
    public static void setViewStyle(TextView view, ScaleLevel level) {
        Object base = view.getTag(R.id.ScaleHelper_BaseSize);
        if (base != null && level != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) base * level.mFactor);
        }
    }
}

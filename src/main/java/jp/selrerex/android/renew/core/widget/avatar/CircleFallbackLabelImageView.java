/*
 * Clips a FallbackLabelImageView to the oval that fits its bounds, whether it shows an image or a
 * label, so a square view shows as a circle.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A FallbackLabelImageView cut to a circle.
 */
public class CircleFallbackLabelImageView extends FallbackLabelImageView {

    public CircleFallbackLabelImageView(Context context) {
        this(context, null);
    }

    public CircleFallbackLabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is taken from the view's size each time the outline is asked for, so it
                // follows layout changes; a 40 by 40 view gets a circle 40 across.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // An outline alone only shapes the shadow; clipping to it keeps the image and label inside
        // the oval too.
        setClipToOutline(true);
    }
}

/*
 * An image view that adds nothing to AppCompatImageView; its two-argument constructor lets a
 * layout inflate it with attributes.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The shutter button of the camera screen.
 */
public class ShutterButtonImageView extends AppCompatImageView {

    public ShutterButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

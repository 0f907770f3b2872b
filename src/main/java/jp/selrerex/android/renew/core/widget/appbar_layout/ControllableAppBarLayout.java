/*
 * An AppBarLayout with just the constructor that layout inflation calls; it adds no behaviour to
 * the material app bar it extends.
 */
package jp.selrerex.android.renew.core.widget.appbar_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar of the drawer screens.
 */
public class ControllableAppBarLayout extends AppBarLayout {

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

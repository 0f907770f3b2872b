/*
 * Turns off all touch handling in a ViewPager, so pages change only when code selects one.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages the user cannot swipe: the screen's tabs change them.
 */
public class DisabledSwipeViewPager extends ViewPager {

    public DisabledSwipeViewPager(Context context) {
        super(context);
    }

    public DisabledSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets touches reach the page's child views rather than starting a
        // drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

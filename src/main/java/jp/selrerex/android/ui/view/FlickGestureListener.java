package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a sideways flick: a fling that moves farther across than down.
 */
public class FlickGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return start != null && Math.abs(end.getX() - start.getX()) > Math.abs(end.getY() - start.getY());
    }
}

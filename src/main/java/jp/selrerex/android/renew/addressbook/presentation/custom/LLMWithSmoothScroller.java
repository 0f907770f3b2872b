/*
 * Lays out RecyclerView items in a line and replaces the default smooth scroll with one that moves
 * at a fixed time per inch of screen. Each call to smoothScrollToPosition builds a new inner
 * scroller, sets its target position and starts it through the layout manager. The inner scroller
 * asks the outer manager which direction to move, and in vertical lists it stops with the target
 * item at the start edge.
 */
package jp.selrerex.android.renew.addressbook.presentation.custom;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager with a defined smooth scroller
 */
public class LLMWithSmoothScroller extends LinearLayoutManager {

    /**
     * Milliseconds needed to scroll one inch; a larger value scrolls more slowly.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public LLMWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LLMWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Turns time per inch into time per pixel for this screen, e.g. 50 / 480 dpi ≈ 0.104
            // ms per pixel.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LLMWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START puts the target item's top edge at the list's top, instead of stopping
            // as soon as the item becomes visible.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}

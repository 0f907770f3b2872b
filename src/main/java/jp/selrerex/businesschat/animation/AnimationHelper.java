package jp.selrerex.businesschat.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves views on the screen.
 */
public final class AnimationHelper {

    /**
     * Slides the view vertically between two states, as fractions of its height: 1 is in place, 0
     * is one height above it.
     */
    public static void translationY(View view, float from, float to, int durationMillis, Animator.AnimatorListener listener) {
        float height = view.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, (from - 1) * height, (to - 1) * height);
        animator.setDuration(durationMillis);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}

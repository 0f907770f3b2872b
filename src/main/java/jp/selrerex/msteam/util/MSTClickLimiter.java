package jp.selrerex.msteam.util;

import android.os.SystemClock;

/**
 * Lets one tap through in a second, so that a double tap opens a screen once.
 */
public final class MSTClickLimiter {

    private static final long INTERVAL_MILLIS = 1000;
    private static final MSTClickLimiter INSTANCE = new MSTClickLimiter();

    private long lastClick = -INTERVAL_MILLIS;

    public static MSTClickLimiter getInstance() {
        return INSTANCE;
    }

    public boolean isClickAble() {
        return SystemClock.elapsedRealtime() - lastClick >= INTERVAL_MILLIS;
    }

    /** Marks a tap: the next one is let through a second later. */
    public void setClickAble() {
        lastClick = SystemClock.elapsedRealtime();
    }
}

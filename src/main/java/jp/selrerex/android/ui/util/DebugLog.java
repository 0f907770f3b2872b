package jp.selrerex.android.ui.util;

import android.util.Log;

/**
 * Debug logging under one tag, with the time a piece of work took.
 */
public class DebugLog {

    private static final String TAG = "Selrerex";

    /**
     * Marks the start of a piece of work; hand the value to end().
     */
    public static long start() {
        return System.currentTimeMillis();
    }

    public static void end(long start) {
        Log.d(TAG, caller() + " took " + (System.currentTimeMillis() - start) + " ms");
    }

    public static void err(Throwable e) {
        Log.e(TAG, caller(), e);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement element = stack.length > 2 ? stack[2] : stack[stack.length - 1];
        return element.getClassName() + "." + element.getMethodName();
    }
}

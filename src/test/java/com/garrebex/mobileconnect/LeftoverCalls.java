package com.garrebex.mobileconnect;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before a test sets up, waits for the server calls that the last test left running to end. A call
 * that fails once the last test's server has stopped posts its alert to the main looper; posted
 * during the next test's set-up, Robolectric would run it there, before that test's application
 * exists, and the alert's window fails on it. Posted before, it is dropped with the rest of the last
 * test's main looper.
 */
public final class LeftoverCalls implements TestEnvironmentLifecyclePlugin {

    private static final long MAX_MILLIS = 2000;

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + MAX_MILLIS;
        while (appCodeRunsElsewhere() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Whether a thread other than this one is in the app's code, such as a call under way. */
    private static boolean appCodeRunsElsewhere() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("jp.selrerex.") || frame.getClassName().startsWith("com.garrebex.")) {
                    return true;
                }
            }
        }
        return false;
    }
}

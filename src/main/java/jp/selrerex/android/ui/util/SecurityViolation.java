package jp.selrerex.android.ui.util;

/**
 * Whether the device broke the security rules of the session.
 */
public enum SecurityViolation {
    SAFETY
}

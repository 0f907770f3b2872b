package jp.selrerex.common.data;

/**
 * Marks a screen that runs server calls through startNetAccess.
 */
public interface NetAccessCallback {
}

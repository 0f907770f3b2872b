package jp.selrerex.common.data.config;

/**
 * Whether the user may copy and paste text out of the app: when disabled, control 0 blocks copy
 * and paste, and control 1 keeps the copied text inside the app.
 */
public class CopyAndPasteConfig {

    public boolean isCopyAndPasteDisable;

    public int copyAndPasteControl;
}

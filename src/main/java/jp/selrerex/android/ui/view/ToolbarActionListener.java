package jp.selrerex.android.ui.view;

/**
 * Called when the user taps a toolbar item.
 */
public interface ToolbarActionListener {
    void onActionFired();
}

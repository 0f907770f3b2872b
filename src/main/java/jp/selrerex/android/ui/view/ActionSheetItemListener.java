package jp.selrerex.android.ui.view;

/**
 * Called when the user picks an item of an action sheet.
 */
public interface ActionSheetItemListener {
    void onActionFired();
}

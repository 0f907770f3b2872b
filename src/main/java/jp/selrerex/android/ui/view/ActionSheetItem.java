/*
 * A titled choice whose optional listener runs when ActionSheet reports it picked.
 */
package jp.selrerex.android.ui.view;

/**
 * One choice of an action sheet.
 */
public class ActionSheetItem {

    private final String mTitle;
    private ActionSheetItemListener mListener;

    public ActionSheetItem(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setActinListener(ActionSheetItemListener listener) {
        mListener = listener;
    }

    /**
     * Package-private so only the action sheet triggers it; with no listener set, picking the
     * choice does nothing.
     */
    void fire() {
        if (mListener != null) {
            mListener.onActionFired();
        }
    }
}

package jp.selrerex.android.ui.view;

import android.graphics.drawable.Drawable;

/**
 * One button of a screen's toolbar: a name, an icon and what a tap does.
 */
public class ToolbarItem {

    private final String mName;
    private final Drawable mIcon;
    private ToolbarActionListener mListener;

    public ToolbarItem(String name, Drawable icon) {
        mName = name;
        mIcon = icon;
    }

    public String getName() {
        return mName;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setActionListener(ToolbarActionListener listener) {
        mListener = listener;
    }

    public void fire() {
        if (mListener != null) {
            mListener.onActionFired();
        }
    }
}

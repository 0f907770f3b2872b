/*
 * Shows a list dialog built from the given items, optionally followed by a logout entry, and runs
 * the chosen item's listener or the activity's logout. Items must be set before show(), because
 * the dialog's titles and the click positions are both read from the same list, in the same order.
 */
package jp.selrerex.android.ui.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.BaseActivity;

/**
 * A list of choices shown over the screen, with a logout choice at its end when enabled.
 */
public class ActionSheet {

    private final BaseActivity mActivity;
    /**
     * Owned copy of the caller's items, so later changes to the caller's list do not shift the
     * positions that the click handler maps back to items.
     */
    private final List<ActionSheetItem> mItems = new ArrayList<ActionSheetItem>();
    private boolean mLogoutButtonEnable;
    private AlertDialog mDialog;

    public ActionSheet(BaseActivity activity) {
        mActivity = activity;
    }

    public void setActionSheetItems(List<ActionSheetItem> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void setLogoutButtonEnable(boolean enable) {
        mLogoutButtonEnable = enable;
    }

    public void show() {
        final List<String> titles = new ArrayList<String>();
        for (ActionSheetItem item : mItems) {
            titles.add(item.getTitle());
        }
        // The logout title is appended after every item, so its position equals the item count.
        if (mLogoutButtonEnable) {
            titles.add(mActivity.getString(R.string.ActionSheet_Logout));
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions below the item count are items; for example, with three items,
                        // positions 0 to 2 fire items and position 3 can only be the logout entry.
                        if (which < mItems.size()) {
                            mItems.get(which).fire();
                        } else {
                            mActivity.standardAuthLogout();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

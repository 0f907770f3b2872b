package jp.selrerex.android.ui.actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The menu of a text field's selection (copy, cut, paste), which the field can close once it has
 * handled an item itself.
 */
public class SelectionActionModeCallback implements ActionMode.Callback {

    private ActionMode mActionMode;

    /**
     * @param view the field whose selection the menu acts on
     * @param type the kind of menu; 0 is the platform's own
     */
    public SelectionActionModeCallback(TextView view, int type) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mActionMode = mode;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
    }

    public void finishActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }
}

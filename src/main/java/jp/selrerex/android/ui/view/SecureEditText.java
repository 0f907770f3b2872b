/*
 * A text field whose selection action mode is suppressed, so selecting text never brings up the
 * copy and cut actions.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field whose text cannot be copied out of the app: it offers no copy or cut menu.
 */
public class SecureEditText extends AppCompatEditText {

    public SecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This callback replaces the default one that builds the selection toolbar.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here makes the system cancel the action mode, so no selection
                // menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Never reached once creation is refused, but it also reports that nothing
                // changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}

package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * Empty space at the end of a list, so that its last row is not hidden under the toolbar.
 */
public class PaddingView extends View {

    public PaddingView(Context context) {
        super(context);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (56 * context.getResources().getDisplayMetrics().density)));
    }
}

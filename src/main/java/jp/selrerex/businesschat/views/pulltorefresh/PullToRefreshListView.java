/*
 * Supplies a new ListView as the child that PullToRefreshBase stretches over its whole area. The
 * XML attributes are not passed to the list, only to the refresh layout.
 */
package jp.selrerex.businesschat.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that the user pulls down to refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }
}

/*
 * Stores the More screen's list and its pull-to-refresh layout from a layout into the fragment;
 * unbind clears both fields and throws if run twice.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.core.app.AppResources;

public class MSTMoreFragment_ViewBinding implements Unbinder {
    private MSTMoreFragment target;

    public MSTMoreFragment_ViewBinding(MSTMoreFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.ResId.recycler_more_addon_view, "field 'recyclerView'", RecyclerView.class);
        // Each lookup throws if its id is missing or the view has another type, so a wrong layout
        // fails here rather than later.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.ResId.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MSTMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefresh = null;
    }
}

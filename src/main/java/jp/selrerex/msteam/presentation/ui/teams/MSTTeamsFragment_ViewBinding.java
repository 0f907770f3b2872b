/*
 * Butter Knife binding that finds the swipe-refresh layout and the expandable list in a root view
 * and assigns them to the fragment's fields, failing at once if either id is missing or has the
 * wrong type.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.resources.app.AppResources;

public class MSTTeamsFragment_ViewBinding implements Unbinder {
    private MSTTeamsFragment target;

    public MSTTeamsFragment_ViewBinding(MSTTeamsFragment target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.ResId.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, AppResources.ResId.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        MSTTeamsFragment target = this.target;
        // unbind nulls the fields and drops the target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.expandableListView = null;
    }
}

/*
 * Connects a MSTPeopleModeTeamsFragment to its layout: the constructor finds the expandable list
 * and the swipe-refresh layout inside the given root view and writes them into the fragment's
 * fields, and unbind later nulls both fields and drops the fragment reference.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.resources.app.AppResources;

public class MSTPeopleModeTeamsFragment_ViewBinding implements Unbinder {
    private MSTPeopleModeTeamsFragment target;

    public MSTPeopleModeTeamsFragment_ViewBinding(MSTPeopleModeTeamsFragment target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, AppResources.ResId.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.ResId.swiperefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MSTPeopleModeTeamsFragment target = this.target;
        // Because target is cleared after the first call, a second unbind finds it null and throws
        // instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.swipeRefresh = null;
    }
}

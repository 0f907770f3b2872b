/*
 * Stores the People page's mode pager from a layout in the fragment's peopleViewPager field;
 * unbind sets it back to null.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.core.res.AppResources.ResId;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTPeopleFragment_ViewBinding implements Unbinder {
    private MSTPeopleFragment target;

    public MSTPeopleFragment_ViewBinding(MSTPeopleFragment target, View source) {
        this.target = target;

        target.peopleViewPager = Utils.findRequiredViewAsType(source, ResId.people_view_pager, "field 'peopleViewPager'", DisabledSwipeViewPager.class);
    }

    @Override
    public void unbind() {
        MSTPeopleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail at the check above.
        this.target = null;

        target.peopleViewPager = null;
    }
}

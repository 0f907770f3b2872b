/*
 * Binds the fragment's view fields to views found by id in the layout and routes clicks on the
 * clear-search icon to onClearButtonClick. unbind reverses this and nulls every bound field, which
 * the fragment relies on when it checks refreshLayout for null before touching views.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.core.res.AppResources.ResId;

public class MSTPeopleModeAllFragment_ViewBinding implements Unbinder {
    private MSTPeopleModeAllFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View viewIvClearSearch;

    public MSTPeopleModeAllFragment_ViewBinding(final MSTPeopleModeAllFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, ResId.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, ResId.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.edtSearchPeople = Utils.findRequiredViewAsType(source, ResId.edt_search_people, "field 'edtSearchPeople'", EditText.class);
        View view;
        // Found as a plain View first because the same view serves both the field and the click
        // handler.
        view = Utils.findRequiredView(source, ResId.iv_clear_search, "field 'ivClearSearch' and method 'onClearButtonClick'");
        target.ivClearSearch = Utils.castView(view, ResId.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        viewIvClearSearch = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap clears the search only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MSTPeopleModeAllFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.edtSearchPeople = null;
        target.ivClearSearch = null;

        viewIvClearSearch.setOnClickListener(null);
        viewIvClearSearch = null;
    }
}

/*
 * Binds the fragment's recycler view, refresh layout and empty-message text by resource id, and
 * clears them on unbind. findRequiredViewAsType throws when a view is absent or of another type,
 * so the layout must contain all three.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;

public class MSTFilesFragment_ViewBinding implements Unbinder {
  private MSTFilesFragment target;

  public MSTFilesFragment_ViewBinding(MSTFilesFragment target, View source) {
    this.target = target;

    target.rvMstFile = Utils.findRequiredViewAsType(source,
        AppResources.ResId.rvMSTFile, "field 'rvMstFile'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source,
        AppResources.ResId.sw_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvNoItems = Utils.findRequiredViewAsType(source,
        AppResources.ResId.tv_no_items, "field 'tvNoItems'", TextView.class);
  }

  @Override
  public void unbind() {
    MSTFilesFragment target = this.target;
    // A second unbind throws. Nulling the fields is what makes the fragment's refreshLayout checks
    // ignore late replies.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMstFile = null;
    target.refreshLayout = null;
    target.tvNoItems = null;
  }
}

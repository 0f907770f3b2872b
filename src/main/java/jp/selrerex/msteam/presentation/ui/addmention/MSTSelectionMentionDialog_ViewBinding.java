/*
 * Connects the dialog's layout to its fields and click handlers. The constructor looks up each
 * required view by id, failing with an error that names the field or method if one is missing. It
 * stores each view in the dialog and attaches click listeners that call changeMode, addMention and
 * dismissDialog. The three clickable views are kept so unbind can detach their listeners; unbind
 * clears every binding and can run only once.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import jp.selrerex.app.res.AppResources;

public class MSTSelectionMentionDialog_ViewBinding implements Unbinder {
  private MSTSelectionMentionDialog target;

  private View viewLnChange;

  private View viewLayoutDone;

  private View viewTvCancel;

  public MSTSelectionMentionDialog_ViewBinding(final MSTSelectionMentionDialog target,
      View source) {
    this.target = target;

    // Reused for each clickable view so its reference can be saved for unbind.
    View view;
    target.rvMention = Utils.findRequiredViewAsType(source, AppResources.ResId.rv_mention, "field 'rvMention'", RecyclerView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, AppResources.ResId.img_next, "field 'imgNext'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, AppResources.ResId.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.ResId.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, AppResources.ResId.tv_total_selected, "field 'tvTotal'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, AppResources.ResId.edit_search, "field 'edtSearch'", EditText.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, AppResources.ResId.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, AppResources.ResId.ln_change, "method 'changeMode'");
    viewLnChange = view;
    // The debouncing listener ignores repeat clicks that arrive before the first has been handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMode();
      }
    });
    view = Utils.findRequiredView(source, AppResources.ResId.layout_done, "method 'addMention'");
    viewLayoutDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMention();
      }
    });
    view = Utils.findRequiredView(source, AppResources.ResId.tv_cancel, "method 'dismissDialog'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MSTSelectionMentionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a repeated unbind fail at the check above.
    this.target = null;

    target.rvMention = null;
    target.imgNext = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTotal = null;
    target.edtSearch = null;
    target.pbLoading = null;

    // Each anonymous listener holds the dialog, so removing them stops a view that outlives the
    // binding from keeping the dialog reachable.
    viewLnChange.setOnClickListener(null);
    viewLnChange = null;
    viewLayoutDone.setOnClickListener(null);
    viewLayoutDone = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

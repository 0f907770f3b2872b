/*
 * Binds MSTThreadReplyChatActivity to its layout. Four views are found by resource id under a root
 * view and stored in the activity's fields, and the back image is wired to clickBack. unbind
 * undoes all of this and may run only once.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTThreadReplyChatActivity_ViewBinding implements Unbinder {
  private MSTThreadReplyChatActivity target;

  private View imgBackView;

  public MSTThreadReplyChatActivity_ViewBinding(MSTThreadReplyChatActivity target) {
    // Searches from the window's decor view, so the lookups succeed only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MSTThreadReplyChatActivity_ViewBinding(final MSTThreadReplyChatActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different class. The quoted string
    // names the field in that error message.
    target.rvThreadReply = Utils.findRequiredViewAsType(source, AppResources.ResId.rv_thread_reply, "field 'rvThreadReply'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, AppResources.ResId.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvTeamChannel = Utils.findRequiredViewAsType(source, AppResources.ResId.tv_team_channel, "field 'tvTeamChannel'", TextView.class);
    target.mstInputView = Utils.findRequiredViewAsType(source, AppResources.ResId.mst_input_view, "field 'mstInputView'", MSTInputView.class);
    view = Utils.findRequiredView(source, AppResources.ResId.img_back, "method 'clickBack'");
    imgBackView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables, so a
    // double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MSTThreadReplyChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes a second unbind reach the exception above
    // instead of running the cleanup again.
    this.target = null;

    target.rvThreadReply = null;
    target.swipeLayout = null;
    target.tvTeamChannel = null;
    target.mstInputView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

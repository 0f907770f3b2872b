/*
 * Connects the fragment's two view fields to the inflated layout and clears them again.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.common.res.R;

public class MSTChatPrivateOrGroupFragment_ViewBinding implements Unbinder {
  private MSTChatPrivateOrGroupFragment target;

  /**
   * findRequiredViewAsType throws if a view is missing or of another type; the quoted field name
   * labels that error.
   */
  public MSTChatPrivateOrGroupFragment_ViewBinding(MSTChatPrivateOrGroupFragment target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rcvChatList = Utils.findRequiredViewAsType(source, R.id.rcv_chat_list, "field 'rcvChatList'", RecyclerView.class);
  }

  /**
   * The nulled fields are what the fragment's refreshLayout checks detect; a second unbind throws.
   */
  @Override
  public void unbind() {
    MSTChatPrivateOrGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvChatList = null;
  }
}

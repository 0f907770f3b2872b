/*
 * Binds the activity's header TextView and back ImageView and sends back-button taps to clickExit.
 * unbind reverses each binding.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.app.res.AppResources;

public class MSTDetailChatModeActivity_ViewBinding implements Unbinder {
  private MSTDetailChatModeActivity target;

  private View ivBackView;

  public MSTDetailChatModeActivity_ViewBinding(MSTDetailChatModeActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public MSTDetailChatModeActivity_ViewBinding(final MSTDetailChatModeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvNameGroupChat = Utils.findRequiredViewAsType(source, AppResources.ResId.tv_page_name, "field 'tvNameGroupChat'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.ResId.iv_back, "field 'ivClose' and method 'clickExit'");
    target.ivClose = Utils.castView(view, AppResources.ResId.iv_back, "field 'ivClose'", ImageView.class);
    ivBackView = view;
    // The debouncing listener lets one tap through and ignores rapid repeats, so clickExit is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickExit();
      }
    });
  }

  @Override
  public void unbind() {
    MSTDetailChatModeActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameGroupChat = null;
    target.ivClose = null;

    // Dropping the listener removes the view's reference to the activity through clickExit.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

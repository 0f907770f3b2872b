/*
 * Connects MSTCodeSnippetActivity's views and click handlers to its layout. The constructor looks
 * up the web view, the title and the copy image under the given root view and assigns them to the
 * activity's fields. It also wires the copy and back images to clickCopy and onBackButtonClick
 * through debouncing listeners. unbind reverses all of this and may run only once per binding.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.resources.main.AppResources;

public class MSTCodeSnippetActivity_ViewBinding implements Unbinder {
  private MSTCodeSnippetActivity target;

  private View imgCopyView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * tree.
   */
  public MSTCodeSnippetActivity_ViewBinding(MSTCodeSnippetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSTCodeSnippetActivity_ViewBinding(final MSTCodeSnippetActivity target, View source) {
    this.target = target;

    View view;
    target.webMenuCtrlView = Utils.findRequiredViewAsType(source, AppResources.ResId.webView, "field 'webMenuCtrlView'", WebMenuCtrlView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, AppResources.ResId.tv_page_name, "field 'tvPageName'", TextView.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, AppResources.ResId.img_copy_snippet, "field 'imgCopy' and method 'clickCopy'");
    target.imgCopy = Utils.castView(view, AppResources.ResId.img_copy_snippet, "field 'imgCopy'", ImageView.class);
    // The view is kept so that unbind can detach its listener.
    imgCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCopy();
      }
    });
    view = Utils.findRequiredView(source, AppResources.ResId.iv_back, "method 'onBackButtonClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MSTCodeSnippetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webMenuCtrlView = null;
    target.tvPageName = null;
    target.imgCopy = null;

    // The listeners are cleared so the views no longer call into the activity.
    imgCopyView.setOnClickListener(null);
    imgCopyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

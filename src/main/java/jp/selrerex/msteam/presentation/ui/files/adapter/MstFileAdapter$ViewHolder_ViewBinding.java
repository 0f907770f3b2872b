/*
 * Connects the four view fields of MstFileAdapter.ViewHolder to the views in a row layout, and
 * clears them again in unbind.
 */
package jp.selrerex.msteam.presentation.ui.files.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.res.R;

public class MstFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MstFileAdapter.ViewHolder target;

  @UiThread
  public MstFileAdapter$ViewHolder_ViewBinding(MstFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvFileDescription, "field 'tvDescription'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivFileThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rvContainer, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MstFileAdapter.ViewHolder target = this.target;
    // unbind may run only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvDescription = null;
    target.ivThumbnail = null;
    target.container = null;
  }
}

/*
 * Builds the child views of a GroupAvatarLayout, choosing each view from the avatar's content
 * type.
 */
package jp.selrerex.msteam.presentation.base;

import android.view.View;

import jp.selrerex.android.renew.core.widget.avatar.DefaultGroupAvatarChildFactory;
import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.android.renew.core.widget.avatar.LabelView;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.ErrorUtils;

public class GroupAvatarChildFactory extends DefaultGroupAvatarChildFactory {

  private ImageLoader spice;

  public GroupAvatarChildFactory(ImageLoader spice) {
    this.spice = spice;
  }

  @Override
  protected View onCreateChildView(GroupAvatarLayout parent, int position, IAvatar avatar) {
    // Content type 0 gives a text label drawn on the avatar's background color, and 1 gives an
    // image view. Any other value falls through to the view the parent
    // DefaultGroupAvatarChildFactory would create.
    switch (avatar.getContentType()) {
      case 0:
        LabelView childView = new LabelView(parent.getContext());
        childView.setContent(avatar.getLabelContent());
        childView.setBackgroundColor(avatar.getBackgroundColor());
        return childView;
      case 1:
        FallbackLabelImageView imgView = new FallbackLabelImageView(parent.getContext());
        // The image is filled through ErrorUtils with the ImageLoader passed to the constructor,
        // so that loader must be set before child views are created.
        ErrorUtils.displayImage(imgView, spice, avatar);
        return imgView;
      default:
        return super.onCreateChildView(parent, position, avatar);
    }
  }
}

package jp.selrerex.android.renew.core.widget.avatar;

import android.view.View;
import android.widget.ImageView;

import jp.selrerex.businesschat.image.ImageLoader;

/**
 * Makes the view of one avatar of a GroupAvatarLayout: here, the default group image, whatever the
 * avatar. Subclasses make the views of the avatars they know.
 */
public class DefaultGroupAvatarChildFactory {

    protected View onCreateChildView(GroupAvatarLayout parent, int position, IAvatar avatar) {
        ImageView view = new ImageView(parent.getContext());
        view.setImageResource(ImageLoader.DEFAULT_GROUP_IMAGE);
        return view;
    }
}

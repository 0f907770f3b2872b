package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a chat side by side, each as high as the layout, made by its child factory.
 */
public class GroupAvatarLayout extends LinearLayout {

    private DefaultGroupAvatarChildFactory mFactory = new DefaultGroupAvatarChildFactory();
    private List<IAvatar> mAvatars = new ArrayList<>();

    public GroupAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAvatarViewAdapter(DefaultGroupAvatarChildFactory factory) {
        mFactory = factory;
    }

    public void setAvatars(List<IAvatar> avatars) {
        mAvatars = avatars == null ? new ArrayList<IAvatar>() : avatars;
    }

    /** Shows the avatars set last. */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < mAvatars.size(); i++) {
            addView(mFactory.onCreateChildView(this, i, mAvatars.get(i)),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}

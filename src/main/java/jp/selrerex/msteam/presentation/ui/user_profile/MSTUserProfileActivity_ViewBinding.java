/*
 * Fills the activity's annotated view fields from the layout and wires the back button to
 * onBackButtonClick through Butter Knife's debouncing listener, which drops repeated taps in quick
 * succession. Each required lookup throws if the view is missing or has the wrong type. unbind
 * reverses this by clearing the fields and the listener.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.common.app.R;

public class MSTUserProfileActivity_ViewBinding implements Unbinder {
    private MSTUserProfileActivity target;

    private View backView;

    public MSTUserProfileActivity_ViewBinding(MSTUserProfileActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MSTUserProfileActivity_ViewBinding(final MSTUserProfileActivity target, View source) {
        this.target = target;

        View view;
        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.img_ava, "field 'ivAvatar'", CircleFallbackLabelImageView.class);
        target.ivMail = Utils.findRequiredViewAsType(source, R.id.iv_mail, "field 'ivMail'", ImageView.class);
        target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackButtonClick'");
        // Kept so unbind can remove the click listener from the same view.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        MSTUserProfileActivity target = this.target;
        // Unbinding is allowed once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call sees the bindings as gone.
        this.target = null;

        target.rootContainer = null;
        target.ivAvatar = null;
        target.ivMail = null;
        target.ivTel = null;
        target.pbLoading = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

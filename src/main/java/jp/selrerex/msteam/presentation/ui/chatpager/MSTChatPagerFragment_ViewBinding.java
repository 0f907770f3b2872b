/*
 * Stores the page_chat pager from a layout in the fragment's viewPager field; unbind sets it back
 * to null.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatPagerFragment_ViewBinding implements Unbinder {
    private MSTChatPagerFragment target;

    public MSTChatPagerFragment_ViewBinding(MSTChatPagerFragment target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, AppResources.id.page_chat, "field 'viewPager'", DisabledSwipeViewPager.class);
    }

    @Override
    public void unbind() {
        MSTChatPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the field means a second unbind fails at the check above.
        this.target = null;

        target.viewPager = null;
    }
}

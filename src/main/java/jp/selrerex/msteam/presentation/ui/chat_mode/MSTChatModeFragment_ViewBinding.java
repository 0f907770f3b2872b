/*
 * Finds the chat pager in the fragment's layout and stores it on the fragment; unbind clears that
 * field again and may run only once per binding.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTChatModeFragment_ViewBinding implements Unbinder {
    private MSTChatModeFragment target;

    public MSTChatModeFragment_ViewBinding(MSTChatModeFragment target, View source) {
        this.target = target;

        target.chatViewPager = Utils.findRequiredViewAsType(source, AppResources.ResId.chat_view_pager, "field 'chatViewPager'", DisabledSwipeViewPager.class);
    }

    @Override
    public void unbind() {
        MSTChatModeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind call hit the check above and throw.
        this.target = null;

        target.chatViewPager = null;
    }
}

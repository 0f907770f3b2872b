/*
 * Binds the chat fragment's list, swipe layout, add button and input view from a layout root, and
 * sends add-button clicks to addMessage. unbind clears all of these and may run once per binding.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTChatGeneralFragment_ViewBinding implements Unbinder {
    private MSTChatGeneralFragment target;

    /**
     * This field is kept so that unbind can remove the click listener after target's imgAddMessage
     * has been set to null.
     */
    private View imgAddMessageView;

    public MSTChatGeneralFragment_ViewBinding(final MSTChatGeneralFragment target, View source) {
        this.target = target;

        View view;
        target.rvListChat = Utils.findRequiredViewAsType(source, R.id.rv_list_chat, "field 'rvListChat'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The view is looked up once, then cast for the field and reused for the listener, because
        // one view backs both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.img_add_message, "field 'imgAddMessage' and method 'addMessage'");
        target.imgAddMessage = Utils.castView(view, R.id.img_add_message, "field 'imgAddMessage'", ImageView.class);
        imgAddMessageView = view;
        // The debouncing listener drops clicks that come too soon after the previous one, so rapid
        // taps call addMessage only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_Clicked) {
                target.addMessage();
            }
        });
        target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
    }

    @Override
    public void unbind() {
        MSTChatGeneralFragment target = this.target;
        // The first unbind sets target to null, so a second call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListChat = null;
        target.swipeLayout = null;
        target.imgAddMessage = null;
        target.mstInputView = null;

        imgAddMessageView.setOnClickListener(null);
        imgAddMessageView = null;
    }
}

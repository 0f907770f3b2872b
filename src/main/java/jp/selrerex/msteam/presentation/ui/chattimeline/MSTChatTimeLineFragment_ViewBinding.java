/*
 * Binds three timeline views from the fragment's root view into the fragment's fields when
 * constructed, and clears them on unbind. findRequiredViewAsType throws if an id is missing or has
 * another type, naming the field in the message. unbind works once; a second call throws because
 * target has already been set to null.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTChatTimeLineFragment_ViewBinding implements Unbinder {

    private MSTChatTimeLineFragment target;

    public MSTChatTimeLineFragment_ViewBinding(MSTChatTimeLineFragment target, View source) {
        this.target = target;

        target.rvChatTimeLine = Utils.findRequiredViewAsType(source, AppResources.id.rv_chat_time_line, "field 'rvChatTimeLine'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, AppResources.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mstInputView = Utils.findRequiredViewAsType(source, AppResources.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
    }

    @Override
    public void unbind() {
        MSTChatTimeLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes this binding single-use and drops its reference
        // to the fragment.
        this.target = null;

        target.rvChatTimeLine = null;
        target.swipeLayout = null;
        target.mstInputView = null;
    }
}

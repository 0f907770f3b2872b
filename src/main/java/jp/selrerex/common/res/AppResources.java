/*
 * Gathers view and layout ids into nested holder classes, each field taking the value of the same
 * name in the shared R class.
 */
package jp.selrerex.common.res;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * View ids; each field needs an id of the same name in R.id, or this class does not compile.
     */
    public static final class ResId {
        public static final int img_back = R.id.img_back;
        public static final int mst_input_view = R.id.mst_input_view;
        public static final int rv_thread_reply = R.id.rv_thread_reply;
        public static final int rvMSTFile = R.id.rvMSTFile;
        public static final int sw_layout = R.id.sw_layout;
        public static final int tv_no_items = R.id.tv_no_items;
        public static final int tv_team_channel = R.id.tv_team_channel;
    }

    /**
     * Layout ids, taken from R.layout in the same way.
     */
    public static final class LayoutRes {
        public static final int fragment_files_chat = R.layout.fragment_files_chat;
    }
}

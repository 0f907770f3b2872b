/*
 * Gives screens view, layout and string ids, each field taking the same-named value from the
 * shared R class. View ids are split over id and ResId, and layout ids over LayoutRes and layout,
 * so an id may sit in either class of its kind.
 */
package jp.selrerex.common.resources;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * One of the two view-id classes; ResId below holds the rest.
     */
    public static final class id {
        public static final int mst_input_view = R.id.mst_input_view;
        /**
         * R2.id.viewPager holds this same id under another name.
         */
        public static final int page_chat = R.id.page_chat;
        public static final int rv_chat_time_line = R.id.rv_chat_time_line;
        /**
         * Also held in the other resource class under the same name, since both read
         * R.id.sw_layout.
         */
        public static final int sw_layout = R.id.sw_layout;
    }

    /**
     * Further view ids, next to those in id above.
     */
    public static final class ResId {
        public static final int chat_view_pager = R.id.chat_view_pager;
        public static final int iv_user_chat = R.id.iv_user_chat;
        public static final int ln_container = R.id.ln_container;
        public static final int name_group_chat = R.id.name_group_chat;
        public static final int tv_last_mess = R.id.tv_last_mess;
        public static final int tv_time_created = R.id.tv_time_created;
    }

    /**
     * Layout ids; the class layout below holds another.
     */
    public static final class LayoutRes {
        public static final int fragment_mst_chat = R.layout.fragment_mst_chat;
        public static final int mst_chat_mode_item = R.layout.mst_chat_mode_item;
    }

    public static final class layout {
        public static final int fragment_mst_chat_pager = R.layout.fragment_mst_chat_pager;
    }

    /**
     * String resource ids from R.string; each field is an id to be resolved through the resources,
     * not the text itself.
     */
    public static final class StringResources {
        public static final int attachment = R.string.attachment;
        public static final int key_user_me = R.string.key_user_me;
        public static final int text_photo = R.string.text_photo;
    }
}

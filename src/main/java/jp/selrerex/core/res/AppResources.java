/*
 * Collects view, layout, string, color, dimension and drawable ids, grouped by resource kind in
 * nested classes. Each field takes the value of the same name in the shared R class, so a resource
 * removed from R makes this class fail to compile. A rename there must be matched here, while the
 * field name can stay as it is.
 */
package jp.selrerex.core.res;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * View ids, in alphabetical order. Several come in pairs such as tv_date and tv_date_reply,
     * and each of these is a separate id in R.id.
     */
    public static final class ResId {
        public static final int btn_play = R.id.btn_play;
        public static final int edt_search_people = R.id.edt_search_people;
        public static final int img_edit = R.id.img_edit;
        public static final int img_edit_reply = R.id.img_edit_reply;
        public static final int img_file = R.id.img_file;
        public static final int img_location = R.id.img_location;
        public static final int img_mention = R.id.img_mention;
        public static final int img_mention_reply = R.id.img_mention_reply;
        /**
         * img_more and img_more_reply below are two distinct ids; changing one leaves the other as
         * it was.
         */
        public static final int img_more = R.id.img_more;
        public static final int img_more_reply = R.id.img_more_reply;
        public static final int img_reaction = R.id.img_reaction;
        public static final int img_status = R.id.img_status;
        public static final int img_user = R.id.img_user;
        public static final int img_user_reply = R.id.img_user_reply;
        public static final int iv_clear_search = R.id.iv_clear_search;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_content_child = R.id.layout_content_child;
        public static final int layout_deleted = R.id.layout_deleted;
        public static final int layout_deleted_reply = R.id.layout_deleted_reply;
        public static final int layout_files = R.id.layout_files;
        public static final int layout_files_child = R.id.layout_files_child;
        public static final int layout_message = R.id.layout_message;
        public static final int layout_message_reply = R.id.layout_message_reply;
        /**
         * Shares its name with the layout layout_reactions in LayoutRes, but R.id and R.layout are
         * separate classes, so the two values are different resources.
         */
        public static final int layout_reactions = R.id.layout_reactions;
        public static final int layout_reactions_child = R.id.layout_reactions_child;
        public static final int layout_reply_child = R.id.layout_reply_child;
        public static final int ll_show_previous = R.id.ll_show_previous;
        public static final int people_view_pager = R.id.people_view_pager;
        public static final int recycler_view = R.id.recycler_view;
        /**
         * The same value as swipe_refresh in the add-on resource class, since both read
         * R.id.swipe_refresh.
         */
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_count_reaction = R.id.tv_count_reaction;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_date_reply = R.id.tv_date_reply;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_full_name = R.id.tv_full_name;
        public static final int tv_important = R.id.tv_important;
        public static final int tv_important_reply = R.id.tv_important_reply;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_name_file = R.id.tv_name_file;
        public static final int tv_name_reply = R.id.tv_name_reply;
        public static final int tv_short_name = R.id.tv_short_name;
        public static final int tv_show_less_more = R.id.tv_show_less_more;
        public static final int tv_show_less_more_child = R.id.tv_show_less_more_child;
        public static final int tv_show_previous = R.id.tv_show_previous;
        public static final int tv_subject = R.id.tv_subject;
        public static final int wv_message = R.id.wv_message;
        public static final int wv_message_reply = R.id.wv_message_reply;
    }

    /**
     * Layout ids from R.layout.
     */
    public static final class LayoutRes {
        public static final int fragment_mst_people = R.layout.fragment_mst_people;
        public static final int fragment_mst_people_mode_all = R.layout.fragment_mst_people_mode_all;
        public static final int layout_audio_chat = R.layout.layout_audio_chat;
        public static final int layout_file = R.layout.layout_file;
        public static final int layout_location_chat = R.layout.layout_location_chat;
        /**
         * A layout id; the view id of the same name is in ResId.
         */
        public static final int layout_reactions = R.layout.layout_reactions;
        public static final int message_parent_layout = R.layout.message_parent_layout;
        public static final int mst_item_chat_reply = R.layout.mst_item_chat_reply;
    }

    /**
     * String ids from R.string; each is an id resolved through the resources, not the text.
     */
    public static final class StringResources {
        public static final int all = R.string.all;
        public static final int send_failed = R.string.send_failed;
        public static final int sending = R.string.sending;
        /**
         * show_less and show_more are separate strings, so a label that switches between them
         * needs both.
         */
        public static final int show_less = R.string.show_less;
        public static final int show_more = R.string.show_more;
    }

    /**
     * Color resource ids from R.color, not color values; the actual color comes from a resource
     * lookup.
     */
    public static final class ResColor {
        public static final int chat_bgr_reply = R.color.chat_bgr_reply;
        public static final int chat_color_mention = R.color.chat_color_mention;
        public static final int chat_date_color = R.color.chat_date_color;
    }

    /**
     * Dimension resource ids from R.dimen.
     */
    public static final class ResDimen {
        /**
         * An id, not the number 40; the size is read through the resources at run time.
         */
        public static final int dimen_40 = R.dimen.dimen_40;
        /**
         * Also an id; the height it names is read through the resources like any other dimension.
         */
        public static final int max_height_web_view = R.dimen.max_height_web_view;
    }

    /**
     * Drawable ids from R.drawable, in alphabetical order.
     */
    public static final class ResDrawable {
        public static final int chat_mention = R.drawable.chat_mention;
        public static final int chat_message = R.drawable.chat_message;
        public static final int chat_reply_my_mention = R.drawable.chat_reply_my_mention;
        public static final int chat_reply_my_message = R.drawable.chat_reply_my_message;
        public static final int ic_importance_thread = R.drawable.ic_importance_thread;
        public static final int ic_mention_team_thread_mode = R.drawable.ic_mention_team_thread_mode;
        public static final int mention_channel = R.drawable.mention_channel;
        public static final int mention_user = R.drawable.mention_user;
    }
}

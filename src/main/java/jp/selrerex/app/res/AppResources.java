/*
 * Re-exports resource ids from jp.selrerex.android.res.R under nested groups, so screens can refer
 * to ids, strings, layouts, colours, dimensions and styles by these names. Each constant holds the
 * value of the R field with the same name, so adding a resource here needs the matching R field to
 * exist.
 */
package jp.selrerex.app.res;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * View ids, as used for lookups by id within the layouts below.
     */
    public static final class ResId {
        public static final int webView = R.id.webView;
        public static final int srl_reload = R.id.srl_reload;
        public static final int rttv_title = R.id.rttv_title;
        public static final int ib_back = R.id.ib_back;
        public static final int ib_refresh = R.id.ib_refresh;
        public static final int deptContainer = R.id.deptContainer;
        public static final int edit_search = R.id.edit_search;
        public static final int img_back = R.id.img_back;
        public static final int img_next = R.id.img_next;
        public static final int indicator_parent = R.id.indicator_parent;
        public static final int iv_back = R.id.iv_back;
        public static final int layout_done = R.id.layout_done;
        public static final int ln_change = R.id.ln_change;
        public static final int ln_deltail_chat_mode = R.id.ln_deltail_chat_mode;
        public static final int mst_channel_pager = R.id.mst_channel_pager;
        public static final int pb_loading = R.id.pb_loading;
        public static final int rv_mention = R.id.rv_mention;
        public static final int team_child_name = R.id.team_child_name;
        public static final int team_image = R.id.team_image;
        public static final int team_parent_name = R.id.team_parent_name;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_chat_mode = R.id.tv_chat_mode;
        public static final int tv_group_name = R.id.tv_group_name;
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int tv_tab_chat = R.id.tv_tab_chat;
        public static final int tv_tab_files = R.id.tv_tab_files;
        public static final int tv_tab_more = R.id.tv_tab_more;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total_selected = R.id.tv_total_selected;
        public static final int YesNo_Message = R.id.YesNo_Message;
        public static final int YesNo_NoBtn = R.id.YesNo_NoBtn;
        public static final int YesNo_YesBtn = R.id.YesNo_YesBtn;
    }

    /**
     * String resource ids; ResString below holds further string ids, so a string may be listed in
     * either group.
     */
    public static final class StringResources {
        public static final int just_me = R.string.just_me;
        public static final int yesterday = R.string.yesterday;
        public static final int _days_ago = R.string._days_ago;
        public static final int member = R.string.member;
        public static final int members = R.string.members;
        public static final int mode_people = R.string.mode_people;
        public static final int mode_selected = R.string.mode_selected;
        public static final int mode_threads = R.string.mode_threads;
        public static final int mode_timeline = R.string.mode_timeline;
    }

    /**
     * Layout resource ids; ResLayout below is a second group of layout ids.
     */
    public static final class LayoutRes {
        public static final int activity_webview = R.layout.activity_webview;
        public static final int dialog_department_tree_layout = R.layout.dialog_department_tree_layout;
        public static final int activity_mst_chat = R.layout.activity_mst_chat;
        public static final int activity_mstdetail_chat_mode = R.layout.activity_mstdetail_chat_mode;
        public static final int dialog_selection_mention = R.layout.dialog_selection_mention;
        public static final int mst_team_child = R.layout.mst_team_child;
        public static final int mst_team_parent = R.layout.mst_team_parent;
    }

    /**
     * A separate group of layout ids, kept apart from LayoutRes though both refer to R.layout.
     */
    public static final class ResLayout {
        public static final int yesno_dialog = R.layout.yesno_dialog;
    }

    /**
     * A separate group of string ids, kept apart from StringResources though both refer to
     * R.string.
     */
    public static final class ResString {
        public static final int resend_message = R.string.resend_message;
    }

    /**
     * Colour resource ids, to be resolved against the current theme and context when used.
     */
    public static final class ResColor {
        public static final int default_blue = R.color.default_blue;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Dimension resource ids, whose pixel value depends on the device's display density when
     * resolved.
     */
    public static final class ResDimen {
        public static final int max_height_web_view = R.dimen.max_height_web_view;
    }

    /**
     * Style resource ids, for example a theme passed when building a dialog.
     */
    public static final class StyleRes {
        public static final int AppTheme_Dialog_Custom = R.style.AppTheme_Dialog_Custom;
    }
}

/*
 * Gives the screens constant names for ids from the shared resource class R, grouped as view ids,
 * one layout and two colors. Each field copies its R value, so a resource that is renamed or
 * removed breaks the build here rather than at run time. The same simple name is used in other
 * packages, so the import decides which set a screen sees.
 */
package jp.selrerex.res.app;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * Field names match the R names one for one, so any constant can be swapped for its R field
     * without a change in behaviour.
     */
    public static final class id {
        public static final int checked_people_all_mode = R.id.checked_people_all_mode;
        public static final int checked_people_teams_mode = R.id.checked_people_teams_mode;
        public static final int drawer_team = R.id.drawer_team;
        public static final int iv_chat = R.id.iv_chat;
        public static final int iv_people = R.id.iv_people;
        public static final int iv_profile_picture = R.id.iv_profile_picture;
        public static final int iv_swich_mode = R.id.iv_swich_mode;
        public static final int iv_teams = R.id.iv_teams;
        public static final int iv_toggle = R.id.iv_toggle;
        public static final int ll_bottom_sheet_all_mode = R.id.ll_bottom_sheet_all_mode;
        public static final int ll_bottom_sheet_teams_mode = R.id.ll_bottom_sheet_teams_mode;
        public static final int ll_people_mode = R.id.ll_people_mode;
        public static final int main_view_pager = R.id.main_view_pager;
        public static final int mst_container = R.id.mst_container;
        public static final int rl_drawer = R.id.rl_drawer;
        public static final int rlBack = R.id.rlBack;
        public static final int rlChatGroup = R.id.rlChatGroup;
        public static final int rlPeople = R.id.rlPeople;
        public static final int rlRemainChatMode = R.id.rlRemainChatMode;
        public static final int rlTeams = R.id.rlTeams;
        public static final int tv_bottom_sheet_all_mode = R.id.tv_bottom_sheet_all_mode;
        public static final int tv_bottom_sheet_teams_mode = R.id.tv_bottom_sheet_teams_mode;
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int tv_people_mode = R.id.tv_people_mode;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_user_status = R.id.tv_user_status;
        public static final int tvRemainingMode = R.id.tvRemainingMode;
    }

    /**
     * Layout ids are kept apart from view ids, as R keeps them apart under R.layout.
     */
    public static final class LayoutRes {
        public static final int bottom_sheet_dialog_people_mode_layout = R.layout.bottom_sheet_dialog_people_mode_layout;
    }

    /**
     * These are color resource ids, not color values; a view must resolve them through the
     * resources before it can use them.
     */
    public static final class ResColor {
        public static final int black = R.color.black;
        public static final int default_blue = R.color.default_blue;
    }
}

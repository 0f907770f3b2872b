/*
 * Maps the resource names used by the team and people screens onto the shared R ids, in nested
 * classes for view ids, layouts, strings and drawables. Every value is read from R, so this class
 * adds names but no resources.
 */
package jp.selrerex.resources.app;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    public static final class ResId {
        /**
         * Both spellings are separate constants, and each copies its own R id, so code must use
         * the one that its layout declares.
         */
        public static final int expandable_list_view = R.id.expandable_list_view;
        public static final int expandableListView = R.id.expandableListView;
        public static final int img_more = R.id.img_more;
        public static final int indicator_parent = R.id.indicator_parent;
        public static final int iv_user = R.id.iv_user;
        public static final int ll_container_user = R.id.ll_container_user;
        public static final int ln_container = R.id.ln_container;
        /**
         * As with the list view ids, swipe_refresh and swiperefresh are two distinct ids and do
         * not stand in for each other.
         */
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int swiperefresh = R.id.swiperefresh;
        public static final int team_image = R.id.team_image;
        public static final int team_parent_name = R.id.team_parent_name;
        /**
         * This carries the same R id as tv_user_name in the res.app class, so either constant
         * finds the same view.
         */
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int user_name = R.id.user_name;
    }

    public static final class LayoutRes {
        public static final int fragment_mst_people_mode_teams = R.layout.fragment_mst_people_mode_teams;
        public static final int fragment_mst_teams = R.layout.fragment_mst_teams;
        public static final int mst_people_parent = R.layout.mst_people_parent;
        public static final int mst_people_view_item = R.layout.mst_people_view_item;
        public static final int msteam_people_child = R.layout.msteam_people_child;
    }

    public static final class StringResources {
        /**
         * This is a string resource id; it becomes text only through getString.
         */
        public static final int teams = R.string.teams;
    }

    /**
     * These are drawable resource ids, resolved to drawables through the resources.
     */
    public static final class ResDrawable {
        public static final int icon_group_indicator = R.drawable.icon_group_indicator;
        public static final int icon_group_indicator_down = R.drawable.icon_group_indicator_down;
    }
}

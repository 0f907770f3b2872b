/*
 * Holds view, layout and drawable ids, one nested class per resource kind, each field taking the
 * value of the same name in the shared R class.
 */
package jp.selrerex.core.app;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    /**
     * View ids; each name must exist in R.id.
     */
    public static final class ResId {
        public static final int addon_name = R.id.addon_name;
        public static final int iv_addon = R.id.iv_addon;
        public static final int ll_container_addon = R.id.ll_container_addon;
        public static final int recycler_more_addon_view = R.id.recycler_more_addon_view;
        /**
         * Holds the same id as swipe_refresh in the other core resource class, as both read
         * R.id.swipe_refresh.
         */
        public static final int swipe_refresh = R.id.swipe_refresh;
        public static final int tv_addon_default_thumbnail = R.id.tv_addon_default_thumbnail;
    }

    /**
     * Layout ids, taken from R.layout.
     */
    public static final class LayoutRes {
        public static final int fragment_mst_channel_more = R.layout.fragment_mst_channel_more;
        public static final int mst_addon_view_item = R.layout.mst_addon_view_item;
    }

    /**
     * Drawable ids, taken from R.drawable.
     */
    public static final class ResDrawable {
        public static final int vertical_addon_divider = R.drawable.vertical_addon_divider;
    }
}

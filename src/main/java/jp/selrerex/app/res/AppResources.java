package jp.selrerex.app.res;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    public static final class ResId {
        public static final int webView = R.id.webView;
        public static final int srl_reload = R.id.srl_reload;
        public static final int rttv_title = R.id.rttv_title;
        public static final int ib_back = R.id.ib_back;
        public static final int ib_refresh = R.id.ib_refresh;
        public static final int deptContainer = R.id.deptContainer;
    }

    public static final class StringResources {
        public static final int just_me = R.string.just_me;
        public static final int yesterday = R.string.yesterday;
        public static final int _days_ago = R.string._days_ago;
    }

    public static final class LayoutRes {
        public static final int activity_webview = R.layout.activity_webview;
        public static final int dialog_department_tree_layout = R.layout.dialog_department_tree_layout;
    }
}

package jp.selrerex.resources.main;

import jp.selrerex.android.res.R;

/**
 * View ids as constants, under the names the screens bind.
 */
public final class R2 {

    public static final class id {
        public static final int img_copy_snippet = R.id.img_copy_snippet;
        public static final int iv_back = R.id.iv_back;
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int webView = R.id.webView;
    }
}

package jp.selrerex.common.resources;

import jp.selrerex.android.res.R;

/**
 * View ids as constants, under the names the screens bind.
 */
public final class R2 {

    public static final class id {
        public static final int viewPager = R.id.page_chat;
    }
}

/*
 * Maps each view id a screen binds to the same id in the shared resource class, so screens can
 * refer to these ids through R2.id.
 */
package jp.selrerex.app.res;

import jp.selrerex.android.res.R;

/**
 * View ids as constants, under the names the screens bind.
 */
public final class R2 {

    /**
     * Each constant holds exactly the value of the R.id field it names.
     */
    public static final class id {
        public static final int edit_search = R.id.edit_search;
        public static final int img_back = R.id.img_back;
        public static final int img_next = R.id.img_next;
        public static final int layout_done = R.id.layout_done;
        public static final int ln_change = R.id.ln_change;
        public static final int pb_loading = R.id.pb_loading;
        public static final int rv_mention = R.id.rv_mention;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_total_selected = R.id.tv_total_selected;
    }
}

/*
 * Copies six view ids from the shared resources' R class into R2.id under the same names, so
 * screens can refer to them through this class.
 */
package jp.selrerex.common.app;

import jp.selrerex.android.res.R;

/**
 * View ids as constants, under the names the screens bind.
 */
public final class R2 {

    public static final class id {
        public static final int img_ava = R.id.img_ava;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_mail = R.id.iv_mail;
        public static final int iv_tel = R.id.iv_tel;
        public static final int pb_loading = R.id.pb_loading;
        public static final int root_container = R.id.root_container;
    }
}

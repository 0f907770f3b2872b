package jp.selrerex.android.resource;

import jp.selrerex.android.res.R;

/**
 * The resources that the shared code names without an R of its own.
 */
public final class AppResourceIds {

    public static final class string {
        public static final int MailEdit_CompressOrg = R.string.MailEdit_CompressOrg;
        public static final int MailEdit_CompressSmall = R.string.MailEdit_CompressSmall;
        public static final int MailEdit_CompressMiddle = R.string.MailEdit_CompressMiddle;
    }
}

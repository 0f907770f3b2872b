package jp.selrerex.android.resources;

/**
 * Ids of the platform that the app compares with, under the names the screens use.
 */
public final class AppResourceIds {

    public static final class Id {
        public static final int copy = android.R.id.copy;
        public static final int cut = android.R.id.cut;
        public static final int paste = android.R.id.paste;
    }
}

/*
 * Copies one layout id and two string ids out of the shared R class into int constants, grouped in
 * nested classes by resource type.
 */
package jp.selrerex.core.resources;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    public static final class LayoutRes {
        public static final int fragment_mst_timeline_chat = R.layout.fragment_mst_timeline_chat;
    }

    public static final class StringResources {
        public static final int an_error_occurred = R.string.an_error_occurred;
        public static final int error = R.string.error;
    }
}

/*
 * Collects shared R ids under one class, with nested groups for views, layouts, strings, a color
 * and a theme attribute. Each value is read from R, so renaming a resource means changing its line
 * here too.
 */
package jp.selrerex.resources.main;

import jp.selrerex.android.res.R;

/**
 * Resource ids under the names the screens use.
 */
public final class AppResources {

    public static final class ResId {
        public static final int edt_message = R.id.edt_message;
        public static final int img_add_mention = R.id.img_add_mention;
        public static final int img_attach_message = R.id.img_attach_message;
        public static final int img_camera_message = R.id.img_camera_message;
        public static final int img_copy_snippet = R.id.img_copy_snippet;
        public static final int img_gallery_message = R.id.img_gallery_message;
        public static final int img_icon = R.id.img_icon;
        public static final int img_location_message = R.id.img_location_message;
        public static final int img_more_message = R.id.img_more_message;
        public static final int img_send_message = R.id.img_send_message;
        public static final int img_sound_message = R.id.img_sound_message;
        public static final int iv_back = R.id.iv_back;
        /**
         * This copies the same R id as tv_page_name in the res.app class and in R2, so all three
         * constants find the same view.
         */
        public static final int tv_page_name = R.id.tv_page_name;
        public static final int webView = R.id.webView;
    }

    public static final class LayoutRes {
        public static final int activity_code_snippet = R.layout.activity_code_snippet;
        public static final int layout_keyboard = R.layout.layout_keyboard;
    }

    /**
     * String resource ids, to be turned into text with getString before they are shown.
     */
    public static final class StringResources {
        public static final int copy_code_success = R.string.copy_code_success;
        public static final int snippet_code = R.string.snippet_code;
        public static final int text_notice_participant = R.string.text_notice_participant;
    }

    public static final class ResColor {
        /**
         * A color resource id; resolve it through the resources to get the color itself.
         */
        public static final int chat_color_mention_other = R.color.chat_color_mention_other;
    }

    /**
     * Attribute ids are not values: each must be resolved against the current theme, for example
     * with Theme.resolveAttribute, to reach the resource it points to.
     */
    public static final class ResAttr {
        public static final int textHint = R.attr.textHint;
    }
}

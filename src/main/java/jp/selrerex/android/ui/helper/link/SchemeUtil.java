package jp.selrerex.android.ui.helper.link;

/**
 * Reads links by their scheme.
 */
public final class SchemeUtil {

    /** The link without that scheme ("tel:" gives the number of "tel:123"). */
    public static String excludeSchem(String url, String scheme) {
        return url.startsWith(scheme) ? url.substring(scheme.length()) : url;
    }
}

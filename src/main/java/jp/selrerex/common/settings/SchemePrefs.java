package jp.selrerex.common.settings;

/**
 * The link that a screen hands to the top screen: a screen that cannot open a link of the app's
 * own scheme stores it here and closes, and the top screen opens it when it shows again.
 */
public class SchemePrefs {

    private static String sSchemeUrl;
    private static boolean sNeedsJumpToSelrerexTop;

    public static synchronized void putSchemeUrl(String schemeUrl) {
        sSchemeUrl = schemeUrl;
    }

    public static synchronized void putNeedsJumpToSelrerexTop(boolean needsJump) {
        sNeedsJumpToSelrerexTop = needsJump;
    }

    public static synchronized boolean needsJumpToSelrerexTop() {
        return sNeedsJumpToSelrerexTop;
    }

    /**
     * The stored link, which is removed with the jump request.
     */
    public static synchronized String takeSchemeUrl() {
        String schemeUrl = sSchemeUrl;
        sSchemeUrl = null;
        sNeedsJumpToSelrerexTop = false;
        return schemeUrl;
    }
}

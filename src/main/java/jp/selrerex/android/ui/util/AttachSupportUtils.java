package jp.selrerex.android.ui.util;

/**
 * What the server can do with attachments, by its version.
 */
public class AttachSupportUtils {

    /**
     * Whether the server lists the files of a zip attachment: servers that report their version
     * (a number above 0) do.
     */
    public static boolean enableGetAttach(int serverVersion) {
        return serverVersion > 0;
    }
}

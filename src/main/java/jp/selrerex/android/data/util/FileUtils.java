package jp.selrerex.android.data.util;

/**
 * File names.
 */
public class FileUtils {

    /** The extension of the file name, without the dot; "" when it has none. */
    public static String extractExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}

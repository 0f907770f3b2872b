package jp.selrerex.android.data.util;

import java.util.Locale;

/**
 * Sizes for people to read.
 */
public class ByteFormat {

    /**
     * The size in units of 1024 with one decimal and the unit's letter, to which the caller adds
     * "B": 512 gives "512 ", 1536 gives "1.5 K".
     */
    public static String humanReadableByteCount(long bytes) {
        if (bytes < 1024) {
            return bytes + " ";
        }
        int exponent = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.ROOT, "%.1f %c", bytes / Math.pow(1024, exponent), "KMGTPE".charAt(exponent - 1));
    }
}

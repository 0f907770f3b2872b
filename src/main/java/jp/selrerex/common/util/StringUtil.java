package jp.selrerex.common.util;

/**
 * Conversions of the texts that replies and settings carry.
 */
public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The decimal value of the text, or the fallback when it is missing or not a number.
     */
    public static int toInt(String value, int fallback) {
        if (isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The decimal value of the text, or the fallback (which may be null) when it is missing or
     * not a number.
     */
    public static Integer toInteger(String value, Integer fallback) {
        if (isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * "true" and "false" in any letter case; the fallback for anything else.
     */
    public static boolean toBoolean(String value, boolean fallback) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return fallback;
    }
}

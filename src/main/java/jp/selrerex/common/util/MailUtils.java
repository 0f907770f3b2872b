package jp.selrerex.common.util;

/**
 * Options of the mail calls.
 */
public class MailUtils {

    /**
     * Whether mail calls carry the device's time zone, so that the server gives dates in it.
     */
    public static boolean checkMailTimeZone() {
        return true;
    }
}

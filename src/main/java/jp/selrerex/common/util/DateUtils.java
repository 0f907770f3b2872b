package jp.selrerex.common.util;

import java.util.TimeZone;

/**
 * Dates and time zones as the server takes them.
 */
public class DateUtils {

    /** The ID of the device's time zone, e.g. "Asia/Tokyo". */
    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }
}

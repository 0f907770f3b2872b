package jp.selrerex.common.util;

import java.util.TimeZone;

/**
 * Dates and time zones.
 */
public class DateUtils {

    /** The ID of the device's time zone, such as "Asia/Tokyo". */
    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }
}

package jp.selrerex.common.util;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Texts of time zones: the offset from UTC ("UTC+09:00"), and the zone id in a text that ends
 * with it ("(UTC+09:00) Asia/Tokyo").
 */
public class TimeZoneUtils {

    /** The offset of the zone named at the end of the text. */
    public static String getUTC(String text) {
        return getUTC(TimeZone.getTimeZone(getID(text)));
    }

    /** The zone's offset from UTC now. */
    public static String getUTC(TimeZone zone) {
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "UTC%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60,
                Math.abs(minutes) % 60);
    }

    /** The zone id that ends the text. */
    public static String getID(String text) {
        return text.substring(text.lastIndexOf(' ') + 1);
    }
}

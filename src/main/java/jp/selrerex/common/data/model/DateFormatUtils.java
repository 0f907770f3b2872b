package jp.selrerex.common.data.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date ("yyyy-MM-dd") and date-time ("yyyy-MM-dd HH:mm:ss") texts of the schedule API. A
 * Calendar is written in its own time zone and read in the device's.
 */
public class DateFormatUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Calendar toDate(String text) {
        return parse(text, DATE);
    }

    public static Calendar toDateTime(String text) {
        return parse(text, DATE_TIME);
    }

    public static String toDateString(Calendar calendar) {
        return format(calendar, DATE);
    }

    public static String toTimeString(Calendar calendar) {
        return format(calendar, DATE_TIME);
    }

    /** The time of the text, or null when it is missing or not in the pattern. */
    private static Calendar parse(String text, String pattern) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}

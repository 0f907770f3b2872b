package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * The texts of the date ("yyyy/MM/dd") and time ("HH:mm") labels that the pickers fill, and the
 * times read back from them.
 */
public class PickerUtils {

    private static final PickerUtils INSTANCE = new PickerUtils();
    private static final String DATE = "yyyy/MM/dd";
    private static final String TIME = "HH:mm";

    public static PickerUtils getInstance() {
        return INSTANCE;
    }

    public String formatPickDate(Calendar calendar) {
        return format(calendar, DATE);
    }

    public String formatPickDate(DateTime dateTime) {
        return dateTime.toString(DATE);
    }

    /** The date of a picker, whose month counts from 0. */
    public String formatPickDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, day);
    }

    public String formatPickTime(Calendar calendar) {
        return format(calendar, TIME);
    }

    public String formatPickTime(DateTime dateTime) {
        return dateTime.toString(TIME);
    }

    public String formatPickTime(int hourOfDay, int minute) {
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
    }

    /** The time of a date label and a time label, in the device's zone. */
    public Calendar getCalendarFromPicker(String date, String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE + " " + TIME, Locale.US).parse(date + " " + time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public DateTime getDateTimeFromPicker(String date, String time) {
        return new DateTime(getCalendarFromPicker(date, time).getTimeInMillis());
    }

    private static String format(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}

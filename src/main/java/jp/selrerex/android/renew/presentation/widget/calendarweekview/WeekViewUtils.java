package jp.selrerex.android.renew.presentation.widget.calendarweekview;

import java.util.Calendar;

import jp.selrerex.common.data.calendar.Schedule;

/**
 * How the calendar lays schedules out.
 */
public class WeekViewUtils {

    /** Whether the schedule takes whole days: it begins at 00:00 and ends at 23:59. */
    public static boolean isAllDay(Schedule schedule) {
        Calendar begin = schedule.getBegin();
        Calendar end = schedule.getEnd();
        return begin.get(Calendar.HOUR_OF_DAY) == 0 && begin.get(Calendar.MINUTE) == 0
                && end.get(Calendar.HOUR_OF_DAY) == 23 && end.get(Calendar.MINUTE) == 59;
    }
}

package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The schedules of one day of a schedule list; more is set when the day has more than were sent.
 */
public class CalendarDay implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar date;
    private boolean more;
    private List<Schedule> schedulesData;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Schedule> getSchedulesData() {
        return schedulesData;
    }

    public void setSchedulesData(List<Schedule> schedulesData) {
        this.schedulesData = schedulesData;
    }
}

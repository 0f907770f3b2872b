package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A schedule that an update or removal changed: its id before and after, and its times.
 */
public class UpdateSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String oldScheduleID;
    private String newScheduleID;
    private Calendar begin;
    private Calendar end;

    public void setOldScheduleID(String oldScheduleID) {
        this.oldScheduleID = oldScheduleID;
    }

    public void setNewScheduleID(String newScheduleID) {
        this.newScheduleID = newScheduleID;
    }

    public void setBegin(Calendar begin) {
        this.begin = begin;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }
}

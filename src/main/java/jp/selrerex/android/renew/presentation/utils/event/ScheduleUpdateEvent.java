package jp.selrerex.android.renew.presentation.utils.event;

import java.util.List;

import jp.selrerex.common.data.calendar.UpdateSchedule;

/**
 * Schedules were updated: their ids before and after.
 */
public class ScheduleUpdateEvent {

    private final List<UpdateSchedule> updateScheduleList;

    public ScheduleUpdateEvent(List<UpdateSchedule> updateScheduleList) {
        this.updateScheduleList = updateScheduleList;
    }
}

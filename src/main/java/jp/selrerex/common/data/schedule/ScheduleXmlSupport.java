/*
 * Declares the six schedule operations, each with its own request and reply type;
 * getScheduleDetail and updateAnswerState both take a ScheduleAnswerRequest and return a
 * ScheduleHolder.
 */
package jp.selrerex.common.data.schedule;

/**
 * The schedule API ("Calendar.do").
 */
public interface ScheduleXmlSupport {

    ScheduleHolder getScheduleDetail(ScheduleAnswerRequest request);

    CalendarListResult getSchedulesOutline(ScheduleListRequest request);

    AddEventResponse registerSchedule(ScheduleRegisterRequest request);

    UpdateScheduleResult removeSchedule(RemoveScheduleRequest request);

    ScheduleHolder updateAnswerState(ScheduleAnswerRequest request);

    UpdateScheduleListResponse updateSchedule(UpdateScheduleRequest request);
}

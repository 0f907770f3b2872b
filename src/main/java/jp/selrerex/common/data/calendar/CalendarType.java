package jp.selrerex.common.data.calendar;

/**
 * The span a schedule list covers; its name is sent as calendarType.
 */
public enum CalendarType {
    WEEK
}

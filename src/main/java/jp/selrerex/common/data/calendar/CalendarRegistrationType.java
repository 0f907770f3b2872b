package jp.selrerex.common.data.calendar;

/**
 * How a schedule is registered for its participants.
 */
public enum CalendarRegistrationType {
    BYDELEGATE,
    BYDELEGATEWITHRESOURCE
}

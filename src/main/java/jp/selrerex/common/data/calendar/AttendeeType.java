package jp.selrerex.common.data.calendar;

/**
 * What a schedule member is; its name is what the server sends as attendeeType.
 */
public enum AttendeeType {
    PERSON,
    RESOURCE,
    ROOM
}

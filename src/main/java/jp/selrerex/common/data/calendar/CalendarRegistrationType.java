package jp.selrerex.common.data.calendar;

/**
 * On whose behalf a schedule is registered; its name is what the server sends and is sent back.
 */
public enum CalendarRegistrationType {
    BYSELF,
    BYDELEGATE,
    BYDELEGATEWITHRESOURCE;

    /** The type of that name, or null. */
    public static CalendarRegistrationType getRegistrationType(String value) {
        for (CalendarRegistrationType type : values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }
}

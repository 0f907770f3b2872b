package jp.selrerex.common.data.calendar;

import java.io.Serializable;

/**
 * One option of a schedule edit item: the value sent and its label.
 */
public class ScheduleEditOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;
    private final String textNode;

    public ScheduleEditOption(String value, String textNode) {
        this.value = value;
        this.textNode = textNode;
    }

    public String getValue() {
        return value;
    }

    public String getTextNode() {
        return textNode;
    }
}

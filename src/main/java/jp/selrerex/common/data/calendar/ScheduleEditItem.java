/*
 * Holds one server-defined form item as strings set one by one, plus its options. The option list
 * is created empty with the item and is never replaced. getOptionScheduleEditItems returns that
 * live list, so callers add ScheduleEditOption entries to it directly.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of the schedule form that the server defines, such as a classification ("radio"), with
 * the options it offers.
 */
public class ScheduleEditItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String displayName;
    /**
     * Kept as the text received and parsed again on every read.
     */
    private String displayPosition;
    private String type;
    private String value;
    private String textNode;
    private final List<ScheduleEditOption> optionScheduleEditItems = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The 1-based row of the item on the form. */
    public int getDisplayPosition() {
        // Integer.parseInt runs on each call: "3" gives 3, while a null or non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(displayPosition);
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTextNode() {
        return textNode;
    }

    public void setTextNode(String textNode) {
        this.textNode = textNode;
    }

    public List<ScheduleEditOption> getOptionScheduleEditItems() {
        return optionScheduleEditItems;
    }
}

package jp.selrerex.common.data.calendar;

import java.io.Serializable;

/**
 * One answer a member may give to a schedule's invitation: the value sent and its label.
 */
public class AnswerState implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private String displayName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

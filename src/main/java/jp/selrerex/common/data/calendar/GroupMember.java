/*
 * Describes one member that can be picked from a group, with its kind kept as an attendee type
 * string rather than as the enum. A new member counts as a person until setAttendeeType changes
 * it. isResource and isRoom compare that string with the enum names, so a null or unknown type
 * makes both return false.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

/**
 * A member of a group: a user, or a resource or room (by its attendee type).
 */
public class GroupMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;
    private String userName;
    private boolean editable;
    /**
     * Read through ismOwner; GroupUtils.getOwnerUserId returns the id of the first member that has
     * it set.
     */
    private boolean mOwner;
    private String attendeeType = AttendeeType.PERSON.toString();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean ismOwner() {
        return mOwner;
    }

    public void setOwner(boolean owner) {
        this.mOwner = owner;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public boolean isResource() {
        return AttendeeType.RESOURCE.toString().equals(attendeeType);
    }

    public boolean isRoom() {
        return AttendeeType.ROOM.toString().equals(attendeeType);
    }
}

/*
 * Holds one schedule member as strings. attendeeType is compared with the AttendeeType names, so
 * GroupUtils.getPersonMemberList turns only entries whose type is exactly "PERSON" into
 * GroupMember objects. It copies their userID and userName and marks them editable.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

/**
 * A member of a schedule: a person, a resource or a room (see AttendeeType).
 */
public class Participant implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;
    private String attendeeType;
    private String userName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

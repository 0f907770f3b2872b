package jp.selrerex.common.data.contact;

import java.io.Serializable;

/**
 * A person of the address book, with the id the schedule knows the person by.
 */
public class ContactData implements Serializable {

    private final String firstName;
    private final String lastName;
    private final String userIdForSchedule;

    public ContactData(String firstName, String lastName, String userIdForSchedule) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userIdForSchedule = userIdForSchedule;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserIdForSchedule() {
        return userIdForSchedule;
    }
}

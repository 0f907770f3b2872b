/*
 * Holds the user who registered a schedule as four strings, each set on its own. userID is the
 * only one this class returns; the address search field, the search key and the user name are only
 * stored.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;

/**
 * The user who registered a schedule.
 */
public class Organizer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;
    private String addressSearchField;
    private String addressSearchKey;
    private String userName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAddressSearchField(String addressSearchField) {
        this.addressSearchField = addressSearchField;
    }

    public void setAddressSearchKey(String addressSearchKey) {
        this.addressSearchKey = addressSearchKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

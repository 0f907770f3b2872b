package jp.selrerex.common.data.schedule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.contact.ContactData;

/**
 * What the user's schedule form offers: the registration types with their labels, the edit items,
 * the address book groups that members are picked from (with the format of their names), and the
 * resource groups.
 */
public class ScheduleSettingResult extends NetResponse {

    private static final long serialVersionUID = 1L;

    /** An address book group: its people. */
    public static class ContactGroup {
        public final String groupID;
        public final String name;
        public final List<ContactData> contacts = new ArrayList<>();

        public ContactGroup(String groupID, String name) {
            this.groupID = groupID;
            this.name = name;
        }
    }

    private final Map<CalendarRegistrationType, String> registrationTypes = new LinkedHashMap<>();
    private final List<ScheduleEditItem> editItems = new ArrayList<>();
    private String nameFormat;
    private final List<ContactGroup> contactGroups = new ArrayList<>();
    private final List<GroupInfo> resourceGroups = new ArrayList<>();

    /** The registration types in their order, each with its label. */
    public Map<CalendarRegistrationType, String> getRegistrationTypes() {
        return registrationTypes;
    }

    public List<ScheduleEditItem> getEditItems() {
        return editItems;
    }

    public String getNameFormat() {
        return nameFormat;
    }

    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    public List<ContactGroup> getContactGroups() {
        return contactGroups;
    }

    public List<GroupInfo> getResourceGroups() {
        return resourceGroups;
    }
}

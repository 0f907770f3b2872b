package jp.selrerex.android.renew.presentation.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.selrerex.android.renew.addressbook.presentation.mapper.GroupMemberMapper;
import jp.selrerex.android.ui.view.ModalSelectionItem;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.schedule.ScheduleSettingResult;
import jp.selrerex.common.util.DateUtils;
import jp.selrerex.common.util.TimeZoneUtils;

/**
 * What the schedule screens read of the server's settings: the groups that members and resources
 * are picked from, the registration types, the edit items, and which providers give schedules time
 * zones. Nothing is there until CalendarActivity has read the settings.
 */
public class ScheduleDataStore {

    private static ScheduleSettingResult settings;
    private static List<GroupInfo> scheduleGroupList;
    private static final Map<Integer, Boolean> scheduleTimeZones = new HashMap<>();

    /**
     * Keeps the settings. Each address book group becomes a group of schedule members, its people
     * named by the settings' name format; the resource groups follow.
     */
    public static void setSettings(ScheduleSettingResult result) {
        settings = result;
        scheduleGroupList = new ArrayList<>();
        for (ScheduleSettingResult.ContactGroup contactGroup : result.getContactGroups()) {
            GroupInfo group = GroupMemberMapper.transform(false, result.getNameFormat(), contactGroup.contacts);
            if (group != null) {
                group.setGroupID(contactGroup.groupID);
                group.setName(contactGroup.name);
                scheduleGroupList.add(group);
            }
        }
        scheduleGroupList.addAll(result.getResourceGroups());
    }

    /** Whether the provider's schedules carry time zones, as its schedule list said. */
    public static void setScheduleTimeZone(int providerNo, boolean enabled) {
        scheduleTimeZones.put(providerNo, enabled);
    }

    public static boolean checkScheduleTimeZone(int providerNo) {
        return Boolean.TRUE.equals(scheduleTimeZones.get(providerNo));
    }

    public static List<GroupInfo> getScheduleGroupList() {
        return scheduleGroupList;
    }

    public static List<CalendarRegistrationType> getCalendarRegisterTypeList() {
        return settings == null ? null : new ArrayList<>(settings.getRegistrationTypes().keySet());
    }

    public static String getRegisterTypeLabel(CalendarRegistrationType type) {
        return settings.getRegistrationTypes().get(type);
    }

    public static List<ScheduleEditItem> getScheduleEditItems() {
        return settings == null ? null : settings.getEditItems();
    }

    /** The position of the zone in the time zone list, or -1. */
    public static int getSelectedTimezonePosition(String zoneId) {
        List<ModalSelectionItem> zones = DateUtils.getListModalSelectionTimeZone(null);
        for (int i = 0; i < zones.size(); i++) {
            if (zones.get(i).getValue().equals(zoneId)) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the first zone of that offset ("UTC+09:00") in the time zone list, or -1. */
    public static int getSelectedTimezonePositionByUTC(String utc) {
        List<ModalSelectionItem> zones = DateUtils.getListModalSelectionTimeZone(null);
        for (int i = 0; i < zones.size(); i++) {
            if (TimeZoneUtils.getUTC(TimeZone.getTimeZone(zones.get(i).getValue())).equals(utc)) {
                return i;
            }
        }
        return -1;
    }
}

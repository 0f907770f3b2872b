package jp.selrerex.common.util;

import java.util.ArrayList;
import java.util.TimeZone;

import jp.selrerex.android.ui.view.ModalSelectionItem;

/**
 * Dates and time zones as the server takes them, and the time zones a schedule can be given.
 */
public class DateUtils {

    /** The ID of the device's time zone, e.g. "Asia/Tokyo". */
    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Every zone the device knows, in one fixed order: "(UTC+09:00) Asia/Tokyo" with the zone id as
     * its value; the zone of selectedId is checked.
     */
    public static ArrayList<ModalSelectionItem> getListModalSelectionTimeZone(String selectedId) {
        ArrayList<ModalSelectionItem> items = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            items.add(new ModalSelectionItem("(" + TimeZoneUtils.getUTC(TimeZone.getTimeZone(id)) + ") " + id, id,
                    id.equals(selectedId)));
        }
        return items;
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}

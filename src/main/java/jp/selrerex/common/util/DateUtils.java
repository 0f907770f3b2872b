package jp.selrerex.common.util;

import java.util.ArrayList;
import java.util.TimeZone;

import jp.selrerex.android.ui.view.ModalSelectionItem;

/**
 * The time zones a schedule can be given.
 */
public class DateUtils {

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

package jp.selrerex.common.data.entry;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of a shared address book: its items, its text as the book formats it, and the id the
 * schedule knows the person by.
 */
public class EntryData implements Serializable {

    private String scheduleFederationId;
    private List<EntryItem> items;
    private String formattedValue;

    public String getScheduleFederationId() {
        return scheduleFederationId;
    }

    public List<EntryItem> getItems() {
        return items;
    }

    public String getFormattedValue() {
        return formattedValue;
    }
}

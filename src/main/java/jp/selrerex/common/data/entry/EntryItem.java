package jp.selrerex.common.data.entry;

import java.io.Serializable;

/**
 * One item of an address book entry: the id of its field and its text.
 */
public class EntryItem implements Serializable {

    private String id;
    private String textValue;

    public String getId() {
        return id;
    }

    public String getTextValue() {
        return textValue;
    }
}

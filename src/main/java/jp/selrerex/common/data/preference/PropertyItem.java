package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One property of a service account: a key with a text, or with a list of values of which some
 * are checked (a radio or check setting).
 */
public class PropertyItem implements Serializable {

    private final String mKey;
    private final String mText;
    private final List<PropertyValueItem> mValueList = new ArrayList<PropertyValueItem>();

    public PropertyItem(String key, String text) {
        mKey = key;
        mText = text;
    }

    public String getKey() {
        return mKey;
    }

    public String getText() {
        return mText;
    }

    public List<PropertyValueItem> getValueList() {
        return mValueList;
    }

    public static class PropertyValueItem implements Serializable {

        private final String mValue;
        private final boolean mChecked;

        public PropertyValueItem(String value, boolean checked) {
            mValue = value;
            mChecked = checked;
        }

        public String getValue() {
            return mValue;
        }

        public boolean isChecked() {
            return mChecked;
        }
    }
}

package jp.selrerex.android.ui.view;

import java.io.Serializable;

/**
 * A row of a selection dialog: its label, its value, whether it is checked and whether the user
 * may change that.
 */
public class ModalSelectionItem implements Serializable {

    private final String mName;
    private final String mValue;
    private boolean mChecked;
    private final boolean mEditable;

    public ModalSelectionItem(String name, String value, boolean checked) {
        this(name, value, checked, true);
    }

    public ModalSelectionItem(String name, String value, boolean checked, boolean editable) {
        mName = name;
        mValue = value;
        mChecked = checked;
        mEditable = editable;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isEditable() {
        return mEditable;
    }
}

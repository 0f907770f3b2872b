package jp.selrerex.android.ui.view;

import java.io.Serializable;

/**
 * A row of a selection dialog: its label, the value it stands for, whether it is chosen, and
 * whether the user may change that.
 */
public class ModalSelectionItem implements Serializable {

    private final String name;
    private final String value;
    private boolean checked;
    private final boolean editable;

    public ModalSelectionItem(String name, String value, boolean checked) {
        this(name, value, checked, true);
    }

    public ModalSelectionItem(String name, String value, boolean checked, boolean editable) {
        this.name = name;
        this.value = value;
        this.checked = checked;
        this.editable = editable;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEditable() {
        return editable;
    }
}

package jp.selrerex.android.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of a feature phone, whose centre key the screen handles.
 */
public class GalahoDatePickerDialog extends DatePickerDialog {

    public GalahoDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month,
            int day) {
        super(context, theme, listener, year, month, day);
    }
}

package jp.selrerex.android.renew.presentation.widget;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * A time picker in the theme of the calendar screens.
 */
public class ThemedTimePickerDialog extends TimePickerDialog {

    public ThemedTimePickerDialog(Context context, int theme, OnTimeSetListener listener, int hourOfDay, int minute,
            boolean is24HourView) {
        super(context, theme, listener, hourOfDay, minute, is24HourView);
    }
}

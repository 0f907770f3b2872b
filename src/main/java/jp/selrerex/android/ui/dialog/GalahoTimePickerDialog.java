package jp.selrerex.android.ui.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * The time picker of a feature phone, whose centre key the screen handles: it reports each change
 * of the time to its listener.
 */
public class GalahoTimePickerDialog extends TimePickerDialog {

    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }

    private OnTimeChangedListener timeChangedListener;

    public GalahoTimePickerDialog(Context context, int theme, OnTimeSetListener listener, int hourOfDay,
            int minute, boolean is24HourView) {
        super(context, theme, listener, hourOfDay, minute, is24HourView);
    }

    public void setTimeChangedListener(OnTimeChangedListener listener) {
        timeChangedListener = listener;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        if (timeChangedListener != null) {
            timeChangedListener.onTimeChanged(view, hourOfDay, minute);
        }
    }
}

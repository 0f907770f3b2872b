package jp.selrerex.android.renew.presentation.utils;

import jp.selrerex.android.renew.R;

/**
 * The theme of the calendar screens: its dialogs and its primary colour.
 */
public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getDialogTheme() {
        return R.style.CalendarDialogTheme;
    }

    public int getDialogDatePickerTheme() {
        return R.style.CalendarDialogTheme;
    }

    public int getPrimaryColorRes() {
        return R.color.calendar_primary;
    }
}

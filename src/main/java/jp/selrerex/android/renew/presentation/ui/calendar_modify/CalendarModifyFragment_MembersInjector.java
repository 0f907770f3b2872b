/*
 * Sets the fragment's calendarModifyPresenter field to the given presenter; CalendarActivity's
 * androidInjector builds that presenter and passes it in here.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;

/**
 * Sets the members of CalendarModifyFragment that are injected.
 */
public final class CalendarModifyFragment_MembersInjector {

    public static void injectCalendarModifyPresenter(CalendarModifyFragment instance,
            CalendarModifyPresenter calendarModifyPresenter) {
        instance.calendarModifyPresenter = calendarModifyPresenter;
    }
}

package jp.selrerex.android.renew.presentation.utils.event;

/**
 * Schedules were added or changed: the lists must be read again.
 */
public class ScheduleRefreshEvent {
}

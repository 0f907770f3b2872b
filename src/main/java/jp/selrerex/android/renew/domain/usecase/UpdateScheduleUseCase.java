/*
 * Builds an UpdateScheduleRequest, addressed by the schedule's ID, from the schedule's current
 * fields. It sends the request through ScheduleXmlSupport when the returned Observable is
 * subscribed.
 */
package jp.selrerex.android.renew.domain.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.schedule.ScheduleXmlSupport;
import jp.selrerex.common.data.schedule.UpdateScheduleListResponse;
import jp.selrerex.common.data.schedule.UpdateScheduleRequest;

/**
 * Sends the changed fields of a schedule.
 */
public class UpdateScheduleUseCase {

    private final ScheduleXmlSupport scheduleApi;

    @Inject
    public UpdateScheduleUseCase(ScheduleXmlSupport scheduleApi) {
        this.scheduleApi = scheduleApi;
    }

    public Observable<UpdateScheduleListResponse> updateEvent(String sessionId, int providerNo, Schedule schedule) {
        final UpdateScheduleRequest request = new UpdateScheduleRequest(sessionId, providerNo,
                schedule.getScheduleID(), schedule.getBegin(), schedule.getEnd(), schedule.getmBeginTimezoneId(),
                schedule.getmEndTimezoneId(), schedule.getSubject(), schedule.getPlace(), schedule.getMemo());
        request.setClassify(schedule.getClassify());
        request.setEditItemName(schedule.getEditItemName());
        // Only the schedule's single user ID is set; no participant, resource or room lists go
        // into this request.
        request.setUserId(schedule.getUserID());
        // Deferred until subscription, as with registration; a failure arrives as onError.
        return Observable.fromCallable(() -> scheduleApi.updateSchedule(request));
    }
}

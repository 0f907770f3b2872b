/*
 * Turns a Schedule, a target folder and a registration type into a ScheduleRegisterRequest, and
 * sends it through ScheduleXmlSupport. The participants are split into user, resource and room ID
 * lists by their attendee type. The request is built when addEvent is called, but it is sent only
 * when the returned Observable is subscribed.
 */
package jp.selrerex.android.renew.domain.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.common.data.calendar.AttendeeType;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.schedule.AddEventResponse;
import jp.selrerex.common.data.schedule.ScheduleRegisterRequest;
import jp.selrerex.common.data.schedule.ScheduleXmlSupport;

/**
 * Registers a new schedule with its members, resources and rooms.
 */
public class AddScheduleUseCase {

    private final ScheduleXmlSupport scheduleApi;

    @Inject
    public AddScheduleUseCase(ScheduleXmlSupport scheduleApi) {
        this.scheduleApi = scheduleApi;
    }

    public Observable<AddEventResponse> addEvent(String sessionId, int providerNo, String folderId,
            CalendarRegistrationType registrationType, Schedule schedule) {
        // Times, time zones, subject, place and memo go through the constructor; the rest is set
        // afterwards.
        final ScheduleRegisterRequest request = new ScheduleRegisterRequest(sessionId, providerNo,
                schedule.getBegin(), schedule.getEnd(), schedule.getmBeginTimezoneId(),
                schedule.getmEndTimezoneId(), schedule.getSubject(), schedule.getPlace(), schedule.getMemo());
        request.setFolderId(folderId);
        request.setCalendarRegistrationType(registrationType);
        request.setClassify(schedule.getClassify());
        request.setEditItemName(schedule.getEditItemName());
        request.setUserIds(idsOf(schedule, AttendeeType.PERSON));
        request.setResourceIds(idsOf(schedule, AttendeeType.RESOURCE));
        request.setRoomIds(idsOf(schedule, AttendeeType.ROOM));
        // fromCallable holds back the blocking call until subscription, and an exception from
        // registerSchedule reaches the subscriber as onError.
        return Observable.fromCallable(() -> scheduleApi.registerSchedule(request));
    }

    /**
     * Collects the user IDs of the participants whose attendee type string equals type.toString(),
     * in list order. A schedule with no participant list gives an empty list, so the request never
     * gets null. For example, if toString gives the constant name, participants typed PERSON,
     * ROOM, PERSON give two IDs for PERSON and one for ROOM.
     */
    private static List<String> idsOf(Schedule schedule, AttendeeType type) {
        List<String> ids = new ArrayList<>();
        if (schedule.getParticipantList() != null) {
            for (Participant participant : schedule.getParticipantList()) {
                // With the type string on the left, a participant whose attendee type is null is
                // skipped instead of throwing.
                if (type.toString().equals(participant.getAttendeeType())) {
                    ids.add(participant.getUserID());
                }
            }
        }
        return ids;
    }
}

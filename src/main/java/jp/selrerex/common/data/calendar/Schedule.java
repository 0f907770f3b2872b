/*
 * Carries one schedule between the schedule API and the add/edit screen as a plain bean of getters
 * and setters with no checks. Calendars and lists are stored as the given references, not copied,
 * so changing a Calendar after setBegin or setEnd also changes this schedule. The participant list
 * feeds GroupUtils.getPersonMemberList, which keeps only the PERSON entries as editable members.
 * The edit items, together with classify and editItemName, describe the form values that the
 * screen sends.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * One schedule: what the schedule API returns for it, and what the add/edit screen sends.
 */
public class Schedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String scheduleID;
    private boolean uneditable;
    private boolean visible;
    /**
     * Begin and end are set independently; nothing here keeps end after begin.
     */
    private Calendar begin;
    private Calendar end;
    private String subject;
    private String place;
    private String memo;
    /** The begin and end time zones: the zone ids and their display names. */
    private String mBeginTimezoneId;
    private String mEndTimezoneId;
    private String mBeginTimezone;
    private String mEndTimezone;
    /**
     * Null until set. Organizer exposes only getUserID, so the organizer's user id is the only
     * part that can be read back through this field.
     */
    private Organizer organizer;
    /**
     * The server-defined form items of this schedule; each carries its own options, and
     * editItemName refers to one of them by name.
     */
    private List<ScheduleEditItem> mScheduleEditItemList;
    /**
     * May mix people, resources and rooms, told apart by each entry's attendeeType string. Null is
     * allowed, and it makes getPersonMemberList return null.
     */
    private List<Participant> participantList;
    /**
     * The answers a member may give to the invitation, each with the value to send and its label.
     */
    private List<AnswerState> answerStateList;
    /** The user whose calendar holds the schedule. */
    private String userID;
    /** The value chosen for the edit item named editItemName. */
    private String classify;
    private String editItemName;

    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public boolean isUneditable() {
        return uneditable;
    }

    public void setUneditable(boolean uneditable) {
        this.uneditable = uneditable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Calendar getBegin() {
        return begin;
    }

    public void setBegin(Calendar begin) {
        this.begin = begin;
    }

    public Calendar getEnd() {
        return end;
    }

    public void setEnd(Calendar end) {
        this.end = end;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The accessor names keep the field's m prefix, so callers use getmBeginTimezoneId,
     * setmEndTimezone and so on.
     */
    public String getmBeginTimezoneId() {
        return mBeginTimezoneId;
    }

    public void setmBeginTimezoneId(String beginTimezoneId) {
        this.mBeginTimezoneId = beginTimezoneId;
    }

    public String getmEndTimezoneId() {
        return mEndTimezoneId;
    }

    public void setmEndTimezoneId(String endTimezoneId) {
        this.mEndTimezoneId = endTimezoneId;
    }

    public void setmBeginTimezone(String beginTimezone) {
        this.mBeginTimezone = beginTimezone;
    }

    public void setmEndTimezone(String endTimezone) {
        this.mEndTimezone = endTimezone;
    }

    public Organizer getOrganizer() {
        return organizer;
    }

    public void setOrganizer(Organizer organizer) {
        this.organizer = organizer;
    }

    public List<ScheduleEditItem> getmScheduleEditItemList() {
        return mScheduleEditItemList;
    }

    public void setmScheduleEditItemList(List<ScheduleEditItem> scheduleEditItemList) {
        this.mScheduleEditItemList = scheduleEditItemList;
    }

    public List<Participant> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    public List<AnswerState> getAnswerStateList() {
        return answerStateList;
    }

    public void setAnswerStateList(List<AnswerState> answerStateList) {
        this.answerStateList = answerStateList;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getEditItemName() {
        return editItemName;
    }

    public void setEditItemName(String editItemName) {
        this.editItemName = editItemName;
    }
}

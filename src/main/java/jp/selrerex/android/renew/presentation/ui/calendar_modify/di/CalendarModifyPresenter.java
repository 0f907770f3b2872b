/*
 * Holds the form state for creating or editing one calendar schedule, and submits it through an
 * add or an update use case. The constructor builds the selection lists once from
 * ScheduleDataStore. The pick methods hand those lists and the current index to the view, and the
 * view reports the user's choices back through the setters. initData fixes the mode, and
 * modifyEvent copies the state into a Schedule, checks the times and sends the request. Title,
 * place and memo must be set to non-null strings before modifyEvent, because they are trimmed
 * without a null check.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.android.renew.domain.usecase.AddScheduleUseCase;
import jp.selrerex.android.renew.domain.usecase.UpdateScheduleUseCase;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyContract.CalendarModifyPresenterContract;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyContract.CalendarModifyViewContract;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataStore;
import jp.selrerex.android.ui.view.ModalSelectionItem;
import jp.selrerex.common.data.calendar.AttendeeType;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.GroupUtils;
import jp.selrerex.common.data.calendar.Participant;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleEditOption;
import jp.selrerex.common.data.schedule.AddEventResponse;
import jp.selrerex.common.data.schedule.UpdateScheduleListResponse;
import jp.selrerex.common.util.DateUtils;

public class CalendarModifyPresenter extends BaseApiPresenter<CalendarModifyViewContract> implements
        CalendarModifyPresenterContract {
    private AddScheduleUseCase addScheduleUseCase;
    private UpdateScheduleUseCase updateScheduleUseCase;

    private ArrayList<ModalSelectionItem> registerTypeModalList;
    private ArrayList<ModalSelectionItem> userGroupList;
    private ArrayList<ModalSelectionItem> resourceGroupList;
    private ArrayList<ModalSelectionItem> timezoneList;
    private ArrayList<ModalSelectionItem> classifyOptionList;
    /**
     * These hold the raw ids of the chosen resources and users, filled through the add and clear
     * methods below. Only prepareParticipantListIfNeed reads them, and only in add mode.
     */
    private List<String> currentResourceGroupIds;
    private List<String> currentUserGroupIds;

    private CalendarRegistrationType currentRegisterType;
    /**
     * A timezone index of -1 means no zone has been picked. Both modifyEvent and
     * prepareToUpdateEvent skip timezone handling while the index is negative.
     */
    private int providerNo, currentStartTimezone = -1, currentEndTimezone = -1;
    private Calendar currentStartTime;
    /**
     * In edit mode this is the schedule given to initData, and it is changed in place. In add mode
     * prepareToUpdateEvent replaces it with a new Schedule on every submit.
     */
    private Schedule schedulesData;
    private Calendar currentEndTime;
    private String currentTitle;
    private String currentPlace;
    private String currentMemo;
    private String currentClassify;
    private int currentClassifyOptionPosition;
    private String currentEditItemName;

    private int currentResourceGroup;

    private int currentRegisterTypeIndex;
    /**
     * These are indices into the resource group list from GroupUtils. They are used to find which
     * selected group contains each chosen resource id.
     */
    private List<Integer> currentResourceGroupList;
    private int currentUserGroup;
    private String folderId;
    private boolean isAllDay;
    private boolean isAddNew;
    private boolean isChangeData;

    /**
     * Every selection list is built here once, at injection, from ScheduleDataStore's state at
     * that moment. Each list ends up non-null but empty when the store has no data, so later index
     * lookups into it can throw.
     */
    @Inject
    public CalendarModifyPresenter(AddScheduleUseCase addScheduleUseCase,
            UpdateScheduleUseCase updateScheduleUseCase) {
        this.addScheduleUseCase = addScheduleUseCase;
        this.updateScheduleUseCase = updateScheduleUseCase;
        currentResourceGroupIds = new ArrayList<>();
        currentUserGroupIds = new ArrayList<>();
        prepareRegisterTypeData();
        prepareGroupData();
        prepareResourceGroupData();
        prepareClassifyOptionData();
        timezoneList = DateUtils.getListModalSelectionTimeZone(null);
    }

    @Override
    public void pickRegisterType() {
        if (isViewAttached()) {
            getView().showPickRegisterType(registerTypeModalList, currentRegisterTypeIndex);
        }
    }

    @Override
    public void pickUserGroup() {
        if (isViewAttached()) {
            getView().showPickUserGroup(userGroupList, currentUserGroup, currentRegisterType);
        }
    }

    @Override
    public void pickResourceGroup() {
        if (isViewAttached()) {
            getView().showPickResourceGroup(resourceGroupList, currentResourceGroup,
                    currentRegisterType);
        }
    }


    @Override
    public void pickStartTimezone() {
        if (isViewAttached()) {
            getView().showPickStartTimezone(timezoneList, currentStartTimezone);
        }
    }

    @Override
    public void pickEndTimezone() {
        if (isViewAttached()) {
            getView().showPickEndTimezone(timezoneList, currentEndTimezone);
        }
    }

    @Override
    public void pickClassifyOption() {
        if (isViewAttached()) {
            getView().showPickClassifyOption(classifyOptionList, currentClassifyOptionPosition);
        }
    }

    /**
     * Passes key and flag to the view unchanged; the flag arrives there as isDate.
     */
    @Override
    public void pickDateTime(int key, boolean isAllDay) {
        if (isViewAttached()) {
            getView().showPickDateTime(key, isAllDay);
        }
    }

    /**
     * prepareToUpdateEvent runs first, so the times, text fields and participants are on
     * schedulesData before validation starts.
     */
    @Override
    public void modifyEvent(String eventId, String userId) {
        prepareToUpdateEvent();
        if (currentStartTime == null || currentEndTime == null) {
            if (isViewAttached()) {
                getView().showValidateError(
                        ResourceHelper.getString(R.string.Alert_InputErrorTitle),
                        ResourceHelper.getString(R.string.Alert_InvalidDateFormat));
            }
            return;
        }
        // check if time is corrected
        if (ScheduleDataStore.checkScheduleTimeZone(providerNo)) {
            // These defaults are the same objects prepareToUpdateEvent just set, so a side with no
            // zone picked compares its current Calendar as it is.
            Calendar startTime = schedulesData.getBegin();
            Calendar endTime = schedulesData.getEnd();
            //set timezone for start and end time
            if (currentStartTimezone >= 0) {
                TimeZone startTimeZone =
                        DateUtils.getTimeZone(timezoneList.get(currentStartTimezone).getValue());
                startTime = Calendar.getInstance(startTimeZone);
                // clear() wipes the current time that getInstance filled in, including
                // milliseconds. Without it, the rebuilt time would keep the present milliseconds.
                startTime.clear();
                startTime.set(currentStartTime.get(Calendar.YEAR),
                        currentStartTime.get(Calendar.MONTH),
                        currentStartTime.get(Calendar.DAY_OF_MONTH),
                        currentStartTime.get(Calendar.HOUR_OF_DAY),
                        currentStartTime.get(Calendar.MINUTE), currentStartTime.get(Calendar.SECOND));
            }
            if (currentEndTimezone >= 0) {
                TimeZone endTimeZone =
                        DateUtils.getTimeZone(timezoneList.get(currentEndTimezone).getValue());
                endTime = Calendar.getInstance(endTimeZone);
                endTime.clear();
                endTime.set(currentEndTime.get(Calendar.YEAR),
                        currentEndTime.get(Calendar.MONTH),
                        currentEndTime.get(Calendar.DAY_OF_MONTH),
                        currentEndTime.get(Calendar.HOUR_OF_DAY),
                        currentEndTime.get(Calendar.MINUTE), currentEndTime.get(Calendar.SECOND));
            }
            // All-day events skip this check; they are checked below after their times are spread
            // over whole days.
            if (!isAllDay && !endTime.after(startTime)) {
                checkInvalidateDateTime();
                return;
            }
        } else {
            if (!isAllDay && !currentEndTime.after(currentStartTime)) {
                checkInvalidateDateTime();
                return;
            }
        }

        //reassign currentEndTime and currentStartTime if is all day
        if (isAllDay) {
            // An all-day event runs from 00:00 on the start date to 23:59:59 on the end date. A
            // single day with start and end both at 14:00 becomes 00:00 to 23:59:59 and passes. An
            // end date before the start date still fails.
            currentStartTime.set(Calendar.HOUR_OF_DAY, 0);
            currentStartTime.set(Calendar.MINUTE, 0);
            currentEndTime.set(Calendar.HOUR_OF_DAY, 23);
            currentEndTime.set(Calendar.MINUTE, 59);
            currentEndTime.set(Calendar.SECOND, 59);
            // The normalized times are set on the schedule again so that they are what gets sent.
            schedulesData.setBegin(currentStartTime);
            schedulesData.setEnd(currentEndTime);
            if (!currentEndTime.after(currentStartTime)) {
                checkInvalidateDateTime();
                return;
            }
        }

        // Raw types are used because the two branches produce different response types.
        Observable requestOb;
        FetchCallback callback;
        if (isAddNew) {
            requestOb = addScheduleUseCase.addEvent(eventId, providerNo, folderId,
                    currentRegisterType, schedulesData);
            // A response that arrives but fails isSuccess goes to handleError, just like a thrown
            // error. hideLoading is called here only on the success path.
            callback = new FetchCallback<AddEventResponse>() {
                @Override
                public void onRequestStart() {
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(AddEventResponse response) {
                    if (isSuccess(response)) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        if (isViewAttached()) {
                            getView().onAddEventSuccess(response);
                        }
                    } else {
                        handleError(response);
                    }
                }
            };

        } else {
            // In edit mode the caller's userId is placed on the schedule. In add mode the owner id
            // was already set by prepareParticipantListIfNeed.
            schedulesData.setUserID(userId);
            requestOb = updateScheduleUseCase.updateEvent(eventId, providerNo, schedulesData);
            callback = new FetchCallback<UpdateScheduleListResponse>() {
                @Override
                public void onRequestStart() {
                    if (isViewAttached()) {
                        getView().showLoading();
                    }
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(UpdateScheduleListResponse response) {
                    if (isSuccess(response)) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                        if (isViewAttached()) {
                            getView().onUpdateEventSuccess(response);
                        }
                    } else {
                        handleError(response);
                    }
                }
            };
        }
        // The chosen request and its matching callback are handed together to the base presenter's
        // fetch.
        fetch(requestOb, callback);
    }

    /**
     * Shows the error for an end time that is not after the start time. All three failed time
     * comparisons in modifyEvent use it.
     */
    private void checkInvalidateDateTime() {
        if (isViewAttached()) {
            getView().showValidateError(ResourceHelper.getString(R.string.Alert_InputErrorTitle),
                    ResourceHelper.getString(R.string.error_enddate_startdate));
        }
    }

    /**
     * The local variable hides the field of the same name. The field holds the modal items, and
     * the local holds the GroupInfo source.
     */
    private void prepareGroupData() {
        userGroupList = new ArrayList<>();
        List<GroupInfo> userGroupList;
        if (ScheduleDataStore.getScheduleGroupList() == null) {
            return;
        }
        userGroupList = GroupUtils.getUserGroupList(ScheduleDataStore.getScheduleGroupList());
        if (userGroupList == null) {
            return;
        }

        createListModalSelectionItem(this.userGroupList, userGroupList);
    }

    public void clearSelectedUserGroupIds() {
        currentUserGroupIds.clear();
    }

    /**
     * Ids are not checked for duplicates, so adding the same id twice gives two participants.
     */
    public void addSelectedResourceGroupIds(String resourceId) {
        currentResourceGroupIds.add(resourceId);
    }

    public void addSelectedUserGroupIds(String userId) {
        currentUserGroupIds.add(userId);
    }

    public void clearSelectedResourceGroupIds() {
        currentResourceGroupIds.clear();
    }

    /**
     * Each group becomes an unselected item with the group name as its label and the group id as
     * its value. Items are appended, the list is not cleared, and groupList must not be null.
     */
    public void createListModalSelectionItem(List<ModalSelectionItem> modalList,
            List<GroupInfo> groupList) {
        for (GroupInfo item : groupList) {
            String groupId = item.getGroupID();
            String groupName = item.getName();
            ModalSelectionItem parentModalItem = new ModalSelectionItem(groupName, groupId, false);
            modalList.add(parentModalItem);
        }
    }

    /**
     * Builds the participant list for a new schedule, and leaves schedulesData untouched when the
     * store has no group list. If currentResourceGroupIds is not empty, currentResourceGroupList
     * must be set.
     */
    private void prepareParticipantListIfNeed() {

        if (ScheduleDataStore.getScheduleGroupList() == null) {
            return;
        }
        //prepare data to update
        List<Participant> participantList = new ArrayList<>();

        List<String> resourceIdList = new ArrayList<>();
        List<String> roomIdList = new ArrayList<>();

        //resource and room
        for (String resourceId : currentResourceGroupIds) {
            // The selected groups are searched in order, and the first group that contains the id
            // decides between resource and room. A member that is neither lets the search go on,
            // and an id found in no group is dropped.
            for (int groupIndex : currentResourceGroupList) {
                List<GroupInfo> groupList =
                        GroupUtils.getResourceGroupList(ScheduleDataStore.getScheduleGroupList());
                // The indices must be positions in the same GroupUtils resource group list that
                // prepareResourceGroupData turned into resourceGroupList.
                GroupInfo groupInfo = groupList.get(groupIndex);
                GroupMember resourceInfo =
                        GroupUtils.getGroupMember(groupList, groupInfo.getGroupID(), resourceId);
                if (resourceInfo != null) {

                    if (resourceInfo.isResource()) {
                        resourceIdList.add(resourceId);
                        break;
                    }
                    if (resourceInfo.isRoom()) {
                        roomIdList.add(resourceId);
                        break;
                    }
                }
            }
        }
        //process user
        for (String userId : currentUserGroupIds) {
            Participant participant = new Participant();
            participant.setUserID(userId);
            participant.setAttendeeType(AttendeeType.PERSON.toString());
            participantList.add(participant);
        }
        //process resource
        for (String resourceId : resourceIdList) {
            Participant participant = new Participant();
            participant.setUserID(resourceId);
            participant.setAttendeeType(AttendeeType.RESOURCE.toString());
            participantList.add(participant);
        }

        //process room
        for (String roomId : roomIdList) {
            Participant participant = new Participant();
            participant.setUserID(roomId);
            participant.setAttendeeType(AttendeeType.ROOM.toString());
            participantList.add(participant);
        }
        // In add mode the schedule's user id is the owner taken from the group list.
        schedulesData.setUserID(GroupUtils.getOwnerUserId(ScheduleDataStore.getScheduleGroupList()));
        schedulesData.setParticipantList(participantList);
    }

    /**
     * Builds the register type selection list.
     */
    private void prepareRegisterTypeData() {
        registerTypeModalList = new ArrayList<>();

        List<CalendarRegistrationType> calendarTypeList =
                ScheduleDataStore.getCalendarRegisterTypeList();
        if (calendarTypeList == null) {
            return;
        }
        // Labels come from ScheduleDataStore. Each value is the type's toString, which
        // setCurrentRegisterTypeIndex turns back into a type through getRegistrationType.
        for (int i = 0; i < calendarTypeList.size(); i++) {
            CalendarRegistrationType currentType = calendarTypeList.get(i);
            String name = ScheduleDataStore.getRegisterTypeLabel(currentType);
            String value = currentType.toString();
            ModalSelectionItem parentModalItem = new ModalSelectionItem(name, value, false);
            registerTypeModalList.add(parentModalItem);
        }
    }

    /**
     * Builds the resource group selection list.
     */
    private void prepareResourceGroupData() {
        // Uses the same GroupUtils source as prepareParticipantListIfNeed, so the item positions
        // here match the indices it looks up.
        resourceGroupList = new ArrayList<>();
        List<GroupInfo> resourceGroupInfoList;

        if (ScheduleDataStore.getScheduleGroupList() == null) {
            return;
        }
        resourceGroupInfoList =
                GroupUtils.getResourceGroupList(ScheduleDataStore.getScheduleGroupList());
        if (resourceGroupInfoList == null) {
            return;
        }

        createListModalSelectionItem(resourceGroupList, resourceGroupInfoList);
    }

    /**
     * Builds the classify option selection list from the schedule edit items.
     */
    private void prepareClassifyOptionData() {
        classifyOptionList = new ArrayList<>();
        List<ScheduleEditItem> scheduleEditItemList =
                ScheduleDataStore.getScheduleEditItems();
        if (scheduleEditItemList == null || scheduleEditItemList.isEmpty()) {
            return;
        }
        // The options of every edit item are flattened into one list, so
        // currentClassifyOptionPosition counts across all of them. With items holding 2 and 3
        // options, positions run from 0 to 4, and position 2 is the first option of the second
        // item.
        for (int i = 0, count = scheduleEditItemList.size(); i < count; ++i) {
            List<ScheduleEditOption> scheduleEditItems =
                    scheduleEditItemList.get(i).getOptionScheduleEditItems();

            for (ScheduleEditOption item : scheduleEditItems) {
                String title = item.getTextNode();
                String value = item.getValue();
                ModalSelectionItem modalItem = new ModalSelectionItem(title, value, false);
                classifyOptionList.add(modalItem);
            }
        }
    }

    @Override
    public void initData(Schedule scheduleData) {
        this.schedulesData = scheduleData;
        // A null schedule means add mode. The view still gets fillData, with null in that case.
        isAddNew = scheduleData == null;
        if (isViewAttached()) {
            getView().fillData(scheduleData);
        }
    }

    /**
     * Copies the form state onto the schedule before each submit. In add mode it first creates a
     * new Schedule and its participants. In edit mode it overwrites fields on the schedule from
     * initData.
     */
    private void prepareToUpdateEvent() {
        if (isAddNew) {
            schedulesData = new Schedule();
            prepareParticipantListIfNeed();
        }
        schedulesData.setBegin(currentStartTime);
        schedulesData.setEnd(currentEndTime);

        // The display name and the id of the chosen zone are both taken from the same timezoneList
        // entry. A side with no zone picked leaves whatever the schedule already holds.
        if (ScheduleDataStore.checkScheduleTimeZone(providerNo)) {
            if (currentStartTimezone >= 0) {
                schedulesData.setmBeginTimezone(timezoneList.get(currentStartTimezone).getName());
                schedulesData.setmBeginTimezoneId(timezoneList.get(currentStartTimezone).getValue());
            }
            if (currentEndTimezone >= 0) {
                schedulesData.setmEndTimezone(timezoneList.get(currentEndTimezone).getName());
                schedulesData.setmEndTimezoneId(timezoneList.get(currentEndTimezone).getValue());
            }
        }
        schedulesData.setMemo(currentMemo.trim());
        schedulesData.setSubject(currentTitle.trim());
        schedulesData.setPlace(currentPlace.trim());
        // A null classify or edit item name is sent as an empty string. Memo, title and place have
        // no such fallback.
        schedulesData.setClassify(currentClassify != null ? currentClassify.trim() : "");
        schedulesData.setEditItemName(currentEditItemName != null ? currentEditItemName.trim() : "");
    }

    public void setCurrentEndTime(Calendar currentEndTime) {
        this.currentEndTime = currentEndTime;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setCurrentStartTime(Calendar currentStartTime) {
        this.currentStartTime = currentStartTime;
    }

    public void setCurrentPlace(String currentPlace) {
        this.currentPlace = currentPlace;
    }

    public void setCurrentMemo(String currentMemo) {
        this.currentMemo = currentMemo;
    }

    public void setCurrentClassify(String currentClassify) {
        this.currentClassify = currentClassify;
    }

    public void setCurrentClassifyOptionPosition(int currentClassifyOptionIndex) {
        this.currentClassifyOptionPosition = currentClassifyOptionIndex;
    }

    public void setCurrentEditItemName(String currentEditItemName) {
        this.currentEditItemName = currentEditItemName;
    }

    public void setCurrentResourceGroup(int currentResourceGroup) {
        this.currentResourceGroup = currentResourceGroup;
    }

    public void setCurrentRegisterType(CalendarRegistrationType currentRegisterType) {
        this.currentRegisterType = currentRegisterType;
    }

    public void setCurrentUserGroup(int currentUserGroup) {
        this.currentUserGroup = currentUserGroup;
    }

    /**
     * The type is recomputed on every call, but the view is reset only when the index differs. The
     * stored index starts at 0, so picking index 0 first does not reset anything. When a reset
     * happens it calls getView() directly, so a view must be attached then.
     */
    public void setCurrentRegisterTypeIndex(int currentRegisterTypeIndex) {
        // reset data of group, resource group when changes type
        currentRegisterType = CalendarRegistrationType
                .getRegistrationType(registerTypeModalList.get(currentRegisterTypeIndex).getValue());
        if (this.currentRegisterTypeIndex != currentRegisterTypeIndex) {
            getView().resetGroupAndUserTags(currentRegisterType);
        }
        this.currentRegisterTypeIndex = currentRegisterTypeIndex;
    }

    public void setCurrentResourceGroupList(List<Integer> currentResourceGroupList) {
        this.currentResourceGroupList = currentResourceGroupList;
    }

    /**
     * Returns the value, which is the group id, of the selected item. If the list is empty because
     * there was no group data at construction, the get throws.
     */
    public String getCurrentUserGroupId() {
        String userId = userGroupList.get(currentUserGroup).getValue();
        return userId;
    }

    /**
     * Returns the group id of the selected resource group. It throws under the same empty-list
     * condition as getCurrentUserGroupId.
     */
    public String getCurrentResourceGroupId() {
        String resourceId = resourceGroupList.get(currentResourceGroup).getValue();
        return resourceId;
    }

    public void setCurrentStartTimezone(int currentStartTimezone) {
        this.currentStartTimezone = currentStartTimezone;
    }

    public void setCurrentEndTimezone(int currentEndTimezone) {
        this.currentEndTimezone = currentEndTimezone;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * This flag controls whole-day normalization in modifyEvent, and whether the time check is
     * skipped before it.
     */
    public void setAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public CalendarRegistrationType getCurrentRegisterType() {
        return currentRegisterType;
    }

    public int getCurrentClassifyOptionPosition() {
        return currentClassifyOptionPosition;
    }

    /**
     * The list getters return the presenter's own lists, so changes a caller makes to them change
     * the presenter's state too.
     */
    public ArrayList<ModalSelectionItem> getRegisterTypeModalList() {
        return registerTypeModalList;
    }

    public ArrayList<ModalSelectionItem> getUserGroupList() {
        return userGroupList;
    }

    public ArrayList<ModalSelectionItem> getResourceGroupList() {
        return resourceGroupList;
    }
}

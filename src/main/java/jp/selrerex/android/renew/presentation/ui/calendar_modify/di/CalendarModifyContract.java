/*
 * Declares the calls between the calendar event edit screen and its presenter. The presenter side
 * has pick requests plus initData and modifyEvent. Each pick request is answered by a view show
 * method that gets a selection list and the index currently chosen. A submission ends in
 * showValidateError, onAddEventSuccess or onUpdateEventSuccess.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.base.mvp.BasePresenterContract;
import jp.selrerex.android.renew.core.base.mvp.BaseViewContract;
import jp.selrerex.android.ui.view.ModalSelectionItem;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.schedule.AddEventResponse;
import jp.selrerex.common.data.schedule.UpdateScheduleListResponse;

public interface CalendarModifyContract {

    interface CalendarModifyViewContract extends BaseViewContract.BaseView {

        /**
         * currentPosition is the index into items that the presenter currently holds as chosen.
         */
        void showPickRegisterType(ArrayList<ModalSelectionItem> items, int currentPosition);

        void showPickUserGroup(ArrayList<ModalSelectionItem> items, int currentPosition,
                CalendarRegistrationType currentRegisterType);

        void showPickResourceGroup(ArrayList<ModalSelectionItem> resourceGroupList,
                int currentResourceGroup, CalendarRegistrationType currentRegisterType);


        void showPickStartTimezone(ArrayList<ModalSelectionItem> items, int currentPosition);

        void showPickEndTimezone(ArrayList<ModalSelectionItem> items, int currentPosition);

        void showPickClassifyOption(ArrayList<ModalSelectionItem> items, int currentPosition);

        /**
         * itemId is the key given to pickDateTime, passed through unchanged.
         */
        void showPickDateTime(int itemId, boolean isDate);

        /**
         * Called by the presenter only when the chosen register type index actually changes.
         */
        void resetGroupAndUserTags(CalendarRegistrationType currentRegisterType);

        void showValidateError(String title, String message);

        void fillData(Schedule data);

        void onAddEventSuccess(AddEventResponse response);

        void onUpdateEventSuccess(UpdateScheduleListResponse response);
    }

    interface CalendarModifyPresenterContract
            extends BasePresenterContract.MvpPresenter<CalendarModifyViewContract> {
        void pickRegisterType();

        void pickUserGroup();

        void pickResourceGroup();

        void pickStartTimezone();

        void pickEndTimezone();

        void pickClassifyOption();

        void pickDateTime(int itemId, boolean isDate);

        /**
         * Validates the entered times, then adds or updates depending on the mode that initData
         * set, so initData has to be called first.
         */
        void modifyEvent(String eventId, String userId);

        /**
         * In the presenter shown, null switches to add mode and any other schedule is edited and
         * sent as an update.
         */
        void initData(Schedule data);
    }
}

/*
 * Shows a form for adding a calendar schedule or editing the one passed in, and hands the entered
 * values to CalendarModifyPresenter for saving. The newInstance factories pack folder, provider,
 * schedule, times and a group or user into arguments, which handleArguments unpacks. onViewReady
 * then wires the presenter, tags and all-day switch, and fillData builds the timezone, register
 * type, groups, classify rows and date and time fields. Clicks go to the presenter's pick methods,
 * and the show* view methods open dialogs that write each choice both to the views and to the
 * presenter. On save, the text, classify choice and tag ids are copied into the presenter before
 * modifyEvent runs. A success callback then clears the calendar cache, pops the screen and posts
 * refresh events.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.adapter.CheckedItemAdapter;
import jp.selrerex.android.renew.core.base.util.DialogHelper;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtils;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.core.data.cache.CalendarCache;
import jp.selrerex.android.renew.core.widget.tagview.TagData;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyContract;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.di.CalendarModifyPresenter;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.ScheduleDataStore;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleRefreshEvent;
import jp.selrerex.android.renew.presentation.utils.event.ScheduleUpdateEvent;
import jp.selrerex.android.renew.presentation.adapter.ModalListAdapter;
import jp.selrerex.android.renew.presentation.widget.ThemedTimePickerDialog;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.util.PickerUtils;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewUtils;
import jp.selrerex.android.ui.dialog.GalahoDatePickerDialog;
import jp.selrerex.android.ui.dialog.GalahoTimePickerDialog;
import jp.selrerex.android.ui.util.TextSizeHelper;
import jp.selrerex.android.ui.view.ModalSelectionItem;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.schedule.AddEventResponse;
import jp.selrerex.common.data.schedule.UpdateScheduleListResponse;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.GroupUtils;
import jp.selrerex.common.data.calendar.Schedule;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleEditOption;
import jp.selrerex.common.util.TimeZoneUtils;

import org.joda.time.DateTime;

/**
 * Implements both the presenter's view contract and the activity listener, and is registered as
 * that listener only between onResume and onPause.
 */
public class CalendarModifyFragment extends BaseCalendarFragment<CalendarModifyContract.CalendarModifyViewContract, CalendarModifyContract.CalendarModifyPresenterContract> implements CalendarModifyContract.CalendarModifyViewContract, CalendarActivity.OnActivityListener {

    /**
     * Values of ScheduleEditItem.getType() that the classify code switches on. Only the radio type
     * fills any view or presenter state; the text and checkbox cases do nothing.
     */
    private static final String EVENT_CLASSIFY_TYPE_RADIO = "radio";
    private static final String EVENT_CLASSIFY_TYPE_CHECKBOX = "checkbox";
    private static final String EVENT_CLASSIFY_TYPE_TEXT = "text";

    /**
     * Argument keys written by the newInstance overloads and read back in handleArguments. A key
     * that an overload did not write reads back as null, or as 0 for the provider number.
     */
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_SCHEDULE_DATA = "BUNDLE_KEY_SCHEDULE_DATA";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_INPUT_TIME = "BUNDLE_KEY_INPUT_TIME";
    private static final String BUNDLE_KEY_START_TIME = "BUNDLE_KEY_START_TIME";
    private static final String BUNDLE_KEY_END_TIME = "BUNDLE_KEY_END_TIME";
    private static final String BUNDLE_KEY_GROUP_ID = "BUNDLE_KEY_GROUP_ID";
    private static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";

    /**
     * Injected presenter, also returned by initPresenter. It holds the form state that save sends:
     * times, timezones, groups, register type and classify option.
     */
    @Inject
    CalendarModifyPresenter calendarModifyPresenter;

    @BindView(R.id.grid_layout)
    GridLayout gridLayout;

    @BindView(R.id.et_title)
    SecureEditText etTitle;

    @BindView(R.id.et_location)
    SecureEditText etLocation;

    @BindView(R.id.et_description)
    SecureEditText etDescription;

    @BindView(R.id.iv_resources)
    ImageView ivResources;

    @BindView(R.id.iv_timezone)
    View ivTimezone;

    @BindView(R.id.layout_resources)
    View layoutResources;

    @BindView(R.id.layout_timezone)
    View layoutTimezone;

    @BindView(R.id.tv_register_type)
    TextView tvRegisterType;

    @BindView(R.id.tv_register_type_label)
    TextView tvRegisterTypeLabel;

    @BindView(R.id.tv_resource_group)
    TextView tvResourceGroup;

    @BindView(R.id.tv_resource_group_label)
    TextView tvResourceGroupLabel;

    @BindView(R.id.tv_group)
    TextView tvGroup;

    @BindView(R.id.tv_user_group_label)
    TextView tvUserGroupLabel;

    @BindView(R.id.tv_timezone_begin)
    TextView tvTimezoneBegin;

    @BindView(R.id.tv_timezone_end)
    TextView tvTimezoneEnd;

    @BindView(R.id.tag_view_group)
    TagView tagViewGroup;

    @BindView(R.id.tag_view_resources)
    TagView tagViewResources;

    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;

    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.switch_all_day)
    SwitchCompat switchAllDay;

    /**
     * Name and option views of the most recently added classify row. addEditItemViewByPosition
     * overwrites both for every row, so with several rows all later writes land on the last row.
     */
    private TextView tvDisplayName;
    private TextView tvOptionEditItem;

    /**
     * Standard picker dialogs, kept so that dismissDialogDateTimePicker can close them on pause,
     * on rotation and before a new picker opens.
     */
    private DatePickerDialog datePickerDialog;
    private ThemedTimePickerDialog timePickerDialog;

    /**
     * Pickers used when AppConfig reports isGalaho; they are kept for the same dismissal as the
     * standard ones.
     */
    private GalahoDatePickerDialog customDatePickerDialogForGalaho;
    private GalahoTimePickerDialog customTimePickerDialogForGalaho;

    /**
     * Date tracked by the isGalaho date picker's change listener and committed when the center key
     * is pressed. mMonth is 0-based, like DatePicker's month.
     */
    private int mYear;

    private int mMonth;

    private int mDay;

    /**
     * Time tracked by the isGalaho time picker's change listener and committed by the center key,
     * as with the date fields.
     */
    private int mHour;

    private int mMinute;

    /**
     * Default time for a new schedule from the first and third factories. fillData falls back to
     * the current time when it is null.
     */
    private DateTime inputTime;

    /**
     * Start and end from the second factory. When set, they fill the new schedule's date and time
     * fields in place of inputTime.
     */
    private DateTime startTime;

    private DateTime endTime;

    /**
     * User id from the third factory, passed to modifyEvent along with the session id; it is null
     * for the other factories.
     */
    private String userId;

    /**
     * Indices of resource groups picked in showPickResourceGroup. Each pick is appended and the
     * whole list is handed to the presenter, so a group picked twice appears twice.
     */
    List<Integer> currentResourceGroupList;

    /**
     * Provider number. initTimezone checks it to decide whether the timezone rows show, and
     * onViewReady gives it to the presenter.
     */
    private int providerNo;

    /**
     * Schedule being edited, or null when adding. The null test chooses the title, the classify
     * source, the change check and the member list used for user tags.
     */
    private Schedule schedulesData;

    /**
     * Folder id from the arguments, given to the presenter in onViewReady.
     */
    private String folderId;

    /**
     * Group id from the first two factories; initUserGroup preselects the user group whose value
     * equals it.
     */
    private String currentGroupId;

    /**
     * Created once in onViewReady and reused by showLoading and hideLoading.
     */
    private AlertDialog progressDialog;

    /**
     * Last orientation seen, so that onConfigurationChanged can tell a rotation from other
     * configuration changes.
     */
    private int oldOrientation;

    /**
     * Builds the fragment around one default time. For a new schedule, the end time later defaults
     * to one hour after it.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, Schedule schedulesData, DateTime defaultTimeForEvent, String groupId) {
        CalendarModifyFragment fragment = new CalendarModifyFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedulesData);
        bundle.putSerializable(BUNDLE_KEY_INPUT_TIME, defaultTimeForEvent);
        bundle.putString(BUNDLE_KEY_GROUP_ID, groupId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the fragment with an explicit start and end instead of a default time. fillData reads
     * both of them when either is set.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, Schedule schedulesData, DateTime startTime, DateTime endTime, String groupId) {
        CalendarModifyFragment fragment = new CalendarModifyFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedulesData);
        bundle.putSerializable(BUNDLE_KEY_START_TIME, startTime);
        bundle.putSerializable(BUNDLE_KEY_END_TIME, endTime);
        bundle.putString(BUNDLE_KEY_GROUP_ID, groupId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Builds the fragment for a given user instead of a group. No group id is stored, so
     * initUserGroup falls back to the first user group.
     */
    public static CalendarModifyFragment newInstance(String folderId, int providerNo, String userId, Schedule schedulesData, DateTime defaultTimeForEvent) {
        CalendarModifyFragment fragment = new CalendarModifyFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_SCHEDULE_DATA, schedulesData);
        bundle.putSerializable(BUNDLE_KEY_INPUT_TIME, defaultTimeForEvent);
        bundle.putSerializable(BUNDLE_KEY_USER_ID, userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Inflates a label cell and a value cell for one classify item and inserts them into the grid
     * at the item's row. With display position p and c columns, the cells go at child indices
     * (p-1)*c and (p-1)*c+1. For p = 3 and c = 2 that gives 4 and 5, the start of the third row,
     * and later children are pushed down. Tapping the value cell asks the presenter for the
     * classify picker.
     */
    private void addEditItemViewByPosition(int position, int column){
        View editLeftItemLayout = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.left_classify_modify_layout, null);
        gridLayout.addView(editLeftItemLayout, (position - 1) * column);
        GridLayout.LayoutParams paramLeft = (GridLayout.LayoutParams) editLeftItemLayout.getLayoutParams();
        // addView gave the cell GridLayout params, so the cast holds. Gravity then centers the
        // label and stretches the value cell across its column.
        paramLeft.setGravity(Gravity.CENTER);
        editLeftItemLayout.requestLayout();

        View editRightItemLayout = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.right_classify_modify_layout, null);
        gridLayout.addView(editRightItemLayout, ((position - 1) * column) + 1);
        GridLayout.LayoutParams paramRight = (GridLayout.LayoutParams) editRightItemLayout.getLayoutParams();
        paramRight.setGravity(Gravity.FILL_HORIZONTAL);
        editRightItemLayout.requestLayout();

        // These fields point at this row's views until the next call replaces them.
        tvDisplayName = editRightItemLayout.findViewById(R.id.tv_display_name);
        tvOptionEditItem = editRightItemLayout.findViewById(R.id.tv_option_edit_item);

        tvOptionEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarModifyPresenter.pickClassifyOption();
            }
        });

        if (AppConfig.getInstance().isGalaho())
            GalahoViewUtils.setViewEnableForGalaho(tvOptionEditItem);
    }

    /**
     * Closes whichever of the four pickers is showing; the null checks cover pickers that were
     * never opened.
     */
    private void dismissDialogDateTimePicker() {
        if(datePickerDialog != null && datePickerDialog.isShowing())
            datePickerDialog.dismiss();
        if(timePickerDialog != null && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
        if(customDatePickerDialogForGalaho != null && customDatePickerDialogForGalaho.isShowing())
            customDatePickerDialogForGalaho.dismiss();
        if(customTimePickerDialogForGalaho != null && customTimePickerDialogForGalaho.isShowing())
            customTimePickerDialogForGalaho.dismiss();
    }

    /**
     * Closes the pickers and the progress dialog. It runs on pause and before any new picker
     * opens.
     */
    private void dismissDialogIfNeed() {
        dismissDialogDateTimePicker();
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Restores a saved schedule's classify choices. It is called only from fillData's edit branch,
     * where schedulesData is non-null, and it returns early when no classify row was added or the
     * schedule has no items. For each radio item it shows the saved text and records the presenter
     * position of the matching option; text and checkbox items only set the name.
     */
    private void fillDataClassifyIfEditEvent(){
        List<ScheduleEditItem> scheduleEditItemList = schedulesData.getmScheduleEditItemList();
        if(tvOptionEditItem == null || scheduleEditItemList == null || scheduleEditItemList.isEmpty()) return;
        for(ScheduleEditItem scheduleEditItem : scheduleEditItemList){
            // Each item sets the presenter's current name in turn, so the last item's name is the
            // one that remains.
            calendarModifyPresenter.setCurrentEditItemName(scheduleEditItem.getName());

            switch (scheduleEditItem.getType()){
                case EVENT_CLASSIFY_TYPE_RADIO:
                    tvOptionEditItem.setText(scheduleEditItem.getTextNode());

                    // Searches every configured item's options for one whose text matches the
                    // saved text. The last match wins, and the stored position counts over the
                    // options of all items, as the option picker's list does.
                    int offset = 0;
                    for(ScheduleEditItem classifyParent : ScheduleDataStore.getScheduleEditItems()){
                        for(ScheduleEditOption classifyOption : classifyParent.getOptionScheduleEditItems()){
                            if(scheduleEditItem.getTextNode().equals(classifyOption.getTextNode())){
                                // For items with 3 and 2 options, a match on the second item's
                                // option at index 1 stores 3 + 1 = 4.
                                calendarModifyPresenter.setCurrentClassifyOptionPosition(offset + classifyParent.getOptionScheduleEditItems().indexOf(classifyOption));
                            }
                        }
                        // The offset moves past this item's options whether or not one of them
                        // matched.
                        offset += classifyParent.getOptionScheduleEditItems().size();
                    }

                    break;
                case EVENT_CLASSIFY_TYPE_TEXT:

                    break;
                case EVENT_CLASSIFY_TYPE_CHECKBOX:

                    break;
            }
        }
    }

    /**
     * Writes a picked date into the begin field when startEnd is 0 and into the end field
     * otherwise. It then rebuilds that side's presenter time by parsing the new date text together
     * with the time text now shown. monthOfYear is the picker's 0-based month and is passed
     * unchanged to formatPickDate.
     */
    private void fillDate(int year, int monthOfYear, int dayOfMonth, int startEnd){
        String dateFill = PickerUtils.getInstance().formatPickDate(year, monthOfYear, dayOfMonth);
        if(startEnd == 0){
            tvBeginDate.setText(dateFill);
            calendarModifyPresenter.setCurrentStartTime(PickerUtils.getInstance().getCalendarFromPicker(dateFill, tvBeginTime.getText().toString()));
        }else{
            tvEndDate.setText(dateFill);
            calendarModifyPresenter.setCurrentEndTime(PickerUtils.getInstance().getCalendarFromPicker(dateFill, tvEndTime.getText().toString()));
        }
    }

    /**
     * Mirror of fillDate for a picked time: the new time text is joined with the date already
     * shown on the same side. This makes the shown texts the source of the presenter's start and
     * end.
     */
    private void fillTime(int hourOfDay, int minute, int startEnd){
        String timeFill = PickerUtils.getInstance().formatPickTime(hourOfDay, minute);
        if(startEnd == 0){
            tvBeginTime.setText(timeFill);
            calendarModifyPresenter.setCurrentStartTime(PickerUtils.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), timeFill));
        }else{
            tvEndTime.setText(timeFill);
            calendarModifyPresenter.setCurrentEndTime(PickerUtils.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), timeFill));
        }
    }

    /**
     * Adds one grid row per classify item, taken from the edited schedule when there is one and
     * from the stored configuration otherwise. Nothing happens when the list is null or empty. A
     * radio item shows its display name and, when adding, its first option's text as the default.
     * This must run before fillDataClassifyIfEditEvent, which needs tvOptionEditItem set.
     */
    private void initClassifyOption() {

        List<ScheduleEditItem> scheduleEditItems;

        if(schedulesData != null)
            scheduleEditItems = schedulesData.getmScheduleEditItemList();
        else
            scheduleEditItems = ScheduleDataStore.getScheduleEditItems();

        if(scheduleEditItems == null || scheduleEditItems.isEmpty()) return;

        for(ScheduleEditItem classifyParent : scheduleEditItems) {

            addEditItemViewByPosition(classifyParent.getDisplayPosition(), gridLayout.getColumnCount());

            String type = classifyParent.getType();

            calendarModifyPresenter.setCurrentEditItemName(classifyParent.getName());

            switch (type) {
                case EVENT_CLASSIFY_TYPE_RADIO:
                    tvDisplayName.setText(classifyParent.getDisplayName());

                    // When adding, a radio item needs at least one option for get(0).
                    if(calendarModifyPresenter.isAddNew())
                        tvOptionEditItem.setText(classifyParent.getOptionScheduleEditItems().get(0).getTextNode());

                    break;
                case EVENT_CLASSIFY_TYPE_TEXT:

                    break;
                case EVENT_CLASSIFY_TYPE_CHECKBOX:

                    break;
            }

        }
    }

    /**
     * Hides the register type row when the store has no registration types. Otherwise it selects
     * index 0 in the presenter and shows that type's label, so every form starts at the first
     * type, even when editing.
     */
    private void initRegisterType(){
        List<CalendarRegistrationType> calendarRegistrationTypes = ScheduleDataStore.getCalendarRegisterTypeList();
        if(calendarRegistrationTypes == null || calendarRegistrationTypes.isEmpty()){
            tvRegisterTypeLabel.setVisibility(View.GONE);
            tvRegisterType.setVisibility(View.GONE);
        }else{
            tvRegisterType.setVisibility(View.VISIBLE);
            tvRegisterTypeLabel.setVisibility(View.VISIBLE);
            calendarModifyPresenter.setCurrentRegisterTypeIndex(0);
            tvRegisterType.setText(ScheduleDataStore.getRegisterTypeLabel(calendarRegistrationTypes.get(0)));
        }
    }

    /**
     * Shows the resource label, picker and tag view only when the presenter has resource groups; a
     * null list counts as empty.
     */
    private void initResourceGroup(){
        tvResourceGroupLabel.setVisibility(calendarModifyPresenter.getResourceGroupList() == null || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvResourceGroup.setVisibility(calendarModifyPresenter.getResourceGroupList() == null || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tagViewResources.setVisibility(calendarModifyPresenter.getResourceGroupList() == null || calendarModifyPresenter.getResourceGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        if(calendarModifyPresenter.getResourceGroupList() == null || calendarModifyPresenter.getResourceGroupList().isEmpty()) return;
    }

    /**
     * Hides the timezone rows when checkScheduleTimeZone fails for the provider number. Otherwise,
     * a schedule with both zone ids shows each side's zone. Without those ids, both sides show the
     * device's default zone and the presenter gets that zone's list position.
     */
    private void initTimezone() {

        if(!ScheduleDataStore.checkScheduleTimeZone(providerNo)){
            layoutTimezone.setVisibility(View.GONE);
            ivTimezone.setVisibility(View.GONE);
            return;
        }

        layoutTimezone.setVisibility(View.VISIBLE);
        ivTimezone.setVisibility(View.VISIBLE);

        if(schedulesData != null && schedulesData.getmBeginTimezoneId() != null && schedulesData.getmEndTimezoneId() != null){
            String beginTimezone = TimeZoneUtils.getUTC(schedulesData.getmBeginTimezoneId());
            String endTimeZone = TimeZoneUtils.getUTC(schedulesData.getmEndTimezoneId());

            // xu ly cho zone Id
            String beginZoneId = TimeZoneUtils.getID(schedulesData.getmBeginTimezoneId());

            // TimeZone.getTimeZone returns GMT for an id it does not know, so comparing ids
            // detects a known zone. For a known id such as Asia/Tokyo, the text becomes its
            // localized name followed by the offset and id in parentheses, and the presenter's
            // start position is set. For an unknown id, the field shows only the offset string and
            // the start timezone is not set here.
            TimeZone timeZone1 = TimeZone.getTimeZone(beginZoneId);
            if(beginZoneId.equals(timeZone1.getID())){
                beginTimezone = timeZone1.getDisplayName(Locale.getDefault()) + " (" + beginTimezone + " " + timeZone1.getID() + ")";

                calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataStore.getSelectedTimezonePosition(timeZone1.getID()));
            }

            String endZoneId = TimeZoneUtils.getID(schedulesData.getmEndTimezoneId());

            // The end zone uses the same lookup and the same fallback.
            TimeZone timeZone2 = TimeZone.getTimeZone(endZoneId);
            if(endZoneId.equals(timeZone2.getID())){
                endTimeZone = timeZone2.getDisplayName(Locale.getDefault()) + " (" + endTimeZone + " " + timeZone2.getID() + ")";

                calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataStore.getSelectedTimezonePosition(timeZone2.getID()));
            }

            tvTimezoneBegin.setText(beginTimezone);
            tvTimezoneEnd.setText(endTimeZone);

        }else{

            // With no stored zones, both sides use the device's default zone.
            TimeZone defaultTimeZone = TimeZone.getDefault();

            String timeZoneOffsetStr = TimeZoneUtils.getUTC(defaultTimeZone);
            String timeZoneZoneIdStr = defaultTimeZone.getID();

            String timeZoneDisplayNameStr = defaultTimeZone.getDisplayName(Locale.getDefault());

            // Both fields get the same text: the display name, then the offset and id in
            // parentheses.
            tvTimezoneBegin.setText(timeZoneDisplayNameStr + " (" + timeZoneOffsetStr + timeZoneZoneIdStr + ")");
            tvTimezoneEnd.setText(timeZoneDisplayNameStr + " (" + timeZoneOffsetStr + timeZoneZoneIdStr + ")");

            // A position above 0 found by zone id selects that entry. A result of 0 or below falls
            // back to matching on the offset string.
            if(ScheduleDataStore.getSelectedTimezonePosition(timeZoneZoneIdStr) > 0){
                calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataStore.getSelectedTimezonePosition(timeZoneZoneIdStr));
                calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataStore.getSelectedTimezonePosition(timeZoneZoneIdStr));
            }else{
                calendarModifyPresenter.setCurrentStartTimezone(ScheduleDataStore.getSelectedTimezonePositionByUTC(timeZoneOffsetStr));
                calendarModifyPresenter.setCurrentEndTimezone(ScheduleDataStore.getSelectedTimezonePositionByUTC(timeZoneOffsetStr));
            }
        }
    }

    /**
     * Shows the user group row only when the presenter has user groups. It fills the member tags
     * from the group whose value equals currentGroupId and records that index; for groups a, b, c
     * and id b, the index is 1. With no id, or no match, it fills from the first group and leaves
     * the presenter's index unchanged. isSchedule is passed to reFillUserGroupView as is.
     */
    private void initUserGroup(boolean isSchedule) {

        tvGroup.setVisibility(calendarModifyPresenter.getUserGroupList() == null || calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        tvUserGroupLabel.setVisibility(calendarModifyPresenter.getUserGroupList() == null || calendarModifyPresenter.getUserGroupList().isEmpty() ? View.GONE : View.VISIBLE);
        if(calendarModifyPresenter.getUserGroupList() == null || calendarModifyPresenter.getUserGroupList().isEmpty())
            return;

        if(currentGroupId != null){
            for(int i = 0; i < calendarModifyPresenter.getUserGroupList().size(); i++){
                if((calendarModifyPresenter.getUserGroupList().get(i)).getValue().equals(currentGroupId)){
                    reFillUserGroupView((calendarModifyPresenter.getUserGroupList().get(i)).getValue(), isSchedule);
                    calendarModifyPresenter.setCurrentUserGroup(i);
                    return;
                }
            }
        }

        reFillUserGroupView((calendarModifyPresenter.getUserGroupList().get(0)).getValue(), isSchedule);
    }

    /**
     * True for the BYDELEGATE register type. Member lists are then built with editable members
     * only, and picking this type hides the resource row.
     */
    private boolean isEditableMemberOnly() {
        return calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATE;
    }

    /**
     * Chooses the change check that guards the back button: against empty fields when adding,
     * against the schedule when editing.
     */
    private boolean isEditedData(){
        return calendarModifyPresenter.isAddNew() ? isEditedDataForAdd() : isEditedDataForEdit();
    }

    /**
     * A fragment that is not attached counts as changed. Only title, memo and place are checked,
     * so a new form with changed dates, tags or options but empty text counts as unchanged.
     */
    private boolean isEditedDataForAdd() {
        if(!isAdded()) return true;
        if(!etTitle.getText().toString().isEmpty()) return true;
        if(!etDescription.getText().toString().isEmpty()) return true;
        if(!etLocation.getText().toString().isEmpty()) return true;
        return false;
    }

    /**
     * Compares the three text fields with the schedule's subject, memo and place. It also compares
     * the four date and time texts with the schedule's begin and end, formatted the same way
     * fillData formatted them, and any difference counts as a change. Tags, timezones, register
     * type, classify option and the all-day switch are not compared.
     */
    private boolean isEditedDataForEdit() {
        if(!isAdded()) return true;
        if(!etTitle.getText().toString().equals(schedulesData.getSubject())) return true;
        if(!etDescription.getText().toString().equals(schedulesData.getMemo())) return true;
        if(!etLocation.getText().toString().equals(schedulesData.getPlace())) return true;

        if(!tvBeginDate.getText().toString().equals(PickerUtils.getInstance().formatPickDate(schedulesData.getBegin()))) return true;
        if(!tvBeginTime.getText().toString().equals(PickerUtils.getInstance().formatPickTime(schedulesData.getBegin()))) return true;
        if(!tvEndDate.getText().toString().equals(PickerUtils.getInstance().formatPickDate(schedulesData.getEnd()))) return true;
        if(!tvEndTime.getText().toString().equals(PickerUtils.getInstance().formatPickTime(schedulesData.getEnd()))) return true;

        return false;
    }

    /**
     * Returning false keeps the screen and shows the discard confirmation; returning true tells
     * the caller that back may proceed.
     */
    @Override
    public boolean canBackPressed() {
        if(isEditedData()){
            showUnSaveDialog();
            return false;
        }else{
            return true;
        }
    }

    /**
     * Fills the whole form, and the init calls must run first in this order. initRegisterType sets
     * the register type index before initUserGroup reads the type, and initClassifyOption adds the
     * rows that fillDataClassifyIfEditEvent writes to. The parameter chooses between editing and
     * adding, while the init helpers read the schedulesData field taken from the arguments.
     */
    @Override
    public void fillData(Schedule schedulesData) {
        initTimezone();
        initRegisterType();
        initResourceGroup();
        initUserGroup(calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATEWITHRESOURCE);
        initClassifyOption();

        // Editing: the text fields and dates come from the schedule, and the presenter gets its
        // begin and end directly. The resource row is hidden. WeekViewUtils decides the all-day
        // state, which hides the time fields when set.
        if(schedulesData != null) {
            etLocation.setText(schedulesData.getPlace());
            etDescription.setText(schedulesData.getMemo());
            etTitle.setText(schedulesData.getSubject());

            tvBeginDate.setText(PickerUtils.getInstance().formatPickDate(schedulesData.getBegin()));
            tvEndDate.setText(PickerUtils.getInstance().formatPickDate(schedulesData.getEnd()));

            tvBeginTime.setText(PickerUtils.getInstance().formatPickTime(schedulesData.getBegin()));
            tvEndTime.setText(PickerUtils.getInstance().formatPickTime(schedulesData.getEnd()));

            fillDataClassifyIfEditEvent();

            calendarModifyPresenter.setCurrentStartTime(schedulesData.getBegin());
            calendarModifyPresenter.setCurrentEndTime(schedulesData.getEnd());

            ivResources.setVisibility(View.GONE);
            layoutResources.setVisibility(View.GONE);

            boolean isAllDay = WeekViewUtils.isAllDay(schedulesData);
            switchAllDay.setChecked(isAllDay);
            tvBeginTime.setVisibility(isAllDay ? View.GONE : View.VISIBLE);
            tvEndTime.setVisibility(isAllDay ? View.GONE : View.VISIBLE);
            calendarModifyPresenter.setAllDay(isAllDay);
        }else {
            // Adding: a missing default time becomes the current time.
            if(inputTime == null){
                inputTime = new DateTime();
            }

            // Start and end from the second factory fill both sides. Otherwise both dates come
            // from inputTime and the end time is one hour later, so 10:30 gives 10:30 to 11:30.
            if(startTime != null || endTime != null) {
                tvBeginDate.setText(PickerUtils.getInstance().formatPickDate(startTime));
                tvBeginTime.setText(PickerUtils.getInstance().formatPickTime(startTime.hourOfDay().get(), startTime.minuteOfHour().get()));

                tvEndDate.setText(PickerUtils.getInstance().formatPickDate(endTime));
                tvEndTime.setText(PickerUtils.getInstance().formatPickTime(endTime.hourOfDay().get(), endTime.minuteOfHour().get()));

            }else{

                tvBeginDate.setText(PickerUtils.getInstance().formatPickDate(inputTime));
                tvEndDate.setText(PickerUtils.getInstance().formatPickDate(inputTime));

                tvBeginTime.setText(PickerUtils.getInstance().formatPickTime(inputTime));
                tvEndTime.setText(PickerUtils.getInstance().formatPickTime(inputTime.plusHours(1)));

            }

            // The resource row is shown only when adding.
            ivResources.setVisibility(View.VISIBLE);
            layoutResources.setVisibility(View.VISIBLE);

            // The presenter's start and end are parsed back from the shown texts, so they hold
            // only what the date and time formats keep.
            calendarModifyPresenter.setCurrentStartTime(PickerUtils.getInstance().getCalendarFromPicker(tvBeginDate.getText().toString(), tvBeginTime.getText().toString()));
            calendarModifyPresenter.setCurrentEndTime(PickerUtils.getInstance().getCalendarFromPicker(tvEndDate.getText().toString(), tvEndTime.getText().toString()));

        }
    }

    @Override
    protected int getMenuResource() {
        return R.menu.schedule_modify;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_add_event;
    }

    /**
     * Unpacks the factory arguments. Keys an overload did not write give null, and the provider
     * number defaults to 0.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);

        folderId = bundle.getString(BUNDLE_KEY_FOLDER_ID);
        providerNo = bundle.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        this.schedulesData = (Schedule) bundle.getSerializable(BUNDLE_KEY_SCHEDULE_DATA);
        this.inputTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_INPUT_TIME);
        this.startTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_START_TIME);
        this.endTime = (DateTime) bundle.getSerializable(BUNDLE_KEY_END_TIME);
        this.currentGroupId = bundle.getString(BUNDLE_KEY_GROUP_ID);
        this.userId = bundle.getString(BUNDLE_KEY_USER_ID);
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarModifyContract.CalendarModifyPresenterContract initPresenter() {
        return calendarModifyPresenter;
    }

    /**
     * After an add, the calendar cache is cleared before the screen is popped and the refresh
     * event posted, so anything reloaded in response cannot come from the old cache.
     */
    @Override
    public void onAddEventSuccess(AddEventResponse addEventResponse) {
        CalendarCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusHelper.post(new ScheduleRefreshEvent());
    }

    /**
     * Only an orientation change closes open date and time pickers; other configuration changes
     * leave them open. oldOrientation starts from the value stored in onViewReady.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(this.oldOrientation == newConfig.orientation) return;
        this.oldOrientation = newConfig.orientation;
        dismissDialogDateTimePicker();
    }

    /**
     * Handles the save item, and every item is reported as handled by returning true. Save needs
     * at least one user or resource tag; otherwise an error dialog shows and nothing is sent. Then
     * the text, classify choice and tag ids are copied into the presenter, and modifyEvent runs
     * with the activity's session id.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.menu_save){
            if(this.getActivity() != null){
                net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(this.getActivity());
            }

            // With both tag views empty there is no one to save the schedule for, so this error
            // stops the save.
            if(tagViewGroup.getTags().size() == 0 && tagViewResources.getTags().size() == 0){
                DialogHelper.showDismissDialog(this.getContext(), this.getString(R.string.Schedule_SaveErrorTitle), this.getString(R.string.Schedule_SaveErrorMessage), ThemeManager.getInstance().getDialogDatePickerTheme());
                return true;
            }

            calendarModifyPresenter.setCurrentTitle(etTitle.getText().toString());
            // Line breaks in the memo are sent as CR LF, so "a\nb" becomes "a\r\nb".
            calendarModifyPresenter.setCurrentMemo(etDescription.getText().toString().replaceAll("\n", "\r\n"));
            calendarModifyPresenter.setCurrentPlace(etLocation.getText().toString());

            // The stored option position counts over the options of all configured items, in
            // order; the item it falls in is the one sent, with that option's value.
            int optionPosition = calendarModifyPresenter.getCurrentClassifyOptionPosition();
            for(ScheduleEditItem editItem : ScheduleDataStore.getScheduleEditItems()) {
                List<ScheduleEditOption> options = editItem.getOptionScheduleEditItems();
                // With items holding 3 and 2 options and a stored position of 4, the first item
                // fails 4 < 3 and the position drops to 1, so the second item's option 1 is sent.
                // A position past every option leaves the presenter's name and classify unchanged.
                if(optionPosition < options.size()) {
                    calendarModifyPresenter.setCurrentEditItemName(editItem.getName());
                    calendarModifyPresenter.setCurrentClassify(options.get(optionPosition).getValue());
                    break;
                }
                optionPosition -= options.size();
            }

            // The selected ids are cleared and rebuilt from the tag views, so exactly the tags on
            // screen are sent.
            calendarModifyPresenter.clearSelectedUserGroupIds();
            calendarModifyPresenter.clearSelectedResourceGroupIds();
            for(TagData tagData : tagViewGroup.getTags()){
                calendarModifyPresenter.addSelectedUserGroupIds(tagData.id);
            }
            for(TagData tagData : tagViewResources.getTags()){
                calendarModifyPresenter.addSelectedResourceGroupIds(tagData.id);
            }

            // userId is null unless the third factory built this fragment.
            calendarModifyPresenter.modifyEvent(getCalendarActivity().getSessionId(), userId);
        }

        return true;
    }

    /**
     * While paused, the fragment stops being the activity's listener, hides the keyboard and
     * closes any open dialog; onResume registers it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(this.getCalendarActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(this.getCalendarActivity());
            this.getCalendarActivity().setOnActivityListener(null);

        }

        dismissDialogIfNeed();
    }

    /**
     * pickType 0 asks for a date and 1 for a time, and the boolean selects the begin side when
     * true.
     */
    @OnClick(R.id.tv_end_date)
    void onPickEndDate() {
        calendarModifyPresenter.pickDateTime(0, false);
    }

    @OnClick(R.id.tv_group)
    void onPickGroup() {
        calendarModifyPresenter.pickUserGroup();
    }

    @OnClick(R.id.tv_register_type)
    void onPickRegisterType() {
        calendarModifyPresenter.pickRegisterType();
    }

    @OnClick(R.id.tv_resource_group)
    void onPickResources() {
        calendarModifyPresenter.pickResourceGroup();
    }

    @OnClick(R.id.tv_end_time)
    void onPickEndTime() {
        calendarModifyPresenter.pickDateTime(1, false);
    }

    @OnClick(R.id.tv_begin_date)
    void onPickStartDate() {
        calendarModifyPresenter.pickDateTime(0, true);
    }

    @OnClick(R.id.tv_begin_time)
    void onPickStartTime() {
        calendarModifyPresenter.pickDateTime(1, true);
    }

    @OnClick(R.id.tv_timezone_begin)
    void onPickTimezoneBegin() {
        calendarModifyPresenter.pickStartTimezone();
    }

    @OnClick(R.id.tv_timezone_end)
    void onPickTimezoneEnd() {
        calendarModifyPresenter.pickEndTimezone();
    }

    /**
     * Sets the activity's title to add or edit depending on schedulesData. It also hides the
     * toggle title, expand and floating button, shows back, and registers this fragment as the
     * listener that onPause removes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.getCalendarActivity() != null) {
            this.getCalendarActivity().setNeedShowToggleTitle(false);
            this.getCalendarActivity().setNeedShowBack(true);
            this.getCalendarActivity().setTitle(ResourceHelper.getString(schedulesData == null ? R.string.title_add_event : R.string.title_edit_event));

            this.getCalendarActivity().setExpandEnabled(false);
            this.getCalendarActivity().setFloatActionButtonVisible(false);
            this.getCalendarActivity().setOnActivityListener(this);
        }
    }

    /**
     * The row click flips the switch, which runs the change listener set in onViewReady.
     */
    @OnClick(R.id.layout_switch_all_day)
    void onSwitchAllDay(){
        this.switchAllDay.setChecked(!this.switchAllDay.isChecked());
    }

    /**
     * After an update, the same steps as onAddEventSuccess run, with a ScheduleUpdateEvent
     * carrying the response's updated list posted before the refresh event.
     */
    @Override
    public void onUpdateEventSuccess(UpdateScheduleListResponse updateScheduleListResponse) {
        CalendarCache.getInstance().clearCache();
        getCalendarActivity().popBackStack();
        EventBusHelper.post(new ScheduleUpdateEvent(updateScheduleListResponse.getUpdateScheduleList()));
        EventBusHelper.post(new ScheduleRefreshEvent());

    }

    /**
     * Sets up state that fillData and the pickers depend on: the starting orientation, the shared
     * progress dialog, and the presenter's schedule, folder and provider. It also creates the
     * resource index list and sets tag delete handling, switch colors and listener, and text size.
     * Last comes either the isGalaho view setup or a scroll-area tap that hides the keyboard.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        this.oldOrientation = getResources().getConfiguration().orientation;

        progressDialog = DialogHelper.getProgressDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());

        calendarModifyPresenter.initData(this.schedulesData);
        calendarModifyPresenter.setFolderId(this.folderId);
        calendarModifyPresenter.setProviderNo(providerNo);
        currentResourceGroupList = new ArrayList<>();

        // Deleting a tag removes it at its position. Because save rebuilds ids from the tags, that
        // member is then no longer sent.
        tagViewGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, TagData tag, int position) {
                CalendarModifyFragment.this.tagViewGroup.remove(position);
            }
        });

        tagViewResources.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, TagData tag, int position) {
                CalendarModifyFragment.this.tagViewResources.remove(position);
            }
        });

        // A ColorStateList uses the first state set that matches. An unchecked switch gets a white
        // thumb and a gray track; a checked one gets both in the theme's primary color.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked},
                new int[] { android.R.attr.state_checked}
        };

        int[] thumbColors = new int[] {
                Color.WHITE,
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };

        int[] trackColors = new int[] {
                Color.GRAY,
                ResourceHelper.getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };

        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchAllDay.getTrackDrawable()), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(this.switchAllDay.getThumbDrawable()), new ColorStateList(states, thumbColors));

        // Checking all-day hides both time fields and leaves the presenter's times as they are.
        // Unchecking shows the fields again and reparses start and end from the shown texts.
        this.switchAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CalendarModifyFragment.this.tvBeginTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                CalendarModifyFragment.this.tvEndTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                CalendarModifyFragment.this.calendarModifyPresenter.setAllDay(isChecked);
                if(!isChecked) {
                    CalendarModifyFragment.this.calendarModifyPresenter.setCurrentStartTime(PickerUtils.getInstance().getCalendarFromPicker(CalendarModifyFragment.this.tvBeginDate.getText().toString(), CalendarModifyFragment.this.tvBeginTime.getText().toString()));
                    CalendarModifyFragment.this.calendarModifyPresenter.setCurrentEndTime(PickerUtils.getInstance().getCalendarFromPicker(CalendarModifyFragment.this.tvEndDate.getText().toString(), CalendarModifyFragment.this.tvEndTime.getText().toString()));
                }
            }
        });
        // Applies the fragment's scale level to the text sizes under the root view.
        TextSizeHelper.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
        if (AppConfig.getInstance().isGalaho()){
            GalahoViewUtils.setViewEnableForGalaho(etTitle);
            GalahoViewUtils.setViewEnableForGalaho(etLocation);
            GalahoViewUtils.setViewEnableForGalaho(etDescription);

            GalahoViewUtils.setViewEnableForGalaho(tvBeginDate);
            GalahoViewUtils.setViewEnableForGalaho(tvEndDate);
            GalahoViewUtils.setViewEnableForGalaho(tvBeginTime);
            GalahoViewUtils.setViewEnableForGalaho(tvEndTime);

            GalahoViewUtils.setViewEnableForGalaho(tvTimezoneBegin);
            GalahoViewUtils.setViewEnableForGalaho(tvTimezoneEnd);

            GalahoViewUtils.setViewEnableForGalaho(tvRegisterType);
            GalahoViewUtils.setViewEnableForGalaho(tvGroup);
            GalahoViewUtils.setViewEnableForGalaho(tvResourceGroup);
        }else{
            // The grid's parent must be a NestedScrollView for this cast. Tapping its empty area
            // hides the keyboard.
            GridLayout gridLayout = this.rootView.findViewById(R.id.grid_layout);
            NestedScrollView nestedScrollView = ((NestedScrollView)gridLayout.getParent());
            nestedScrollView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CalendarModifyFragment.this.getActivity() != null)
                        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(CalendarModifyFragment.this.getActivity());
                }
            });
        }
    }

    /**
     * Clears both tag views and refills the user tags for the new register type, passing whether
     * it is BYDELEGATEWITHRESOURCE as isSchedule.
     */
    @Override
    public void resetGroupAndUserTags(CalendarRegistrationType currentRegisterType) {
        tagViewGroup.removeAll();
        tagViewResources.removeAll();

        initUserGroup(currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE);
    }

    /**
     * Replaces the user tags with the members of group value, or with the edited schedule's own
     * participants. The presenter's selected user ids are cleared, and a null member list leaves
     * the tag view empty. Under BYDELEGATEWITHRESOURCE only the first member becomes a tag.
     * Otherwise every member does, and the first gets a false third TagData flag unless isSchedule
     * is true.
     */
    private void reFillUserGroupView(String value, boolean isSchedule) {
        tagViewGroup.removeAll();

        List<GroupInfo> groupInfoUserList = GroupUtils.getUserGroupList(ScheduleDataStore.getScheduleGroupList());
        // A schedule being edited shows its own members, not the group's.
        List<GroupMember> scheduleGroupMemberList = schedulesData != null ? GroupUtils.getPersonMemberList(schedulesData.getParticipantList()) : GroupUtils.getScheduleGroupMemberList(groupInfoUserList, value, isEditableMemberOnly());

        calendarModifyPresenter.clearSelectedUserGroupIds();

        if(scheduleGroupMemberList == null) return;

        if (calendarModifyPresenter.getCurrentRegisterType() == CalendarRegistrationType.BYDELEGATEWITHRESOURCE && scheduleGroupMemberList.size() > 0) {
            GroupMember member = scheduleGroupMemberList.get(0);
            TagData tagData = new TagData(member.getUserID(), member.getUserName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
            tagViewGroup.addTag(tagData);
        } else {
            for (GroupMember member : scheduleGroupMemberList) {
                // The != compares references, so only the list's first element gets the false
                // flag.
                TagData tagData = new TagData(member.getUserID(), member.getUserName(), isSchedule || member != scheduleGroupMemberList.get(0), ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                tagViewGroup.addTag(tagData);
            }
        }
    }

    private void reFillUserResourcesView(String value) {
        tagViewResources.removeAll();

        List<GroupInfo> groupInfoResourceList = GroupUtils.getResourceGroupList(ScheduleDataStore.getScheduleGroupList());
        List<GroupMember> scheduleGroupMemberList = GroupUtils.getScheduleGroupMemberList(groupInfoResourceList, value, isEditableMemberOnly());

        calendarModifyPresenter.clearSelectedResourceGroupIds();

        if(scheduleGroupMemberList == null) return;

        for(GroupMember member : scheduleGroupMemberList){
            TagData tagData = new TagData(member.getUserID(), member.getUserName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
            tagViewResources.addTag(tagData);
        }

    }

    /**
     * Errors go to the activity; with no activity attached, the error is dropped.
     */
    @Override
    public void showError(String title, String message, boolean shouldFinish) {
        if(getCalendarActivity() != null)
            getCalendarActivity().showError(title, message, shouldFinish);
    }

    @Override
    public void showLoading() {
        DialogHelper.showSimply(progressDialog);
    }

    /**
     * Single-choice list of classify options with position preselected. Choosing one writes its
     * name to the last added option view and stores the chosen index in the presenter, which save
     * maps back to an item and an option.
     */
    @Override
    public void showPickClassifyOption(ArrayList<ModalSelectionItem> classifyOptionList, int position) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), classifyOptionList, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvOptionEditItem.setText(classifyOptionList.get(which).getName());

                calendarModifyPresenter.setCurrentClassifyOptionPosition(which);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens a date picker when pickType is 0 and a time picker otherwise, for the begin side when
     * isBegin is true. Any open dialog is closed first, and the picker starts at the date and time
     * shown on that side. The isGalaho branches commit through the center key, the others through
     * the standard set listeners, and every commit goes through fillDate or fillTime.
     */
    @Override
    public void showPickDateTime(int pickType, final boolean isBegin) {
        boolean isGalaho = AppConfig.getInstance().isGalaho();
        if(getActivity() == null) return;

        dismissDialogIfNeed();

        final DateTime currentDate = PickerUtils.getInstance().getDateTimeFromPicker(isBegin ? tvBeginDate.getText().toString() : tvEndDate.getText().toString(), isBegin ? tvBeginTime.getText().toString() : tvEndTime.getText().toString());

        // pickType 0 picks a date, any other value a time
        if(pickType == 0) {
            if(isGalaho){
                // Joda months run from 1 to 12 and DatePicker months from 0 to 11, hence the minus
                // one: March (3) opens as 2.
                customDatePickerDialogForGalaho = new GalahoDatePickerDialog(CalendarModifyFragment.this.getContext(), 3, null, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());
                // -1 and -2 are DialogInterface's positive and negative buttons. Both get an empty
                // label, with the dialog itself as listener.
                customDatePickerDialogForGalaho.setButton(-1, "", customDatePickerDialogForGalaho);
                customDatePickerDialogForGalaho.setButton(-2, "", customDatePickerDialogForGalaho);
                // mYear, mMonth and mDay start at the shown date and follow the change listener.
                // The center key below commits whatever they hold at that moment.
                mYear = currentDate.getYear();
                mMonth = currentDate.getMonthOfYear() - 1;
                mDay = currentDate.getDayOfMonth();
                customDatePickerDialogForGalaho.getDatePicker().init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        CalendarModifyFragment.this.mYear = year;
                        CalendarModifyFragment.this.mMonth = monthOfYear;
                        CalendarModifyFragment.this.mDay = dayOfMonth;
                    }
                });
                customDatePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch(keyCode) {
                            // The center key commits the tracked date to the chosen side and
                            // cancels the dialog. Other keys return false and keep their usual
                            // handling.
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                int startEnd = isBegin ? 0 : 1;
                                CalendarModifyFragment.this.fillDate(mYear, mMonth, mDay, startEnd);
                                dialog.cancel();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                customDatePickerDialogForGalaho.show();

            }else{

                // The set listener receives a 0-based month, which fillDate passes on unchanged.
                datePickerDialog = new DatePickerDialog(CalendarModifyFragment.this.getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        int startEnd = isBegin ? 0 : 1;
                        fillDate(year, month, day, startEnd);
                    }
                }, currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());

                datePickerDialog.setTitle(null);
                datePickerDialog.show();

            }
        } else {
            if(isGalaho){
                customTimePickerDialogForGalaho = new GalahoTimePickerDialog(CalendarModifyFragment.this.getContext(), 3, null, currentDate.getHourOfDay(), currentDate.getMinuteOfHour(), true);
                customTimePickerDialogForGalaho.setButton(-1, "", customTimePickerDialogForGalaho);
                customTimePickerDialogForGalaho.setButton(-2, "", customTimePickerDialogForGalaho);
                // As with the date picker, mHour and mMinute start at the shown time, are updated
                // here and are committed by the center key.
                mHour = currentDate.getHourOfDay();
                mMinute = currentDate.getMinuteOfHour();
                customTimePickerDialogForGalaho.setTimeChangedListener(new GalahoTimePickerDialog.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        CalendarModifyFragment.this.mHour = hourOfDay;
                        CalendarModifyFragment.this.mMinute = minute;
                    }
                });
                customTimePickerDialogForGalaho.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch(keyCode) {
                            // The center key commits mHour and mMinute the same way the date
                            // picker commits its date.
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                int startEnd = isBegin ? 0 : 1;
                                CalendarModifyFragment.this.fillTime(mHour, mMinute, startEnd);
                                dialog.cancel();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                customTimePickerDialogForGalaho.show();

            }else{
                timePickerDialog = new ThemedTimePickerDialog(CalendarModifyFragment.this.getActivity(), AppConfig.getInstance().isGalaho() ? 3 :ThemeManager.getInstance().getDialogDatePickerTheme(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        int startEnd = isBegin ? 0 : 1;
                        fillTime(hour, minute, startEnd);
                    }
                }, currentDate.getHourOfDay(), currentDate.getMinuteOfHour(), false);

                timePickerDialog.setTitle(null);
                timePickerDialog.show();
            }

        }
    }

    /**
     * Single-choice timezone list with the current position checked. A pick writes the entry's
     * name to the end field and its index to the presenter.
     */
    @Override
    public void showPickEndTimezone(final ArrayList<ModalSelectionItem> timezoneList, int position) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), timezoneList, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvTimezoneEnd.setText(timezoneList.get(which).getName());
                calendarModifyPresenter.setCurrentEndTimezone(which);
                dialog.dismiss();

            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Register type list. After a pick, the label and the presenter index are updated, and for
     * BYDELEGATE the resource row is hidden. For other types the row is shown again only when
     * resource groups exist; with none, the early return leaves it as initResourceGroup set it.
     * Tags are not touched here.
     */
    @Override
    public void showPickRegisterType(final ArrayList<ModalSelectionItem> registerTypeModalList, int position) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), registerTypeModalList, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvRegisterType.setText(registerTypeModalList.get(which).getName());
                calendarModifyPresenter.setCurrentRegisterTypeIndex(which);
                int visibility = View.VISIBLE;
                if (isEditableMemberOnly()){
                    visibility = View.GONE;
                } else {
                    if (calendarModifyPresenter.getResourceGroupList() == null
                            || calendarModifyPresenter.getResourceGroupList().isEmpty()) {
                        return;
                    }
                }
                tvResourceGroupLabel.setVisibility(visibility);
                tvResourceGroup.setVisibility(visibility);
                tagViewResources.setVisibility(visibility);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Resource group list. The pick is stored as the current group, appended to
     * currentResourceGroupList and handed to the presenter, and then that group's members open in
     * showResourceListPicker.
     */
    @Override
    public void showPickResourceGroup(final ArrayList<ModalSelectionItem> resourceModalList, int position, final CalendarRegistrationType currentRegisterType) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), resourceModalList, 99, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                calendarModifyPresenter.setCurrentResourceGroup(which);
                currentResourceGroupList.add(which);
                calendarModifyPresenter.setCurrentResourceGroupList(CalendarModifyFragment.this.currentResourceGroupList);
                showResourceListPicker(resourceModalList.get(which).getValue(), currentRegisterType);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Multi-select list of the members of resource group value. Members already tagged, matched by
     * name, start checked and disabled. OK adds each checked member that is not yet a tag.
     */
    private void showResourceListPicker(final String value, final CalendarRegistrationType currentRegisterType) {
        if(getActivity() == null) return;

        final List<GroupInfo> groupInfoResourceList = GroupUtils.getResourceGroupList(ScheduleDataStore.getScheduleGroupList());
        final List<GroupMember> scheduleGroupMemberList = GroupUtils.getScheduleGroupMemberList(groupInfoResourceList, value, isEditableMemberOnly());

        final ArrayList<ModalSelectionItem> dataSource = new ArrayList();
        for(GroupMember member : scheduleGroupMemberList){
            boolean hasTag = tagViewResources.hasTag(member.getUserName());
            ModalSelectionItem modalSelectionItem = new ModalSelectionItem(member.getUserName(), member.getUserID(), hasTag, !hasTag);
            dataSource.add(modalSelectionItem);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        final CheckedItemAdapter adapter = new CheckedItemAdapter(getActivity(), dataSource, false, currentRegisterType, getScaleLevel());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if(currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE){
                    tagViewResources.removeAll();
                }

                for (ModalSelectionItem modalSelectionItem :adapter.getDataSource()) {
                    // Already tagged members come back checked, so when BYDELEGATEWITHRESOURCE
                    // clears all resource tags first, only this group's checked members remain.
                    if(modalSelectionItem.isChecked()){
                        TagData tagData = new TagData(modalSelectionItem.getValue(), modalSelectionItem.getName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                        if(!tagViewResources.hasTag(modalSelectionItem.getName()))
                            tagViewResources.addTag(tagData);
                    }
                }
            }
        });
        // Not cancelable and with only an OK button, the dialog closes only through OK, which
        // applies the checks.
        builder.setCancelable(false);
        // getScheduleGroupFromId must find the group, because its name is read directly.
        builder.setTitle(GroupUtils.getScheduleGroupFromId(groupInfoResourceList, value).getName());
        final AlertDialog dialog = builder.create();
        // Item taps toggle the adapter's selection instead of reaching the no-op listener given to
        // setAdapter, so the list stays open while choosing.
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.updateSelectedItem(position);
            }
        });
        dialog.show();
    }

    /**
     * Asks whether to discard the changes. Yes removes this fragment as the activity's listener
     * before calling onBackPressed, so the fragment is no longer the listener when that back press
     * runs; no only closes the dialog.
     */
    private void showUnSaveDialog() {
        Dialog dialog = DialogHelper.showConfirmDialog(this.getCalendarActivity(), 0, R.string.YesNo_CancelIfUnSave, R.string.YesNo_YesBtnLabel, R.string.YesNo_NoBtnLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CalendarModifyFragment.this.getCalendarActivity().setOnActivityListener(null);
                CalendarModifyFragment.this.getCalendarActivity().onBackPressed();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());

        DialogHelper.showSimply(dialog);
    }

    /**
     * Single-choice timezone list for the start side. A pick writes the entry's name to the begin
     * field and its index to the presenter.
     */
    @Override
    public void showPickStartTimezone(final ArrayList<ModalSelectionItem> timezoneList, int position) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), timezoneList, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tvTimezoneBegin.setText(timezoneList.get(which).getName());
                calendarModifyPresenter.setCurrentStartTimezone(which);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * User group list. The pick stores the group index in the presenter and opens that group's
     * members in showUserGroupPicker.
     */
    @Override
    public void showPickUserGroup(final ArrayList<ModalSelectionItem> groupModalList, int position, final CalendarRegistrationType currentRegisterType) {

        if(getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme());
        ModalListAdapter adapter = new ModalListAdapter(getActivity(), groupModalList, 99, getScaleLevel());
        builder.setSingleChoiceItems(adapter, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                calendarModifyPresenter.setCurrentUserGroup(which);
                showUserGroupPicker(groupModalList.get(which).getValue(), currentRegisterType);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Multi-select list of the members of user group value. Members already tagged, matched by
     * name, start checked and disabled, and under BYDELEGATEWITHRESOURCE a member must also be an
     * owner to be enabled. OK adds each checked member whose name is not yet a tag and keeps the
     * existing tags.
     */
    private void showUserGroupPicker(final String value, final CalendarRegistrationType currentRegisterType) {
        if(getActivity() == null) return;

        final List<GroupInfo> groupInfoUserList = GroupUtils.getUserGroupList(ScheduleDataStore.getScheduleGroupList());
        final List<GroupMember> scheduleGroupMemberList = GroupUtils.getScheduleGroupMemberList(groupInfoUserList, value, isEditableMemberOnly());

        final ArrayList<ModalSelectionItem> dataSource = new ArrayList();
        for(GroupMember member : scheduleGroupMemberList){
            boolean hasTag = tagViewGroup.hasTag(member.getUserName());
            boolean isEnable = !hasTag;
            if(currentRegisterType == CalendarRegistrationType.BYDELEGATEWITHRESOURCE) {
                isEnable = member.ismOwner() && !hasTag;
            }
            ModalSelectionItem modalSelectionItem = new ModalSelectionItem(member.getUserName(), member.getUserID(), hasTag, isEnable);
            dataSource.add(modalSelectionItem);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeManager.getInstance().getDialogTheme());
        final CheckedItemAdapter adapter = new CheckedItemAdapter(getActivity(), dataSource, true, currentRegisterType, getScaleLevel());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                for (ModalSelectionItem modalSelectionItem :adapter.getDataSource()) {
                    if(modalSelectionItem.isChecked()){
                        TagData tagData = new TagData(modalSelectionItem.getValue(), modalSelectionItem.getName(), true, ThemeManager.getInstance().getPrimaryColorRes(), AppConfig.getInstance().isGalaho());
                        if(!tagViewGroup.hasTag(modalSelectionItem.getName()))
                            tagViewGroup.addTag(tagData);
                    }
                }
            }
        });
        builder.setCancelable(false);
        builder.setTitle(GroupUtils.getScheduleGroupFromId(groupInfoUserList, value).getName());
        final AlertDialog dialog = builder.create();
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.updateSelectedItem(position);
            }
        });
        dialog.show();
    }

    /**
     * Closes the progress dialog before showing the message in a dismiss dialog.
     */
    @Override
    public void showValidateError(final String title, String message) {
        hideLoading();

        DialogHelper.showDismissDialog(getActivity(), message, ThemeManager.getInstance().getDialogDatePickerTheme());

    }
}

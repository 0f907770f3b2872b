/*
 * Exercises the calendar screen end to end. Each test signs in against a fresh StandInServer,
 * opens the Calendar service and waits until the schedule list shows the two rows the server
 * supplies. Dialogs are driven through pick, which clicks a row on whichever dialog Robolectric
 * saw last. A sequence such as pick(1) then pick(0) therefore first chooses a group and then a row
 * of the member list that group opens. Results are checked both on screen and on
 * server.calendar(), looked up by subject.
 */
package com.garrebex.mobileconnect.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.util.Arrays;

import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.ui.view.ModalSelectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Calendar;
import standin.StandInServer;

/** The calendar service: adding, editing, removing and answering schedules on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private StandInServer server;
    private AppDriver app;

    @Before
    public void openCalendar() {
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Calendar");
        app.awaitScreen(CalendarActivity.class);
        // Waiting for a count of 2 holds every test until the server's schedules are listed; the
        // later counts of 3 after adding and 1 after removing are measured from this baseline.
        app.await(() -> schedules().getCount() == 2);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private ListView schedules() {
        return app.top().findViewById(R.id.calendar_schedule_list);
    }

    /** Taps the row of a list dialog (the latest dialog) and returns the dialog. */
    private static Dialog pick(int position) {
        // Only the latest dialog is looked at, so a caller must open the wanted dialog right
        // before each pick.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepts either the AndroidX or the platform AlertDialog; any other dialog type fails the
        // second cast with a ClassCastException.
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // A null view, with the id equal to the position, is enough for the list's item-click
        // listener to receive the row.
        list.performItemClick(null, position, position);
        return dialog;
    }

    @Test
    public void addsAScheduleWithMembersResourcesTimeZonesAndClassification() {
        app.click(R.id.calendar_fab_add);
        app.type(R.id.et_title, "Design review");
        app.type(R.id.et_location, "Room 5");
        app.type(R.id.et_description, "Bring drafts");
        app.click(R.id.tv_group);
        // pick(1) chooses a group, the following pick(0) ticks a row in the member dialog that
        // choice opened, and the positive button confirms it.
        pick(1);
        ((AlertDialog) pick(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click(R.id.tv_resource_group);
        pick(0);
        ((AlertDialog) pick(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row index comes from the JVM's TimeZone.getAvailableIDs order, which the picker's
        // rows must follow for this to select Asia/Tokyo.
        int tokyo = Arrays.asList(java.util.TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo");
        app.click(R.id.tv_timezone_begin);
        pick(tokyo);
        app.click(R.id.tv_timezone_end);
        pick(tokyo);
        app.click(R.id.tv_option_edit_item);
        pick(1);
        // Settling lets the classification choice reach its label before the label is read.
        app.settle();
        assertEquals("Visit", label(R.id.tv_option_edit_item));
        shadowOf(app.top()).clickMenuItem(R.id.menu_save);
        app.await(() -> schedules().getCount() == 3);

        Calendar.Schedule saved = server.calendar().bySubject("Design review");
        assertEquals("Room 5", saved.place);
        assertEquals("Bring drafts", saved.memo);
        assertEquals("BYSELF", saved.registrationType);
        // Member order is checked as the map's key order: the signed-in user first, then the two
        // picked people, then the resource, which is stored with the ROOM type.
        assertEquals(Arrays.asList("bob", "alice", "carol", "room-a"), Arrays.asList(saved.members.keySet().toArray()));
        assertEquals("ROOM", saved.members.get("room-a"));
        assertEquals("Asia/Tokyo", saved.beginTimeZone);
        assertEquals("Asia/Tokyo", saved.endTimeZone);
        assertEquals("visit", saved.editItems.get("classify"));
        // No times were chosen, so the saved span is expected to run one hour from begin to end.
        assertEquals(saved.begin.plusHours(1), saved.end);
    }

    @Test
    public void editsAndSavesASchedule() {
        // Tapping a row opens an action list. Here pick(0) opens the editor, while pick(1) in
        // removesASchedule deletes the schedule.
        schedules().performItemClick(null, 0, 0);
        app.await(() -> app.alert() != null && app.alert().getListView() != null);
        pick(0);
        app.settle();
        assertEquals("Weekly report", ((TextView) app.top().findViewById(R.id.et_title)).getText().toString());
        assertEquals(Arrays.asList("Baker Bob"), AppDriver.texts(app.top().findViewById(R.id.tag_group)));
        app.type(R.id.et_title, "Monthly report");
        shadowOf(app.top()).clickMenuItem(R.id.menu_save);
        app.await(() -> AppDriver.texts(schedules()).toString().contains("Monthly report"));
        // Only the title was changed, so the server is expected to keep the place Room A.
        assertEquals("Room A", server.calendar().bySubject("Monthly report").place);
    }

    @Test
    public void removesASchedule() {
        schedules().performItemClick(null, 0, 0);
        app.await(() -> app.alert() != null && app.alert().getListView() != null);
        pick(1);
        app.await(() -> schedules().getCount() == 1);
        assertNull(server.calendar().bySubject("Weekly report"));
    }

    @Test
    public void answersAnInvitation() {
        // Row 1 is the invitation. Its action list holds two choices with Accept first, and
        // picking Accept records accept for bob on the server.
        schedules().performItemClick(null, 1, 1);
        app.await(() -> app.alert() != null && app.alert().getListView() != null);
        ListView choices = app.alert().getListView();
        assertEquals(2, choices.getCount());
        assertEquals("Accept", choices.getItemAtPosition(0));
        pick(0);
        app.await(() -> "accept".equals(server.calendar().bySubject("Kick-off meeting").answers.get("bob")));
    }

    /** The calendar opened on an ended session loads its schedules after the re-login. */
    @Test
    public void loadsAfterTheReLoginOfAnEndedSession() {
        // The calendar is closed first so that openService below starts it again after the
        // sessions have expired.
        app.top().finish();
        app.settle();
        server.signIn().expireSessions();
        app.openService("Calendar");
        // Dismisses the alert raised for the expired session. reLogin with the user's password
        // must then return to the calendar, and the list must load the same two rows.
        app.confirmAlert();
        app.reLogin("bob-pass1");
        app.awaitScreen(CalendarActivity.class);
        app.await(() -> schedules().getCount() == 2);
    }

    private String label(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /** The pickers keep the date shown; an end set before the begin is refused before sending. */
    @Test
    public void refusesAnEndBeforeTheBegin() {
        app.click(R.id.calendar_fab_add);
        // The begin date shown is captured so that confirming the picker unchanged can be checked
        // against it.
        String date = label(R.id.tv_begin_date);
        app.click(R.id.tv_begin_date);
        DatePickerDialog begin = (DatePickerDialog) ShadowDialog.getLatestDialog();
        begin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(date, label(R.id.tv_begin_date));
        // The end on the begin's day (after 22:00 the new schedule ends on the next day), at 00:00.
        app.click(R.id.tv_end_date);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Copying the begin picker's date into the end picker keeps the end on the same day, so an
        // end time of 00:00 falls before any begin time of that day.
        end.updateDate(begin.getDatePicker().getYear(), begin.getDatePicker().getMonth(), begin.getDatePicker().getDayOfMonth());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        app.click(R.id.tv_end_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("00:00", label(R.id.tv_end_time));
        shadowOf(app.top()).clickMenuItem(R.id.menu_save);
        assertEquals("The end must be after the begin.", shadowOf(app.awaitAlert()).getMessage().toString());
        // The title was never typed, so a lookup by an empty subject checks that the refused
        // schedule never reached the server.
        assertNull(server.calendar().bySubject(""));
    }

    @Test
    public void asksBeforeDiscardingChanges() {
        app.click(R.id.calendar_fab_add);
        app.type(R.id.et_title, "Draft");
        // Pressing back with unsaved text raises the discard prompt. Confirming it returns to the
        // list with the add button visible and no fragments left on the back stack.
        app.top().onBackPressed();
        assertEquals("Discard the changes?", shadowOf(app.awaitAlert()).getMessage().toString());
        app.confirmAlert();
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.calendar_fab_add).getVisibility());
        assertEquals(0, ((CalendarActivity) app.top()).getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The address book's groups are the member groups, their people named by the settings' format;
     * people already chosen show checked and cannot be unticked in the picker.
     */
    @Test
    public void picksMembersFromAddressBookGroups() {
        app.click(R.id.calendar_fab_add);
        app.click(R.id.tv_group);
        pick(0);
        ListView rows = ((AlertDialog) pick(0)).getListView();
        // getView is called directly on the adapter to inspect row 0. The signed-in user's row is
        // checked but disabled, and its backing ModalSelectionItem is checked as well.
        CheckedTextView bob = (CheckedTextView) rows.getAdapter().getView(0, null, rows);
        assertEquals("Baker Bob", bob.getText().toString());
        assertTrue(bob.isChecked());
        assertFalse(bob.isEnabled());
        assertTrue(((ModalSelectionItem) rows.getAdapter().getItem(0)).isChecked());

        app.click(R.id.tv_group);
        pick(1);
        // In the second group, row 1 is checked and still enabled, unlike the signed-in user's
        // row; confirming the dialog adds that person to the tags.
        AlertDialog development = (AlertDialog) pick(1);
        CheckedTextView dave = (CheckedTextView) development.getListView().getAdapter()
                .getView(1, null, development.getListView());
        assertEquals("Davis Dave", dave.getText().toString());
        assertTrue(dave.isChecked());
        assertTrue(dave.isEnabled());
        development.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Tags added through the picker end in two spaces and a multiplication sign, while the
        // signed-in user's tag has no suffix.
        assertEquals(Arrays.asList("Baker Bob", "Adams Alice  \u00d7", "Davis Dave  \u00d7"),
                AppDriver.texts(app.top().findViewById(R.id.tag_group)));
    }
}

/*
 * Covers the task service. Setup signs in against a fresh StandInServer and waits for
 * TaskActivity, and each test then works the create screen opened by the add button. Pickers are
 * reached through ShadowDialog's latest dialog. The confirm helper presses the positive button and
 * settles, so the chosen value shows before it is read. The second test feeds twenty file picks
 * back as ShadowActivity results and checks that the list ends scrolled to the last file.
 */
package com.garrebex.mobileconnect.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrebex.mobileconnect.AppDriver;
import com.garrebex.mobileconnect.R;

import java.time.Duration;

import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The task service: its drawer screen and the task create/edit screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private StandInServer server;
    private AppDriver app;

    @Before
    public void openTasks() {
        server = StandInServer.start();
        app = AppDriver.signIn(server, "bob", "KEY-B", "bob-pass1");
        app.openService("Tasks");
        app.awaitScreen(TaskActivity.class);
    }

    @After
    public void stopServer() {
        server.close();
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /**
     * Casts to the platform AlertDialog, the base class of both DatePickerDialog and
     * TimePickerDialog, so this one helper confirms either picker.
     */
    private void confirm(DialogInterface dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    @Test
    public void createsATaskWithDeadlineReminderAndRepeat() {
        assertEquals("Tasks", app.top().getTitle().toString());
        assertEquals("B", text(R.id.tvProfileAvatar));
        app.click(R.id.iv_selector_toggle);
        assertTrue(app.top().findViewById(R.id.iv_selector_toggle).isSelected());
        app.click(R.id.fab_add_task);
        // The reload button is hidden while the create screen is open; the end of the test checks
        // that it reappears after back.
        assertEquals(View.GONE, app.top().findViewById(R.id.fabReload).getVisibility());
        app.type(R.id.ed_subject_name, "Send the invoice");

        app.click(R.id.ll_pick_deadline);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so month 0 shows as 01 in the deadline label.
        date.updateDate(2027, 0, 15);
        confirm(date);
        assertEquals("2027/01/15", text(R.id.tv_pick_deadline));
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.iv_delete_deadline).getVisibility());

        app.click(R.id.ll_pick_reminder);
        // Confirming the time picker without changing it gives the 09:00 reminder asserted next.
        confirm((TimePickerDialog) ShadowDialog.getLatestDialog());
        assertEquals("09:00", text(R.id.tv_pick_reminder));
        assertTrue(app.top().findViewById(R.id.iv_reminder).isSelected());

        // Row 1 of the repeat dialog sets Weekly, with a repeat day of Friday.
        app.click(R.id.ll_pick_repeat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        app.settle();
        assertEquals("Weekly", text(R.id.tv_repeat));
        assertEquals("Friday", text(R.id.tv_repeat_day));

        // Clearing both values empties their labels and hides the deadline's delete icon again.
        app.click(R.id.iv_delete_deadline);
        app.click(R.id.iv_delete_reminder);
        assertEquals("", text(R.id.tv_pick_deadline));
        assertEquals("", text(R.id.tv_pick_reminder));
        assertEquals(View.GONE, app.top().findViewById(R.id.iv_delete_deadline).getVisibility());

        app.top().onBackPressed();
        app.settle();
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.fab_add_task).getVisibility());
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.fabReload).getVisibility());
    }

    /** Each chosen file joins the list, which scrolls smoothly to the newest one. */
    @Test
    public void attachedFilesScrollIntoView() {
        app.click(R.id.fab_add_task);
        ShadowActivity activity = shadowOf(app.top());
        // Each click must start a GET_CONTENT request, whose result is fed back before the next
        // click. Every pick uses a distinct content URI.
        for (int i = 0; i < 20; i++) {
            app.top().findViewById(R.id.ll_pick_attach_file).performClick();
            Intent request = activity.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
            activity.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/doc" + i + ".pdf")));
            app.settle();
        }
        // Idling the main looper for two seconds lets the smooth scroll finish before positions
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = app.top().findViewById(R.id.rv_file_attach);
        assertEquals(20, list.getAdapter().getItemCount());
        // A last fully visible position of 19 is the twentieth file, which shows the list scrolled
        // to its end.
        assertEquals(19, ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
    }
}

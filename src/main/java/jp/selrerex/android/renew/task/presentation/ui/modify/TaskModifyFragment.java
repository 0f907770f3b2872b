/*
 * Builds the task edit form inside the activity's fragment container. Each picker writes its
 * result into a label and shows the matching delete button, and each delete handler clears that
 * label and hides the button again. The deadline is the only value also kept in a Calendar field.
 * That field seeds the date picker and supplies the weekday or day of month shown for a weekly or
 * monthly repeat. Chosen files go into a list of URIs that the inner adapter shows in the
 * RecyclerView.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.renew.addressbook.presentation.custom.LLMWithSmoothScroller;
import jp.selrerex.android.renew.task.R;

/**
 * The task create/edit screen: a subject and a memo, a deadline, a reminder time, a repeat and
 * attached files. A set value shows a button that deletes it again.
 */
public class TaskModifyFragment extends Fragment {

    /**
     * Tags the file chooser's request so onActivityResult can tell its reply apart.
     */
    private static final int REQUEST_ATTACH_FILE = 1;

    RecyclerView rvFileAttach;
    EditText edSubjectName;
    LinearLayout llContainer;
    ImageView ivDeleteDeadline;
    ImageView ivDeleteReminder;
    ImageView ivDeleteRepeat;
    LinearLayout llPickDeadline;
    TextView tvPickDeadline;
    LinearLayout llPickReminder;
    TextView tvPickReminder;
    ImageView ivReminder;
    EditText edMemo;
    TextView tvRepeat;
    TextView tvRepeatDay;

    /**
     * Starts at the current time. Picking a date later sets only year, month and day, so the time
     * of day from creation is kept.
     */
    private final Calendar deadline = Calendar.getInstance();
    private final List<Uri> attachments = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.task_modify, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvFileAttach.setLayoutManager(new LLMWithSmoothScroller(getContext()));
        rvFileAttach.setAdapter(new AttachmentAdapter());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so the bound views are let go together with the fragment's view.
        // The deadline and attachments fields belong to the fragment and stay.
        unbinder.unbind();
        super.onDestroyView();
    }

    void onPickDeadLineAreaClick() {
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Calendar months count from 0, as the picker's do, so month goes in unchanged.
                // Only the label adds 1, e.g. month 0, day 5 ends the label with "/01/05".
                deadline.set(year, month, day);
                tvPickDeadline.setText(String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, day));
                ivDeleteDeadline.setVisibility(View.VISIBLE);
            }
        }, deadline.get(Calendar.YEAR), deadline.get(Calendar.MONTH), deadline.get(Calendar.DAY_OF_MONTH)).show();
    }

    void onDeleteDeadLine() {
        // The deadline goes back to now rather than being cleared. The next date picker then opens
        // on today, and a repeat chosen afterwards reads today's weekday or day.
        deadline.setTimeInMillis(System.currentTimeMillis());
        tvPickDeadline.setText(null);
        ivDeleteDeadline.setVisibility(View.GONE);
    }

    void onPickReminderAreaClick() {
        // The picker always opens at 09:00 in 24-hour form. The chosen time is kept only as the
        // label text, e.g. 7 and 5 become "07:05".
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                tvPickReminder.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                ivReminder.setSelected(true);
                ivDeleteReminder.setVisibility(View.VISIBLE);
            }
        }, 9, 0, true).show();
    }

    void onDeleteReminder() {
        // ivReminder's selected state follows whether a reminder is set: true after a pick, false
        // here.
        tvPickReminder.setText(null);
        ivReminder.setSelected(false);
        ivDeleteReminder.setVisibility(View.GONE);
    }

    /** Daily, weekly (on the deadline's weekday) or monthly (on the deadline's day). */
    void onPickRepeatAreaClick() {
        // Item positions follow the order of the task_repeats array. The handler treats index 1 as
        // weekly and 2 as monthly, so reordering the array changes which day label is filled.
        final String[] repeats = getResources().getStringArray(R.array.task_repeats);
        new AlertDialog.Builder(getContext()).setItems(repeats, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvRepeat.setText(repeats[which]);
                if (which == 1) {
                    // Read from the deadline at the moment of choosing; picking another deadline
                    // afterwards leaves this label as it is.
                    tvRepeatDay.setText(deadline.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
                } else if (which == 2) {
                    tvRepeatDay.setText(String.valueOf(deadline.get(Calendar.DAY_OF_MONTH)));
                } else {
                    tvRepeatDay.setText(null);
                }
                ivDeleteRepeat.setVisibility(View.VISIBLE);
            }
        }).show();
    }

    void onDeleteRepeat() {
        tvRepeat.setText(null);
        tvRepeatDay.setText(null);
        ivDeleteRepeat.setVisibility(View.GONE);
    }

    /** Lets the user choose a file to attach. */
    void onPickAttachFileAreaClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_ATTACH_FILE);
    }

    /** A chosen file joins the list, which scrolls to it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser, another request code or a reply without a URI leaves the list
        // unchanged.
        if (requestCode == REQUEST_ATTACH_FILE && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            attachments.add(data.getData());
            // The new item is last, so its position is size - 1, e.g. the third file goes to index
            // 2. Notifying only that insert lets the list add one row without rebinding the
            // others.
            rvFileAttach.getAdapter().notifyItemInserted(attachments.size() - 1);
            rvFileAttach.smoothScrollToPosition(attachments.size() - 1);
        }
    }

    private class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. The root of
            // simple_list_item_1 is a TextView, which onBindViewHolder relies on when it casts
            // itemView and shows the URI's last path segment.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(attachments.get(position).getLastPathSegment());
        }

        @Override
        public int getItemCount() {
            // Reads the same list the insert notifications refer to, so counts and positions
            // agree.
            return attachments.size();
        }
    }
}

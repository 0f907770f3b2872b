/*
 * Binds a TaskModifyFragment's views into its fields and sends clicks on seven views (three delete
 * icons and four picker rows) to the fragment's handler methods. The constructor takes the root
 * view explicitly and looks up every id under it; each missing or wrongly typed view makes it
 * throw, and fields assigned before that point stay set. Clickable views are kept in private
 * fields so unbind can detach their listeners after it has nulled the fragment's fields. unbind
 * may run only once per instance; a second call throws IllegalStateException.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskModifyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is what the guard in unbind checks.
   */
  private TaskModifyFragment target;

  /**
   * The seven views below are kept only so their click listeners can be removed in unbind.
   */
  private View deleteDeadlineView;

  private View deleteReminderView;

  private View deleteRepeatView;

  private View pickDeadlineView;

  private View pickReminderView;

  /**
   * The repeat and attach-file rows have no fragment fields, so these holders are the only
   * references this class keeps to them.
   */
  private View pickRepeatView;

  private View pickAttachFileView;

  /**
   * source should be the view that holds this fragment's layout; each id must be found beneath it.
   */
  public TaskModifyFragment_ViewBinding(final TaskModifyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.rvFileAttach = Utils.findRequiredViewAsType(source, R.id.rv_file_attach, "field 'rvFileAttach'", RecyclerView.class);
    target.edSubjectName = Utils.findRequiredViewAsType(source, R.id.ed_subject_name, "field 'edSubjectName'", EditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // Each delete icon is both a fragment field and a click target, so it is found once, cast,
    // remembered for unbind and then given a debouncing listener that ignores quick repeat taps.
    View view = Utils.findRequiredView(source, R.id.iv_delete_deadline, "field 'ivDeleteDeadline' and method 'onDeleteDeadLine'");
    target.ivDeleteDeadline = Utils.castView(view, R.id.iv_delete_deadline, "field 'ivDeleteDeadline'", ImageView.class);
    deleteDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteDeadLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_reminder, "field 'ivDeleteReminder' and method 'onDeleteReminder'");
    target.ivDeleteReminder = Utils.castView(view, R.id.iv_delete_reminder, "field 'ivDeleteReminder'", ImageView.class);
    deleteReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_repeat, "field 'ivDeleteRepeat' and method 'onDeleteRepeat'");
    target.ivDeleteRepeat = Utils.castView(view, R.id.iv_delete_repeat, "field 'ivDeleteRepeat'", ImageView.class);
    deleteRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteRepeat();
      }
    });
    // The deadline row is clickable as a whole; the text view bound just after it only shows the
    // value and has no listener.
    view = Utils.findRequiredView(source, R.id.ll_pick_deadline, "field 'llPickDeadline' and method 'onPickDeadLineAreaClick'");
    target.llPickDeadline = Utils.castView(view, R.id.ll_pick_deadline, "field 'llPickDeadline'", LinearLayout.class);
    pickDeadlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickDeadLineAreaClick();
      }
    });
    target.tvPickDeadline = Utils.findRequiredViewAsType(source, R.id.tv_pick_deadline, "field 'tvPickDeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_reminder, "field 'llPickReminder' and method 'onPickReminderAreaClick'");
    target.llPickReminder = Utils.castView(view, R.id.ll_pick_reminder, "field 'llPickReminder'", LinearLayout.class);
    pickReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickReminderAreaClick();
      }
    });
    target.tvPickReminder = Utils.findRequiredViewAsType(source, R.id.tv_pick_reminder, "field 'tvPickReminder'", TextView.class);
    // These views are display or input only, so they are bound to fields without listeners.
    target.ivReminder = Utils.findRequiredViewAsType(source, R.id.iv_reminder, "field 'ivReminder'", ImageView.class);
    target.edMemo = Utils.findRequiredViewAsType(source, R.id.ed_memo, "field 'edMemo'", EditText.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, R.id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    // Bound for clicks only; tvRepeat and tvRepeatDay above show the repeat value and are separate
    // views.
    view = Utils.findRequiredView(source, R.id.ll_pick_repeat, "method 'onPickRepeatAreaClick'");
    pickRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickRepeatAreaClick();
      }
    });
    // Also click-only, with no fragment field for the attach-file row.
    view = Utils.findRequiredView(source, R.id.ll_pick_attach_file, "method 'onPickAttachFileAreaClick'");
    pickAttachFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickAttachFileAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the field first makes a second unbind fail fast instead of nulling fields again.
    TaskModifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileAttach = null;
    target.edSubjectName = null;
    target.llContainer = null;
    target.ivDeleteDeadline = null;
    target.ivDeleteReminder = null;
    target.ivDeleteRepeat = null;
    target.llPickDeadline = null;
    target.tvPickDeadline = null;
    target.llPickReminder = null;
    target.tvPickReminder = null;
    target.ivReminder = null;
    target.edMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;

    // Listeners come off last; they call methods on the fragment, so removing them stops those
    // views from reaching it after unbind.
    deleteDeadlineView.setOnClickListener(null);
    deleteDeadlineView = null;
    deleteReminderView.setOnClickListener(null);
    deleteReminderView = null;
    deleteRepeatView.setOnClickListener(null);
    deleteRepeatView = null;
    pickDeadlineView.setOnClickListener(null);
    pickDeadlineView = null;
    pickReminderView.setOnClickListener(null);
    pickReminderView = null;
    pickRepeatView.setOnClickListener(null);
    pickRepeatView = null;
    pickAttachFileView.setOnClickListener(null);
    pickAttachFileView = null;
  }
}

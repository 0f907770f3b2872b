/*
 * Binds the views of a calendar-editing fragment's layout to that fragment's fields, attaches ten
 * click listeners that call its handler methods, and reverses both in unbind. The constructor
 * looks up every view by resource id inside the given root view and checks its type where the
 * field needs a specific class. Each clickable view is also kept in a private field so unbind can
 * later remove its listener. unbind works once after construction; a second call throws, and the
 * target's view fields are null afterwards.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.view.SecureEditText;

public class CalendarModifyFragment_ViewBinding implements Unbinder {
  private CalendarModifyFragment target;

  /**
   * Kept only so unbind can detach the listener from this exact view; the fragment's tvBeginDate
   * field refers to the same object.
   */
  private View beginDateView;

  private View beginTimeView;

  private View endDateView;

  private View endTimeView;

  private View registerTypeView;

  private View groupView;

  private View timezoneBeginView;

  private View timezoneEndView;

  private View resourceGroupView;

  /**
   * No fragment field matches this view; it is bound only as a click target for onSwitchAllDay, so
   * this reference is the binding's only hold on it.
   */
  private View switchAllDayLayoutView;

  public CalendarModifyFragment_ViewBinding(final CalendarModifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // SecureEditText; the quoted text names the field in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", SecureEditText.class);
    target.switchAllDay = Utils.findRequiredViewAsType(source, R.id.switch_all_day, "field 'switchAllDay'", SwitchCompat.class);
    // Looked up once as a plain View, with a message naming both the field and the handler so a
    // missing view reports both uses; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onPickStartDate'");
    target.tvBeginDate = Utils.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    beginDateView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a quick double tap
    // calls onPickStartDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls through the captured final parameter, not this.target, so the call still reaches
        // the fragment after unbind clears the field; removing the listener in unbind is what
        // stops it.
        target.onPickStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onPickStartTime'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    beginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onPickEndDate'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onPickEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickEndTime();
      }
    });
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", SecureEditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", SecureEditText.class);
    target.tvUserGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_group_label, "field 'tvUserGroupLabel'", TextView.class);
    target.tvRegisterTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_type_label, "field 'tvRegisterTypeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register_type, "field 'tvRegisterType' and method 'onPickRegisterType'");
    target.tvRegisterType = Utils.castView(view, R.id.tv_register_type, "field 'tvRegisterType'", TextView.class);
    registerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickRegisterType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onPickGroup'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickGroup();
      }
    });
    // Taken as a plain View with no type check, so any view class may carry this id.
    target.layoutTimezone = Utils.findRequiredView(source, R.id.layout_timezone, "field 'layoutTimezone'");
    target.ivTimezone = Utils.findRequiredView(source, R.id.iv_timezone, "field 'ivTimezone'");
    view = Utils.findRequiredView(source, R.id.tv_timezone_begin, "field 'tvTimezoneBegin' and method 'onPickTimezoneBegin'");
    target.tvTimezoneBegin = Utils.castView(view, R.id.tv_timezone_begin, "field 'tvTimezoneBegin'", TextView.class);
    timezoneBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickTimezoneBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timezone_end, "field 'tvTimezoneEnd' and method 'onPickTimezoneEnd'");
    target.tvTimezoneEnd = Utils.castView(view, R.id.tv_timezone_end, "field 'tvTimezoneEnd'", TextView.class);
    timezoneEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickTimezoneEnd();
      }
    });
    // Bound without a listener; only tvResourceGroup below opens the resource picker.
    target.tvResourceGroupLabel = Utils.findRequiredViewAsType(source, R.id.tv_resource_group_label, "field 'tvResourceGroupLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resource_group, "field 'tvResourceGroup' and method 'onPickResources'");
    target.tvResourceGroup = Utils.castView(view, R.id.tv_resource_group, "field 'tvResourceGroup'", TextView.class);
    resourceGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPickResources();
      }
    });
    // Both tag fields require the view to be the project's TagView class, or binding fails here.
    target.tagViewGroup = Utils.findRequiredViewAsType(source, R.id.tag_group, "field 'tagViewGroup'", TagView.class);
    target.tagViewResources = Utils.findRequiredViewAsType(source, R.id.tag_resource, "field 'tagViewResources'", TagView.class);
    target.ivResources = Utils.findRequiredViewAsType(source, R.id.iv_resources, "field 'ivResources'", ImageView.class);
    target.layoutResources = Utils.findRequiredView(source, R.id.layout_resources, "field 'layoutResources'");
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    // The message names only a method because this layout has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_switch_all_day, "method 'onSwitchAllDay'");
    switchAllDayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSwitchAllDay();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the fragment fields below can still be cleared after this.target
    // is nulled.
    CalendarModifyFragment target = this.target;
    // Guards against a second unbind; without it the listener removals below would fail on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor filled, so the fragment stops holding views once its
    // layout is released.
    target.etTitle = null;
    target.switchAllDay = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.etLocation = null;
    target.etDescription = null;
    target.tvUserGroupLabel = null;
    target.tvRegisterTypeLabel = null;
    target.tvRegisterType = null;
    target.tvGroup = null;
    target.layoutTimezone = null;
    target.ivTimezone = null;
    target.tvTimezoneBegin = null;
    target.tvTimezoneEnd = null;
    target.tvResourceGroupLabel = null;
    target.tvResourceGroup = null;
    target.tagViewGroup = null;
    target.tagViewResources = null;
    target.ivResources = null;
    target.layoutResources = null;
    target.gridLayout = null;

    // Each removal drops an anonymous listener that captured the fragment; the view reference is
    // cleared right after, so the binding keeps neither the views nor the fragment.
    beginDateView.setOnClickListener(null);
    beginDateView = null;
    beginTimeView.setOnClickListener(null);
    beginTimeView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    registerTypeView.setOnClickListener(null);
    registerTypeView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    timezoneBeginView.setOnClickListener(null);
    timezoneBeginView = null;
    timezoneEndView.setOnClickListener(null);
    timezoneEndView = null;
    resourceGroupView.setOnClickListener(null);
    resourceGroupView = null;
    switchAllDayLayoutView.setOnClickListener(null);
    switchAllDayLayoutView = null;
  }
}

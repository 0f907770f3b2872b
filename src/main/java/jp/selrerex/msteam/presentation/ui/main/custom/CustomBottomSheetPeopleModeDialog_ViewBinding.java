/*
 * Binds the six view fields of CustomBottomSheetPeopleModeDialog from its inflated layout and
 * sends clicks on its two mode rows to onAllModeButtonClick and onTeamsModeButtonClick. The
 * constructor finds each view by id, casts it, and keeps both row views so unbind can remove their
 * listeners. unbind clears every field, detaches both listeners and drops the target; a second
 * call throws.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.res.app.AppResources;

public class CustomBottomSheetPeopleModeDialog_ViewBinding implements Unbinder {
  private CustomBottomSheetPeopleModeDialog target;

  private View viewLlBottomSheetAllMode;

  private View viewLlBottomSheetTeamsMode;

  /**
   * Every lookup is required: a missing id or a wrong view class throws, with the quoted text
   * naming the field or method.
   */
  public CustomBottomSheetPeopleModeDialog_ViewBinding(
      final CustomBottomSheetPeopleModeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, AppResources.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode' and method 'onAllModeButtonClick'");
    target.llBottomSheetAllMode = Utils.castView(view, AppResources.id.ll_bottom_sheet_all_mode, "field 'llBottomSheetAllMode'", LinearLayout.class);
    viewLlBottomSheetAllMode = view;
    // setOnClickListener makes the row clickable; a later setClickable(false) in the dialog's
    // onViewCreated stops taps on the selected row from reaching this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllModeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode' and method 'onTeamsModeButtonClick'");
    target.llBottomSheetTeamsMode = Utils.castView(view, AppResources.id.ll_bottom_sheet_teams_mode, "field 'llBottomSheetTeamsMode'", LinearLayout.class);
    viewLlBottomSheetTeamsMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTeamsModeButtonClick();
      }
    });
    // The check icons and labels have no handler, so no view reference is kept for them.
    target.checkedPeopleAllMode = Utils.findRequiredViewAsType(source, AppResources.id.checked_people_all_mode, "field 'checkedPeopleAllMode'", ImageView.class);
    target.checkedPeopleTeamsMode = Utils.findRequiredViewAsType(source, AppResources.id.checked_people_teams_mode, "field 'checkedPeopleTeamsMode'", ImageView.class);
    target.tvAllMode = Utils.findRequiredViewAsType(source, AppResources.id.tv_bottom_sheet_all_mode, "field 'tvAllMode'", TextView.class);
    target.tvTeamMode = Utils.findRequiredViewAsType(source, AppResources.id.tv_bottom_sheet_teams_mode, "field 'tvTeamMode'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies to a local and clears this.target first, so a repeated unbind throws instead of
    // running twice.
    CustomBottomSheetPeopleModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomSheetAllMode = null;
    target.llBottomSheetTeamsMode = null;
    target.checkedPeopleAllMode = null;
    target.checkedPeopleTeamsMode = null;
    target.tvAllMode = null;
    target.tvTeamMode = null;

    // Both listeners capture the final target, so they are removed so that the rows no longer keep
    // the dialog reachable.
    viewLlBottomSheetAllMode.setOnClickListener(null);
    viewLlBottomSheetAllMode = null;
    viewLlBottomSheetTeamsMode.setOnClickListener(null);
    viewLlBottomSheetTeamsMode = null;
  }
}

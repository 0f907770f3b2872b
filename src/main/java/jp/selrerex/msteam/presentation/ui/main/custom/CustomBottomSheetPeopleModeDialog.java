/*
 * Bottom sheet that lets the user choose between the all and teams people modes and passes the
 * choice to the hosting MSTMainActivity. newInstance stores the current mode in the arguments, and
 * onCreateView inflates the layout and binds the views. onViewCreated then reads the mode back,
 * caches the host activity and marks the current option with a check icon, blue text and a row
 * that cannot be clicked. Tapping the other row dismisses the sheet and calls
 * performSwitchPeopleFragment with that row's mode constant.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import jp.selrerex.res.app.AppResources;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

public class CustomBottomSheetPeopleModeDialog extends BottomSheetDialogFragment {
  public static final String TAG = "CustomBottomSheetPeopleModeDialog";
  /**
   * Argument key under which newInstance stores the current mode; handleArgument reads it back.
   */
  public static final String PEOPLE_MODE_KEY = "PEOPLE_MODE_KEY";
  public static final String PEOPLE_MODE_TEAMS = "PEOPLE_MODE_TEAMS";
  public static final String PEOPLE_MODE_ALL = "PEOPLE_MODE_ALL";

  @BindView(AppResources.id.ll_bottom_sheet_all_mode)
  LinearLayout llBottomSheetAllMode;

  @BindView(AppResources.id.ll_bottom_sheet_teams_mode)
  LinearLayout llBottomSheetTeamsMode;

  @BindView(AppResources.id.checked_people_all_mode)
  ImageView checkedPeopleAllMode;

  @BindView(AppResources.id.checked_people_teams_mode)
  ImageView checkedPeopleTeamsMode;

  @BindView(AppResources.id.tv_bottom_sheet_all_mode)
  TextView tvAllMode;

  @BindView(AppResources.id.tv_bottom_sheet_teams_mode)
  TextView tvTeamMode;

  /**
   * Host activity, cast in onViewCreated; the click handlers use it, so the host must be an
   * MSTMainActivity or the cast throws.
   */
  private MSTMainActivity mstMainActivity;
  private String peopleMode;

  /**
   * Leaves peopleMode unchanged when no arguments were set.
   */
  private void handleArgument(Bundle bundle) {
    if (bundle == null) return;
    peopleMode = bundle.getString(PEOPLE_MODE_KEY);
  }

  public static CustomBottomSheetPeopleModeDialog newInstance(String peopleMode) {
    Bundle bundle = new Bundle();
    bundle.putString(PEOPLE_MODE_KEY, peopleMode);
    CustomBottomSheetPeopleModeDialog customBottomSheetDialog = new CustomBottomSheetPeopleModeDialog();
    customBottomSheetDialog.setArguments(bundle);
    return customBottomSheetDialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(AppResources.LayoutRes.bottom_sheet_dialog_people_mode_layout, container,
        false);
    // Fills the @BindView fields and attaches the @OnClick handlers through
    // CustomBottomSheetPeopleModeDialog_ViewBinding.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick(AppResources.id.ll_bottom_sheet_all_mode)
  public void onAllModeButtonClick() {
    // Dismisses first, then asks the host activity to switch its people fragment to the all mode.
    dismiss();
    mstMainActivity.performSwitchPeopleFragment(PEOPLE_MODE_ALL);
  }

  @OnClick(AppResources.id.ll_bottom_sheet_teams_mode)
  public void onTeamsModeButtonClick() {
    dismiss();
    mstMainActivity.performSwitchPeopleFragment(PEOPLE_MODE_TEAMS);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The arguments must be read here, before the switch below, which selects on peopleMode.
    handleArgument(getArguments());
    mstMainActivity = (MSTMainActivity) getActivity();
    // Highlights the current mode. For example, with PEOPLE_MODE_TEAMS the teams check shows, the
    // teams text turns default_blue and the teams row stops being clickable, so only the all row
    // can be chosen. A value matching neither case leaves the views as inflated.
    switch (peopleMode) {
      case PEOPLE_MODE_TEAMS:
        checkedPeopleAllMode.setVisibility(View.GONE);
        checkedPeopleTeamsMode.setVisibility(View.VISIBLE);
        tvAllMode.setTextColor(getResources().getColor(AppResources.ResColor.black));
        tvTeamMode.setTextColor(getResources().getColor(AppResources.ResColor.default_blue));
        llBottomSheetAllMode.setClickable(true);
        llBottomSheetTeamsMode.setClickable(false);
        break;
      case PEOPLE_MODE_ALL:
        checkedPeopleAllMode.setVisibility(View.VISIBLE);
        checkedPeopleTeamsMode.setVisibility(View.GONE);
        tvAllMode.setTextColor(getResources().getColor(AppResources.ResColor.default_blue));
        tvTeamMode.setTextColor(getResources().getColor(AppResources.ResColor.black));
        llBottomSheetAllMode.setClickable(false);
        llBottomSheetTeamsMode.setClickable(true);
        break;
    }
  }
}

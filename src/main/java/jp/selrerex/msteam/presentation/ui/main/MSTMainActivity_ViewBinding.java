/*
 * Wires the views of the MSTMainActivity layout to the activity's fields and sends clicks on nine
 * views to its handler methods, using ButterKnife helpers. The constructor looks up each view by
 * resource id under the source root and casts it to the field's type. It keeps each clickable view
 * in a private field so that unbind can later detach its listener. unbind may run only once after
 * construction: it clears every bound field on the activity, removes the listeners and drops the
 * target, and a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.res.app.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

public class MSTMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private MSTMainActivity target;

  /**
   * The view* fields are kept only so unbind can remove their click listeners; the activity's own
   * view fields are nulled separately.
   */
  private View viewIvToggle;

  private View viewTvUserStatus;

  private View viewLlPeopleMode;

  private View viewIvProfilePicture;

  private View viewRlRemainChatMode;

  private View viewRlChatGroup;

  private View viewRlPeople;

  private View viewRlTeams;

  private View viewRlBack;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required lookups throw.
   */
  public MSTMainActivity_ViewBinding(MSTMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is absent under source, or the view has another class,
   * ButterKnife throws with the quoted text naming the field or method involved.
   */
  public MSTMainActivity_ViewBinding(final MSTMainActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, before it is
    // copied into its view* field.
    View view;
    view = Utils.findRequiredView(source, AppResources.id.iv_toggle, "field 'ivToggle' and method 'onToogleClick'");
    target.ivToggle = Utils.castView(view, AppResources.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    viewIvToggle = view;
    // Clicks go through doClick, which forwards to the activity handler; DebouncingOnClickListener
    // filters quick repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToogleClick();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no reference for unbind.
    target.drawerTeam = Utils.findRequiredViewAsType(source, AppResources.id.drawer_team, "field 'drawerTeam'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, AppResources.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, AppResources.id.tv_user_status, "field 'tvUserStatus' and method 'onUserStatusClick'");
    target.tvUserStatus = Utils.castView(view, AppResources.id.tv_user_status, "field 'tvUserStatus'", TextView.class);
    viewTvUserStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onUserStatusClick takes the clicked view, so castParam casts v to TextView as parameter
        // 0 and throws if it is not one.
        target.onUserStatusClick(Utils.castParam(v, "doClick", 0, "onUserStatusClick", 0, TextView.class));
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, AppResources.id.main_view_pager, "field 'viewPager'", DisabledSwipeViewPager.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, AppResources.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.ivTeams = Utils.findRequiredViewAsType(source, AppResources.id.iv_teams, "field 'ivTeams'", ImageView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, AppResources.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.mstContainer = Utils.findRequiredViewAsType(source, AppResources.id.mst_container, "field 'mstContainer'", RelativeLayout.class);
    target.tvSwitchPeopleMode = Utils.findRequiredViewAsType(source, AppResources.id.tv_people_mode, "field 'tvSwitchPeopleMode'", TextView.class);
    view = Utils.findRequiredView(source, AppResources.id.ll_people_mode, "field 'llPeopleMode' and method 'onPeopleModeClick'");
    target.llPeopleMode = Utils.castView(view, AppResources.id.ll_people_mode, "field 'llPeopleMode'", LinearLayout.class);
    viewLlPeopleMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPeopleModeClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.iv_profile_picture, "field 'ivProfilePicture' and method 'onAvatarClick'");
    target.ivProfilePicture = Utils.castView(view, AppResources.id.iv_profile_picture, "field 'ivProfilePicture'", CircleFallbackLabelImageView.class);
    viewIvProfilePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, AppResources.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivSwichMode = Utils.findRequiredViewAsType(source, AppResources.id.iv_swich_mode, "field 'ivSwichMode'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.id.rlRemainChatMode, "field 'rlRemainChatMode' and method 'onChangeModeChat'");
    target.rlRemainChatMode = Utils.castView(view, AppResources.id.rlRemainChatMode, "field 'rlRemainChatMode'", RelativeLayout.class);
    viewRlRemainChatMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeModeChat();
      }
    });
    target.tvRemainingMode = Utils.findRequiredViewAsType(source, AppResources.id.tvRemainingMode, "field 'tvRemainingMode'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, AppResources.id.iv_chat, "field 'ivChat'", ImageView.class);
    view = Utils.findRequiredView(source, AppResources.id.rlChatGroup, "field 'rlChatGroup' and method 'onRlChatClick'");
    target.rlChatGroup = Utils.castView(view, AppResources.id.rlChatGroup, "field 'rlChatGroup'", RelativeLayout.class);
    viewRlChatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChatClick();
      }
    });
    // rlPeople, rlTeams and rlBack have click handlers but no activity field, so only the view
    // reference is kept, for unbind.
    view = Utils.findRequiredView(source, AppResources.id.rlPeople, "method 'onRlPeopleClick'");
    viewRlPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlPeopleClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.rlTeams, "method 'onRlTeamsClick'");
    viewRlTeams = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlTeamsClick();
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.rlBack, "method 'onBackButton'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies to a local before clearing this.target, so a second unbind sees null and throws
    // instead of touching the fields again.
    MSTMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eighteen activity fields the constructor set, so the activity no longer holds on
    // to the view tree.
    target.ivToggle = null;
    target.drawerTeam = null;
    target.rlDrawer = null;
    target.tvUserStatus = null;
    target.viewPager = null;
    target.ivPeople = null;
    target.ivTeams = null;
    target.tvPageName = null;
    target.mstContainer = null;
    target.tvSwitchPeopleMode = null;
    target.llPeopleMode = null;
    target.ivProfilePicture = null;
    target.tvUserName = null;
    target.ivSwichMode = null;
    target.rlRemainChatMode = null;
    target.tvRemainingMode = null;
    target.ivChat = null;
    target.rlChatGroup = null;

    // Each anonymous listener captures the final target, so the listeners are removed to stop the
    // views keeping the activity reachable.
    viewIvToggle.setOnClickListener(null);
    viewIvToggle = null;
    viewTvUserStatus.setOnClickListener(null);
    viewTvUserStatus = null;
    viewLlPeopleMode.setOnClickListener(null);
    viewLlPeopleMode = null;
    viewIvProfilePicture.setOnClickListener(null);
    viewIvProfilePicture = null;
    viewRlRemainChatMode.setOnClickListener(null);
    viewRlRemainChatMode = null;
    viewRlChatGroup.setOnClickListener(null);
    viewRlChatGroup = null;
    viewRlPeople.setOnClickListener(null);
    viewRlPeople = null;
    viewRlTeams.setOnClickListener(null);
    viewRlTeams = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}

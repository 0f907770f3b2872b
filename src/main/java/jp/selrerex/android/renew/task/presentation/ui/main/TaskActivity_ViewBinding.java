/*
 * Binds a TaskActivity's layout views into its fields and sends clicks on five of those views to
 * the activity's handler methods, then undoes both in unbind. The constructor looks up each view
 * by resource id under a root view and assigns it to the matching activity field. For each
 * clickable view it attaches a debouncing click listener that calls the handler on the activity,
 * and it keeps that view in a private field so unbind can later remove the listener. unbind may
 * run only once: it clears the target, nulls every bound field, then detaches each listener, and a
 * second call throws.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private TaskActivity target;

  /**
   * Each view that gets a click listener is also held here, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View fabAddTaskView;

  private View fabReloadView;

  private View settingView;

  private View drawerToggleView;

  /**
   * The log-out view has no matching activity field, so this holder is the only reference this
   * class keeps to it.
   */
  private View logOutView;

  public TaskActivity_ViewBinding(TaskActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window; the activity's layout must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not a FrameLayout; the quoted text
    // only names the field in that error.
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", FrameLayout.class);
    target.leftMenuContainer = Utils.findRequiredViewAsType(source, R.id.menu_container, "field 'leftMenuContainer'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_mail, "field 'drawerLayout'", DrawerLayout.class);
    target.rlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
    // This view backs both a field and a click handler, so it is found once untyped, cast for the
    // field, remembered for unbind and then given its listener.
    View view = Utils.findRequiredView(source, R.id.fab_add_task, "field 'fabAddTask' and method 'showCreateTaskScreen'");
    target.fabAddTask = Utils.castView(view, R.id.fab_add_task, "field 'fabAddTask'", FloatingActionButton.class);
    fabAddTaskView = view;
    // The debouncing listener ignores a quick repeat click, so one tap cannot open the create
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCreateTaskScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabReload, "field 'fabReload' and method 'fabReloadClicked'");
    target.fabReload = Utils.castView(view, R.id.fabReload, "field 'fabReload'", FloatingActionButton.class);
    fabReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabReloadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'showSettingScreen'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSettingScreen();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", CoordinatorLayout.class);
    target.tvProfileAvatar = Utils.findRequiredViewAsType(source, R.id.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
    target.tvSlideAddress = Utils.findRequiredViewAsType(source, R.id.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.mail_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The drawer toggle handler takes the clicked view itself, not just the click.
    view = Utils.findRequiredView(source, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
    target.ivInsideDrawerToggle = Utils.castView(view, R.id.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
    drawerToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageView before passing it to toggleClick; the
        // indexes and names only feed its error message.
        target.toggleClick(Utils.castParam(v, "doClick", 0, "toggleClick", 0, ImageView.class));
      }
    });
    target.rlGradientColor = Utils.findRequiredViewAsType(source, R.id.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
    // The log-out row is bound for clicks alone, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.rlLogOut, "method 'logOut'");
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable while the field is cleared first, so a failure
    // part way through still counts as unbound.
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.fragContainer = null;
    target.leftMenuContainer = null;
    target.drawerLayout = null;
    target.rlDrawer = null;
    target.fabAddTask = null;
    target.fabReload = null;
    target.rlSetting = null;
    target.rlContent = null;
    target.tvProfileAvatar = null;
    target.tvSlideAddress = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.ivInsideDrawerToggle = null;
    target.rlGradientColor = null;

    // Removing listeners drops the anonymous listeners' hold on the activity; after unbind the
    // activity's handlers can no longer be called from these views.
    fabAddTaskView.setOnClickListener(null);
    fabAddTaskView = null;
    fabReloadView.setOnClickListener(null);
    fabReloadView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    drawerToggleView.setOnClickListener(null);
    drawerToggleView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}

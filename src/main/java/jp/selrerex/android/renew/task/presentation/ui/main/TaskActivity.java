/*
 * Hosts the task service. onCreate wires a TaskPresenter to the screen and gives it the service
 * item from the launching intent, and that item's name becomes the title. The add button swaps a
 * TaskModifyFragment into the fragment container on the back stack and hides both floating
 * buttons. A back stack listener shows them again once the stack is empty. Loading, errors and log
 * out go through the base activity's progress dialog, alerts and session handling.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

import jp.selrerex.android.data.task.TaskParams;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskView;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * The task service: a screen with a drawer (the user, settings and log out), whose add button
 * opens the task create/edit screen.
 */
public class TaskActivity extends TimerBaseActivity implements TaskView {

    FrameLayout toolbarContainer;
    FrameLayout fragContainer;
    FrameLayout leftMenuContainer;
    DrawerLayout drawerLayout;
    RelativeLayout rlDrawer;
    FloatingActionButton fabAddTask;
    FloatingActionButton fabReload;
    RelativeLayout rlSetting;
    CoordinatorLayout rlContent;
    TextView tvProfileAvatar;
    TextView tvSlideAddress;
    ControllableAppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView ivInsideDrawerToggle;
    RelativeLayout rlGradientColor;

    private TaskPresenter presenter;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_main);
        // bind returns the Unbinder kept for onDestroy, where the bindings are released again.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        presenter = new TaskPresenter();
        presenter.attachView(this);
        // The intent must carry a ServiceItem under TopActivity.EXTRA_SERVICE, because the next
        // line reads its name for the title.
        presenter.setTaskParams(new TaskParams((ServiceItem) getIntent().getSerializableExtra(TopActivity.EXTRA_SERVICE)));
        setTitle(presenter.getTaskParams().getServiceItem().getName());
        String user = mApplication.getLoginId();
        // The avatar takes the first character of the login id, so the id must not be empty.
        // Locale.ROOT keeps the upper-casing the same in any device language, e.g. "user01" shows
        // "U".
        tvProfileAvatar.setText(user.substring(0, 1).toUpperCase(Locale.ROOT));
        tvSlideAddress.setText(user);
        // This pairs with showCreateTaskScreen: the buttons hidden there come back only when the
        // last entry is popped, that is, when the user leaves the edit screen.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    fabAddTask.show();
                    fabReload.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs in reverse of onCreate: the presenter is detached, then the bindings are released,
        // then the base class runs, which also dismisses any open progress dialog.
        presenter.detachView();
        unbinder.unbind();
        super.onDestroy();
    }

    void showCreateTaskScreen() {
        fabAddTask.hide();
        fabReload.hide();
        // replace swaps out whatever frag_container holds. addToBackStack(null) lets Back pop the
        // edit screen, which fires the listener set in onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new TaskModifyFragment())
                .addToBackStack(null).commit();
    }

    /** Reads the screen again. */
    void fabReloadClicked() {
        // recreate runs onDestroy and onCreate again, so the presenter is detached and a new one
        // is built from the same intent.
        recreate();
    }

    /** The app's page of the system settings: its permissions and notifications. */
    void showSettingScreen() {
        drawerLayout.closeDrawer(rlDrawer);
        // The package: URI names this app, so the system opens this app's own details page.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /** Opens the drawer, or closes it when it is open. */
    void toggleClick(ImageView toggle) {
        // The new state is worked out before the drawer moves, so the toggle's selected state
        // afterwards matches whether the drawer is open.
        boolean open = !drawerLayout.isDrawerOpen(rlDrawer);
        if (open) {
            drawerLayout.openDrawer(rlDrawer);
        } else {
            drawerLayout.closeDrawer(rlDrawer);
        }
        toggle.setSelected(open);
    }

    void logOut() {
        // The base class ends the server session off the UI thread, clears the local session,
        // opens the login screen and finishes this one.
        standardAuthLogout();
    }

    @Override
    public void showLoading() {
        // A null message gives a progress dialog with only its Cancel button. Cancelling it makes
        // the base class drop the replies of calls already started.
        showNetDialog(null);
    }

    @Override
    public void hideLoading() {
        dismissNetDialog();
    }

    @Override
    public void showError(String title, String message, boolean needSignIn) {
        if (needSignIn) {
            // The re-login path shows the alert first, then starts the re-login screen for result
            // with REQUEST_RELOGIN.
            showReLogin(title, message);
        } else {
            showAlert(title, message);
        }
    }

    @Override
    public void showOAuthError(Integer webProviderNo, String webUrl) {
        // Hands webUrl to whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
    }
}

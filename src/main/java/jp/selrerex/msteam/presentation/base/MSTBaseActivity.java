/*
 * Base activity for these screens that recolors the status bar on creation. It also offers helpers
 * for hiding the soft keyboard, tinting a text view with the stored default color, and showing or
 * hiding a progress dialog. showProgressBarFragment and hideProgressBarFragment share one dialog
 * reference, so only the newest progress dialog is tracked.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtil;
import jp.selrerex.msteam.dialogs.ProgressBarDialogFragment;

public abstract class MSTBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseFileActivity<V, P> {

    /**
     * Holds the newest progress dialog; it is replaced on each show and kept after it is
     * dismissed.
     */
    private DialogFragment progressBarFragment;

    @Inject public SpiceManager spiceManager;

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
            (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusView = activity.getCurrentFocus();
        // With nothing focused, a new detached View is created so that getWindowToken is called on
        // an object rather than on null.
        if(currentFocusView == null) currentFocusView = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
    }

    public void hideProgressBarFragment() {
        // The dialog is dismissed only while it is visible. Allowing state loss lets the call work
        // even after the activity has saved its state.
        if (this.progressBarFragment != null && this.progressBarFragment.isVisible()) {
            this.progressBarFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarColorUtil.changeStatusBarColor( this, AppResources.ResColor.default_blue);
        killToolbar();
    }

    public boolean setDefaultTextColorToViewIfSet(View view) {
        String defaultColor = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        // The view must be a TextView, and the stored color must be a string Color.parseColor
        // accepts, such as "#RRGGBB". An empty color or a null view returns false and leaves the
        // view unchanged.
        if( !TextUtils.isEmpty(defaultColor) &&  view != null) {
            ((TextView) view).setTextColor(Color.parseColor(defaultColor));
            return true;
        }
        return false;
    }

    public void showProgressBarFragment() {
        // The transaction begun here is committed by show, which adds the dialog under the tag
        // progress_dialog.
        FragmentTransaction progressBarFragmentManager = getSupportFragmentManager().beginTransaction();

        // An earlier dialog is dismissed before its reference is replaced, so it can't be left
        // on screen when hideProgressBarFragment dismisses the newest one.
        if (this.progressBarFragment != null) {
            this.progressBarFragment.dismissAllowingStateLoss();
        }
        this.progressBarFragment = ProgressBarDialogFragment.newInstance();
        this.progressBarFragment.show(progressBarFragmentManager, "progress_dialog");
    }
}

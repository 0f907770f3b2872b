package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionSheet;

/**
 * Base of the screens of a signed-in session.
 */
public class TimerBaseActivity extends BaseActivity {

    public SelrerexApplication getSelrerexApplication() {
        return mApplication;
    }

    /** Removes the screen's bar. */
    protected void killToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public ActionSheet createActionSheet() {
        return new ActionSheet(this);
    }

    public void showActionSheet(ActionSheet actionSheet) {
        actionSheet.show();
    }
}

package jp.selrerex.android.renew.mail.presentation.ui.mail_detail;

import android.os.Bundle;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.TimerBaseActivity;

/**
 * Hosts the mail detail screen. The intent names the list to page through (the key of its
 * MailManager and the row to show first), the mail service, the folder and its action file, and
 * the search when the list is one.
 */
public class MailDetailActivity extends TimerBaseActivity {

    public static final String EXTRA_FOLDER = "MailFolder";
    public static final String EXTRA_ACTION_URL = "MailActionUrl";
    public static final String EXTRA_MANAGER_KEY = "MailManagerKey";
    public static final String EXTRA_POSITION = "MailPosition";
    public static final String EXTRA_CONDITION = "MailSearchCondition";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_detail_activity);
        if (savedInstanceState == null) {
            MailDetailRenewFragment fragment = new MailDetailRenewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.MailDetail_Container, fragment).commitNow();
        }
    }

    /** Shows an error; needSignIn leads to the re-login screen afterwards. */
    void showError(String title, String message, boolean needSignIn) {
        if (needSignIn) {
            showReLogin(title, message);
        } else {
            showAlert(title, message);
        }
    }
}

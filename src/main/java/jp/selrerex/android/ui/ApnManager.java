package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Switching the mobile network's access point (APN), which the server allows a user (changeapn
 * of the login) when the usual one cannot reach it.
 */
public class ApnManager {

    /** The preference that keeps the server's changeapn of the last login. */
    public static final String PREF_CHANGE_APN = "ChangeApn";

    private final BaseActivity mActivity;

    public ApnManager(BaseActivity activity) {
        mActivity = activity;
    }

    public boolean isChangeApn() {
        return mActivity.mAppPrefs.getBoolean(PREF_CHANGE_APN, false);
    }

    /** Opens the system's list of access points, where the user picks another. */
    public void showApnSelectDialog(boolean afterTimeout) {
        Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
        if (afterTimeout) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        mActivity.startActivity(intent);
    }
}

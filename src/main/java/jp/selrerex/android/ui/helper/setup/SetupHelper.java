package jp.selrerex.android.ui.helper.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * Sets the app up at the first screen: the version of the app that last stored its settings is
 * kept with them. Settings stored by a newer version than the one running are kept as they are,
 * and the user is told that they may not all apply.
 */
public class SetupHelper {

    static final String PREF_SETUP_VERSION = "SetupVersion";

    public static void setup(Context context, SelrerexApplication application) throws SetupException, SetupDialogException {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new SetupException("No version for " + context.getPackageName());
        }
        SharedPreferences prefs = application.getAppPreferences();
        int stored = prefs.getInt(PREF_SETUP_VERSION, 0);
        if (stored > version) {
            throw new SetupDialogException("Settings of version " + stored + " found by version " + version,
                    R.string.Setup_NewerSettingsMessage);
        }
        if (stored < version && !prefs.edit().putInt(PREF_SETUP_VERSION, version).commit()) {
            throw new SetupException("The set-up version could not be stored");
        }
    }
}

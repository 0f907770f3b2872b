package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that start the app.
 */
public class LaunchIntents {

    /**
     * The app's launch screen, started in a new task, as a tap on its icon does.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

/*
 * Receives a browser URL-scheme launch and hands it to the first-login screen, then always closes
 * itself. If the user is already logged in, it just finishes. Otherwise it takes the URL from a
 * VIEW intent and asks the application which activity handles FIRST_LOGIN_ACTIVITY. It then starts
 * that activity as a fresh main-launcher task with the URL in the SCHEME_URL extra.
 */
package com.garrebex.mobileconnect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.DebugLog;

public class MobileConnectLaunchFromBrowserActivity extends BaseActivity {

    private static final String TAG = MobileConnectLaunchFromBrowserActivity.class.getSimpleName();


    /**
     * Extra key under which the launching URL is passed to the login screen; the value may be
     * null.
     */
    public static final String SCHEME_URL = "schemeurl";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final long start = DebugLog.start();
        Log.d(TAG, "onCleate");

        super.onCreate(savedInstanceState);
        SelrerexApplication app = (SelrerexApplication) this.getApplication();

        if (app.isLogin()) {
            // ログイン済みの場合は、すぐに終了
            Log.d(TAG, "isLogin finish");
        } else {
            // スキーム起動アプリをログイン画面に遷移
            String schemeUrl = null;
            Intent intent = getIntent();
            if (intent != null) {
                // Only a VIEW intent carries the scheme URL; any other action leaves it null.
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    schemeUrl = intent.getDataString();
                }
            }
            Log.d(TAG, "scheme=" + schemeUrl);

            Class<? extends Activity> activityClass = app
                    .dispatchActivity(SelrerexApplication.Destination.FIRST_LOGIN_ACTIVITY);
            Intent newIntent = new Intent(this, activityClass);
            newIntent.removeCategory(Intent.CATEGORY_DEFAULT);
            newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A new task with the top cleared keeps a single login screen instead of stacking a
            // new one on an old instance.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.setAction(Intent.ACTION_MAIN);
            newIntent.putExtra(SCHEME_URL, schemeUrl);

            startActivityForResult(newIntent, 0);
        }
        // Runs in both branches, so this activity never stays on screen.
        finish();
        DebugLog.end(start);
    }

}

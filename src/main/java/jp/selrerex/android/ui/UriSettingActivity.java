/*
 * Edits the server's context URI and saves it with the OK button. The field starts with the
 * current URI. save trims the input and, on an empty value, alerts and keeps the screen open. Only
 * a changed value is written to preferences with the update flag, set on the application, and
 * followed by a reset of the data-access controller. The screen then closes.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import jp.selrerex.android.res.R;
import jp.selrerex.common.util.StringUtil;

/**
 * The address of the server (the context URI). A new address is kept for the next starts, and
 * the first login clears its fields once (AppSharedPref_UriSettingUpdateFlag).
 */
public class UriSettingActivity extends BaseActivity {

    private EditText mUriEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uri_setting);
        mUriEdit = (EditText) findViewById(R.id.UriSetting_Uri);
        mUriEdit.setText(getContextUri());
        findViewById(R.id.UriSetting_OkBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming first means input of only spaces counts as empty.
        String uri = mUriEdit.getText().toString().trim();
        if (StringUtil.isEmpty(uri)) {
            showAlert(getString(R.string.Alert_InputErrorTitle), getString(R.string.Alert_UriSetting_Empty));
            return;
        }
        // An unchanged URI skips the write, so the update flag and the data-access controller stay
        // as they were.
        if (!uri.equals(getContextUri())) {
            mAppPrefs.edit().putString(getString(R.string.AppSharedPref_ContextUri), uri)
                    .putBoolean(getString(R.string.AppSharedPref_UriSettingUpdateFlag), true).apply();
            mApplication.setContextUri(uri);
            resetDataAccessController();
        }
        finish();
    }
}

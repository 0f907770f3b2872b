/*
 * Shows license text passed in the intent and records whether the user accepts it. Agree stores
 * "true" under the license-accepted preference and returns RESULT_OK, while Disagree returns
 * RESULT_CANCELED. Both buttons finish the screen. When no license text arrives, an error message
 * is shown instead and the Agree button is disabled.
 */
package com.garrebex.mobileconnect.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrebex.mobileconnect.R;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.common.util.StringUtil;

public class MobileConnectLicenseViewActivity extends BaseActivity {
    private static final String TAG = MobileConnectLicenseViewActivity.class.getSimpleName();

    /**
     * Null or empty text shows the error message and disables Agree, so acceptance can't be
     * recorded without a license.
     */
    private void setLicenseText(String license) {
        TextView licenseText = (TextView) findViewById(R.id.License_Text);
        if (!StringUtil.isEmpty(license)) {
            ((TextView) findViewById(R.id.License_Text)).setText(license);
        } else {
            licenseText.setText(R.string.Alert_License_ErrorMessage);
            ((Button) findViewById(R.id.License_AgreeBtn)).setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_license_view);

        // 同意しない
        ((Button) findViewById(R.id.License_DisagreeBtn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                });
        // 同意する
        ((Button) findViewById(R.id.License_AgreeBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ライセンス許諾パラメータ
                SharedPreferences.Editor editor = mAppPrefs.edit();
                // The preference value is the string "true", not a boolean.
                editor.putString(getString(R.string.AppSharedPref_MC_LicenseAccespt),
                        "true");
                // commit writes synchronously, so the value is saved before the result is
                // returned.
                editor.commit();

                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // コントロールを表示する
        findViewById(R.id.License_AgreeBtn).setVisibility(Button.VISIBLE);
        // This must run after Agree is made visible, because it may disable that button; the
        // button stays visible but can't be pressed.
        setLicenseText((String) getIntent().getStringExtra("mobileConnect_LicenseText"));
        findViewById(R.id.License_DisagreeBtn).setVisibility(Button.VISIBLE);
        findViewById(R.id.License_Text).setVisibility(TextView.VISIBLE);
    }
}

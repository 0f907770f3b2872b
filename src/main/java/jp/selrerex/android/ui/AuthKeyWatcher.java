package jp.selrerex.android.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the auth key of the first login: once the user changes it, the alert of the last
 * session (auto-logout, security) no longer applies and is hidden.
 */
public class AuthKeyWatcher implements TextWatcher {

    private final FirstLoginActivity mActivity;

    public AuthKeyWatcher(FirstLoginActivity activity) {
        mActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mActivity.mAlertImage.setVisibility(View.GONE);
        mActivity.mAlertMessage.setVisibility(View.GONE);
    }
}

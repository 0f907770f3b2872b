/*
 * Extends the icon-style top screen with a password-setting action that depends on the stored
 * authentication method. For MCOP methods it first requests new initial random numbers from the
 * server. That request runs as request code 1105 through doNetAccess and
 * AuthService.initialRandom, and postNetAccess then stores the numbers and opens the password
 * screen. For basic methods it opens the password screen directly. All of these steps share
 * mViewData, which onCreate builds, onSaveInstanceState saves and onRestoreInstanceState reloads.
 */
package com.garrebex.mobileconnect.ui;

import android.os.Bundle;
import android.util.Log;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;

import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetItemListener;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * トップ画面のActivityクラス
 */

public class MobileConnectIconTopActivity extends IconTopActivity {

    @SuppressWarnings("unused")
    private static final String TAG = MobileConnectTopActivity.class.getSimpleName();

    /**
     * Carries the auth key, user, method and screen state to the password screen; it is serialized
     * across restarts under "MCActivityData".
     */
    private AuthViewData mViewData;

    /**
     * 認証方式に応じた初期乱数変更について操作をする。
     */
    private void doChangeInitialRandom() {
        RequestParameters payload = new RequestParameters();
        String alertMsg = getString(R.string.NetDialog_InitialRandom);
        payload.setParamter("authKey", mViewData.mAuthKey);
        payload.setParamter("username", mViewData.mUserId);
        payload.setParamter("sessionID", mApplication.getLoginSession());
        showNetDialog(alertMsg);
        // The request code 1105 must match the cases in doNetAccess and postNetAccess.
        startNetAccess(1105, payload);
    }

    private void doPasswordChange() {
        // For an auth method not listed here, choosing the menu item does nothing.
        switch (mViewData.mAuthMethod) {
            case MobileConnectMCOP:
            case MobileConnectMCOPTerm:
                doChangeInitialRandom();
                break;
            case MobileConnectBasic:
            case MobileConnectBasicTerm:
                // View state 5 marks the basic-auth path; the MCOP path uses 1 after the server
                // reply.
                mViewData.mViewState = 5;
                AuthScreenNavigator.showPasswordSettingActivity(
                        MobileConnectIconTopActivity.this, mViewData);
                break;
        }
    }

    /**
     * 初期乱数変更リクエスト成功時〜パスワード変更画面への遷移。
     * @param response
     */
    private void postNetChangeInitRandom(MobileConnectResponse response) {
        // These may be null if the reply had no mobileconnect element.
        mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
        mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();
        mViewData.mViewState = 1;

        AuthScreenNavigator.showPasswordSettingActivity(this, mViewData);
    }

    @Override
    protected ActionSheetItem createPasswordSettingActionSheetItem() {
        long start = DebugLog.start();
        ActionSheetItem actionSheetItem = new ActionSheetItem(
                                                    getString(R.string.Main_ActionSheet_PasswordSetting));
        ActionSheetItemListener actionSheetItemListener = new ActionSheetItemListener() {

            @Override
            public void onActionFired() {
                // Called when the password-setting item in the action sheet is chosen.
                doPasswordChange();
            }
        };
        actionSheetItem.setActinListener(actionSheetItemListener);

        DebugLog.end(start);
        return actionSheetItem;
    }


    /**
     * 独自のネット通信を実施する。
     *
     * @param requestCode
     * @param req
     * @return {@link NetResponse} 通信結果
     * @throws NetAccessException
     */
    @Override
    protected NetResponse doNetAccess(int requestCode, NetRequest req)
            throws NetAccessException {

        // 実質 MobileConnect系専用の受付
        switch (requestCode) {
            // Request code 1105 runs the initial-random call through the AuthService data access
            // instance; every other code goes to the superclass.
            case 1105:
                return getDataAccessInstance(AuthService.class).initialRandom(
                        (RequestParameters) req);
        }

        return super.doNetAccess(requestCode, req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string is passed when no auth method has been stored; what fromValue returns
        // for it is decided by AuthMethod.
        AuthMethod mAuthMethod = AuthMethod.fromValue(
                mAppPrefs.getString(
                        getString(R.string.AppSharedPref_AuthMethod), ""));

        mViewData = AuthScreenNavigator.createViewData(
                mApplication.getAuthKey(),
                mApplication.getLoginId(),
                mAuthMethod,
                null);
        
        // The flag is copied only when the global object exists; otherwise it keeps its default of
        // false.
        if (getGlobalObject("displayInputPassword") != null) {
            mViewData.displayInputPassword = (Boolean) getGlobalObject("displayInputPassword");
        } else {
            Log.d(TAG, "GlobalObject(DISPLAYINPUTPASSWORD_KEY) value null");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // 退避した画面データの読み込み
        mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("MCActivityData", mViewData);
    }

    /**
     * 通信終了後に実行される処理<br>
     *
     * @param requestCode
     *            リクエストコード（大きな括りでのコード）
     * @param res
     *            通信結果のレスポンス
     * @return 処理を終了する場合は<code>false</code>、 処理を継続する場合は<code>true</code>
     */
    @Override
    protected boolean postNetAccess(int requestCode, NetResponse res) {
        // If the superclass reports that processing should stop, for example after an error, no
        // 1105 handling runs.
        if (!super.postNetAccess(requestCode, res)) {
            return false;
        }

        switch (requestCode) {
            case 1105:
                dismissNetDialog();
                // The cast holds because case 1105 in doNetAccess returns the
                // MobileConnectResponse from initialRandom.
                postNetChangeInitRandom((MobileConnectResponse) res);
                break;
        }
        return true;
    }

}

/*
 * Drives the pre-authentication screen: the user types a password, and the auth key and user id
 * come from the shared AuthViewData. The screen sends a pre-auth request, then based on the
 * response either opens the login screen or chains terminal-auth requests. It then either returns
 * to the login screen or first fetches initial random numbers. Every request goes through
 * startNetAccess with an integer ID; doNetAccess maps that ID to an API call and postNetAccess
 * maps the same ID to its response handler. mViewData carries state across these steps and
 * screens, and is passed under the "MCActivityData" key in the intent and in saved instance state.
 */
package com.garrebex.mobileconnect.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.MobileConnectService;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtil;

/**
 * [プレ認証画面] パスワードを入力させ、プレ認証を行う画面。
 */
public class MobileConnectPreAuthActivity extends BaseActivity {

	/**
	 * Used only for the debug log written when the permission is denied.
	 */
	private final String TAG = MobileConnectPreAuthActivity.class.getSimpleName();
	/**
	 * Matched in onRequestPermissionsResult so that only this screen's own permission request
	 * continues the login.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2361;
	/**
	 * The login button proceeds only once every permission in this single-entry list is granted.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections
			.singletonList(Manifest.permission.READ_PHONE_STATE);
	
	/**
	 * These view fields are bound in initLayout and stay null until it runs.
	 */
	private EditText mAuthKeyEdit;
	private EditText mUserIdEdit;
	private EditText mPasswordEdit;
	private TextView mLinkButton;

	/**
	 * Shared screen state. It is read from the intent in onCreate, replaced in
	 * onRestoreInstanceState, and written by each response handler before the next screen is
	 * opened.
	 */
	private AuthViewData mViewData;

	/**
	 * PreAuth APIキック
	 */
	protected void doPreAuth() {
		// Values are trimmed, so an entry of " abc " is stored and sent as "abc".
		String auth = mAuthKeyEdit.getText().toString().trim();
		String userId = mUserIdEdit.getText().toString().trim();
		String password = mPasswordEdit.getText().toString().trim();

		// If either check fails, the method returns before mViewData is touched, so the view data
		// keeps its earlier values.
		if (!AuthScreenNavigator.checkAuthKeyUserId(this, auth, userId)) {
			return;
		}
		if (!AuthScreenNavigator.checkPassword(this, password)) {
			return;
		}

		mViewData.mAuthKey = auth;
		mViewData.mUserId = userId;
		mViewData.mPassword = password;

		AuthRequest pareq = new AuthRequest(mViewData.mUserId, mViewData.mAuthKey);

		String netMsg = getString(R.string.NetDialog_PreAuth);

		// The password travels as an extra named parameter, not through the constructor.
		pareq.setParamter("password", mViewData.mPassword);

		// This dialog stays open after the pre-auth response because postNetAccess does not
		// dismiss it for 1110; the chained terminal-auth calls only update its message.
		showNetDialog(netMsg);
		startNetAccess(1110, pareq);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.mc_preauth;
	}

	/**
	 * ログインボタンタップ時のイベントハンドラ
	 */
	@Override
	protected void onClickLoginButton() {
		doPreAuth();
	}

	/**
	 * リンクボタンタップ時のイベントハンドラ
	 */
	protected void onClickLinkButton() {
		// The link acts only in view state 6, the same state in which initLayout makes it visible.
		if (mViewData.mViewState == 6) {
			doRetryLogin();
		}
	}

	/**
	 * 呼び出し元のアクティビティへ戻る<br/>
	 * setResult() と finish() を実行する。
	 */
	protected void backToPreviousActivity(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	/**
	 * 画面に合わせてAndroidレイアウトを初期化する。<br/>
	 * ここではレイアウトのXmlを設定の上、動的に変わるレイアウト部品の初期化を行う。
	 */
	protected void initLayout() {
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(getContentViewId());

		mAuthKeyEdit = findViewById(R.id.Login_AuthKey);
		mUserIdEdit = findViewById(R.id.Login_Id);
		mPasswordEdit = findViewById(R.id.Login_Password);

		// The helper picks the input type from the displayInputPassword flag, so whether the
		// password is shown as text follows the view data.
		int inputType = AuthScreenNavigator.passwordInputType(InputType.TYPE_CLASS_TEXT, mViewData.displayInputPassword);
		mPasswordEdit.setInputType(inputType);
		mPasswordEdit.setHint(R.string.PreAuth_Password_Hint);

		mAuthKeyEdit.setText(mViewData.mAuthKey);
		mUserIdEdit.setText(mViewData.mUserId);
		// The password field always starts empty, even when mViewData already holds a password.
		mPasswordEdit.setText("");

		ImageButton loginBtn = findViewById(R.id.Login_LoginImageBtn);
		// If the permission is missing, the tap only requests it, and onRequestPermissionsResult
		// resumes the login when it is granted; otherwise the login runs at once.
		loginBtn.setOnClickListener(v -> {
			if (!PermissionUtil.hasPermissions(MobileConnectPreAuthActivity.this, REQUIRED_PERMISSIONS)) {
				setSkipSettingPrefData(true);
				ActivityCompat.requestPermissions(MobileConnectPreAuthActivity.this,
						REQUIRED_PERMISSIONS.toArray(new String[0]),
						REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
			} else {
				onClickLoginButton();
			}
		});
		loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
		
		ImageView appLogo = findViewById(R.id.Login_AppLogo);
		appLogo.setImageResource(mApplication.getAppLogoResourceId());
		
		findViewById(R.id.Login_Id).setFocusable(false);   // ユーザーID欄は編集不可にする

		// 使われない画面部品は非表示
		findViewById(R.id.Login_AuthKey).setVisibility(View.GONE);
		findViewById(R.id.Login_AppLogo).setVisibility(View.GONE);

		// リンクボタン
		mLinkButton = findViewById(R.id.Login_LinkBtn);
		mLinkButton.setOnClickListener(view -> onClickLinkButton());
		
		// Only in view state 6 is the link button given its label and made visible.
		if (mViewData.mViewState == 6) {
			mLinkButton.setText(R.string.PreAuth_RetryLogin_Label);
			mLinkButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Intentから画面データを取得し、レイアウトを初期化する。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		// This must come before initLayout, which reads mViewData for field contents and view
		// state.
		mViewData = (AuthViewData) intent.getSerializableExtra("MCActivityData");

		initLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_CANCELED with no data instead of the default back handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// 戻るキーは結果なしで呼び出し元へ戻る
			backToPreviousActivity(Activity.RESULT_CANCELED, null);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes are passed only to the superclass.
		if (requestCode == REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE) {
			List<String> grantedPermissions =
					PermissionUtil.grantedPermissionsFromResult(permissions, grantResults);
			// On grant the login continues as if the button had been tapped. On denial an alert
			// offers a shortcut to the app settings.
			if (PermissionUtil.hasValidFeatureWithGrantedPermissions(grantedPermissions,
					REQUIRED_PERMISSIONS)) {
				onClickLoginButton();
			} else {
				showAlert(getResources().getString(R.string.notice_permission_is_required_title),
						PermissionUtil.getPermissionRequiredNotice(this,
								Manifest.permission.READ_PHONE_STATE), () -> {
							// 「設定」ボタンタップ時の処理
							PermissionUtil.gotoAppSetting(MobileConnectPreAuthActivity.this);
						});
				PermissionUtil.deniedPermissionsByNeverAskedAgain(this, permissions,
						grantResults);
				Log.d(TAG, "permission denied");
			}
		}
	}

	/**
	 * 画面回転時にActivityが再生成(destroy=>create)された際に呼び出される。<br/>
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// This runs after onCreate, so the layout was already filled from the intent's data; the
		// restored object is what later steps use.
		super.onRestoreInstanceState(savedInstanceState);

		// 画面回転前に保存されたViewDataを復旧する。
		mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
	}

	/**
	 * 画面回転時にActivityが再生成(destroy=>create)される際に発生し,呼び出される。<br/>
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// ViewDataを保持する。
		outState.putSerializable("MCActivityData", mViewData);
	}

	/**
	 * サービス利用不可のアラートを表示し、OKタップで呼び出し元へ戻る。
	 */
	@Override
	protected void showSelrerexUnavailableAlert(String title, String message) {
		// Tapping OK leaves the screen with RESULT_CANCELED.
		showAlert(title, message, () -> backToPreviousActivity(Activity.RESULT_CANCELED, null));
	}

	/**
	 * 認証セッションタイムアウトを通知し、OKタップで呼び出し元へ戻る。
	 */
	@Override
	protected void showReLogin(String title, String message) {
		// The passed message is ignored and a fixed session-timeout message is shown instead.
		showAlert(title, getString(R.string.Alert_AuthSessionTimeOut_Message),
				() -> backToPreviousActivity(Activity.RESULT_CANCELED, null));
	}

	/**
	 * 通信処理の実施を判定
	 */
	@Override
	protected NetResponse doNetAccess(int requestId, NetRequest requestData) throws NetAccessException {

		// Both service instances are fetched on every call, whatever the request ID.
		MobileConnectService mcService = getDataAccessInstance(MobileConnectService.class);
		AuthApi mcAuthApi = getDataAccessInstance(AuthApi.class);

		NetResponse response;
		// Each ID here has a matching case in postNetAccess. Any other ID is handled by the
		// superclass.
		switch (requestId) {
		case 1100:
			response = mcService.initialRandom((RequestParameters) requestData);
			break;
		case 1110:
			response = mcAuthApi.preAuth((AuthRequest) requestData);
			break;
		case 1103:
			response = mcService.random((RequestParameters) requestData);
			break;
		case 1114:
			response = mcAuthApi.regTermAuth((AuthRequest) requestData);
			break;
		case 1115:
			response = mcAuthApi.termAuth((AuthRequest) requestData);
			break;
		default:
			response = super.doNetAccess(requestId, requestData);
			break;
		}

		return response;
	}

	/**
	 * 通信後処理の実施を判定
	 */
	@Override
	protected boolean postNetAccess(int requestId, NetResponse responseData) {
		// When the base class rejects the response, none of the handlers below runs.
		if (!super.postNetAccess(requestId, responseData)) {
			return false;
		}
		switch (requestId) {
		// The random-number responses dismiss the dialog before leaving the screen. The auth
		// responses keep it open for the next chained request.
		case 1100:
			dismissNetDialog();
			postNetInitRandom((MobileConnectResponse) responseData);
			break;
		case 1110:
			postNetPreAuth((AuthResponse) responseData);
			break;
		case 1103:
			dismissNetDialog();
			postNetMcopRandom((MobileConnectResponse) responseData);
			break;
		case 1114:
			postRegTermAuth((AuthResponse) responseData);
			break;
		case 1115:
			postTermAuth((AuthResponse) responseData);
			break;
		}

		return true;
	}

	//##################################################
	// 各web-APIのレスポンス後処理
	//##################################################

	/**
	 * Mobile Connect InitialRandom応答後処理
	 */
	private void postNetInitRandom(MobileConnectResponse response) {

		// レスポンスデータを ViewData に反映
		mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
		// The login screen receives both numbers in mViewData along with view state 1.
		mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();

		// ログイン画面に遷移
		mViewData.mViewState = 1;
		AuthScreenNavigator.showLoginActivity(this, mViewData);

		// この画面(PreAuthActivity)を終了
		finish();
	}

	/**
	 * Mobile Connect Random応答後処理
	 */
	private void postNetMcopRandom(MobileConnectResponse response) {

		// レスポンスデータを ViewData に反映
		mViewData.mRandomNumber = response.getRandomNumber();

		// ログイン画面に遷移
		mViewData.mViewState = 0;
		AuthScreenNavigator.showLoginActivity(this, mViewData);

		// この画面(PreAuthActivity)を終了
		finish();
	}

	/**
	 * PreAuth応答後処理
	 */
	protected void postNetPreAuth(AuthResponse response) {

		// When needPasswdChange is false, the flow goes straight back to login. Otherwise the new
		// auth session ID is kept and terminal auth may follow.
		if (mViewData.needPasswdChange) {
			// 認証セッションIDを保持
			mViewData.mAuthSessionID = response.getAuthSessionID();

			// 端末認証要求が必要かチェック
			if (AuthScreenNavigator.isRequireTermAuth(mViewData)) {
				// 端末認証要求する場合

				if (mViewData.mTerminalRegAuth) {
					// Example: with mTerminalRegAuth true and a non-empty mTermSessionId, the
					// registration request runs. With an empty one, the plain terminal-auth
					// request runs instead.
					if (!StringUtil.isEmpty(mViewData.mTermSessionId)) {
						// 端末登録認証かつ、termSessionId有り
						doRegTermAuth();
					} else {
						// termSessionId無し
						doTermAuth();
					}
				} else {
					// 通常パターン
					doTermAuth();
				}
			} else {
				// 端末認証要求しない場合
				doNextAuth();
			}

		} else {
			// それ以外はログイン画面へ
			startLoginActivity();
			// Closing this screen after starting the login screen keeps it out of the back stack.
			finish();
		}
	}

	/**
	 * RegTermAuth(端末認証登録API) 応答後処理
	 */
	private void postRegTermAuth(AuthResponse response) {

		// The session ID from terminal registration replaces the pre-auth one, so doInitialRandom
		// sends the newest ID.
		mViewData.mAuthSessionID = response.getAuthSessionID();

		doNextAuth();

	}

	/**
	 * TermAuth(端末認証API) 応答後処理
	 */
	private void postTermAuth(AuthResponse response) {

		mViewData.mAuthSessionID = response.getAuthSessionID();

		doNextAuth();

	}

	private void doNextAuth() {
		// Basic methods go to the login screen with view state 5 and close this screen. MCOP
		// methods fetch initial random numbers first. Any other method does nothing further.
		switch (mViewData.mAuthMethod) {
		case MobileConnectBasic:
		case MobileConnectBasicTerm:
			// Basic認証の場合はログイン画面へ遷移
			mViewData.mViewState = 5;
			AuthScreenNavigator.showLoginActivity(this, mViewData);

			// この画面(PreAuthActivity)を終了
			finish();
			break;
		case MobileConnectMCOP:
		case MobileConnectMCOPTerm:
			// Initial Randomへ
			doInitialRandom();
			break;
		default:
			break;
		}
	}

	/**
	 * 初期ランダム番号取得API 実行
	 */
	private void doInitialRandom() {

		// The auth key, user id and latest session ID are all taken from mViewData as set by
		// earlier steps.
		RequestParameters reqParams = new RequestParameters();

		String netMsg = getString(R.string.NetDialog_InitialRandom);

		reqParams.setParamter("authKey", mViewData.mAuthKey);
		reqParams.setParamter("username", mViewData.mUserId);
		reqParams.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(netMsg);
		startNetAccess(1100, reqParams);
	}

	/**
	 * この画面を閉じ、ログインをやり直す
	 */
	private void doRetryLogin() {
		// Finishing without setResult leaves the caller with the Android default result,
		// RESULT_CANCELED.
		finish();
	}

	/**
	 * 端末認証登録API 実行
	 */
	private void doRegTermAuth() {

		String netMsg = getString(R.string.NetDialog_RegTermAuth);

		AuthRequest pareq = new AuthRequest(mViewData.mUserId, mViewData.mAuthKey);

		// 端末認証キック
		pareq.setParamter("termSessionId", mViewData.mTermSessionId);
		// The mobile ID is looked up by user id from the application object.
		pareq.setParamter("mobileID",
				mApplication.getMobileId(mViewData.mUserId));
		pareq.setParamter("authSessionID", mViewData.mAuthSessionID);

		// This reuses the dialog opened in doPreAuth instead of showing a new one.
		updateNetDialogMessage(netMsg);

		startNetAccess(1114, pareq);
	}

	/**
	 * 端末認証API 実行
	 */
	private void doTermAuth() {

		String netMsg = getString(R.string.NetDialog_TermAuth);

		AuthRequest pareq = new AuthRequest(mViewData.mUserId, mViewData.mAuthKey);

		// 端末認証キック
		pareq.setParamter("mobileID",
				mApplication.getMobileId(mViewData.mUserId));
		// Unlike doRegTermAuth, no termSessionId is sent, only the mobile ID and session ID.
		pareq.setParamter("authSessionID", mViewData.mAuthSessionID);

		updateNetDialogMessage(netMsg);

		// The response is handled by postTermAuth, which stores the new session ID and calls
		// doNextAuth.
		startNetAccess(1115, pareq);
	}

}

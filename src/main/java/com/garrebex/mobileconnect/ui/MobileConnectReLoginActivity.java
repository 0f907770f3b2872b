/*
 * Drives a re-login screen through a chain of network steps chosen by the authentication method
 * saved in shared preferences. onCreate builds an AuthViewData from the application's auth key and
 * login ID. beforeAuth then runs terminal authentication (request 1114 or 1115) when it is needed,
 * and doNextAuth either fetches a random number (1103), shows a plain password field, or logs in
 * at once. doNetAccess sends each request code to its API, and postNetAccess passes each reply to
 * a post method that stores results in mViewData and sets mViewState. onClickLoginButton and
 * updatePasswordView read that state to choose what happens next. When the password has expired,
 * the activity opens a password-setting screen and finishes.
 */
package com.garrebex.mobileconnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.MobileConnectService;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;
import com.garrebex.mobileconnect.ui.helper.RandNumTableBuilder;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.ReLoginActivity;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.data.auth.AuthResponse;
import jp.selrerex.common.util.StringUtil;

/**
 * モバコネMC連携の再ログインActivity
 */
public class MobileConnectReLoginActivity extends ReLoginActivity {

	private final String TAG = MobileConnectReLoginActivity.class.getSimpleName();

    /** 入力パスワード */
    private EditText mPasswordEdit;
    
    /** 乱数表 */
    private TableLayout mRandNumTable;

	/** 認証連携の ViewData */
	private AuthViewData mViewData;

	/**
	 * {@inheritDoc}
	 */
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The method last saved in preferences seeds the view data and later decides which branch
		// doNextAuth takes.
		AuthMethod lastAuth  =
				AuthMethod.
						fromValue(
								mAppPrefs.getString(
										getString(R.string.AppSharedPref_AuthMethod), ""));
		// The fourth argument is passed as null here; the view data starts from the application's
		// current auth key and login ID.
		mViewData =
				AuthScreenNavigator.createViewData(
						mApplication.getAuthKey(), mApplication.getLoginId(), lastAuth, null);
		// Flags left in the global object store by an earlier screen: whether typed passwords are
		// shown, and whether registration-time terminal auth applies.
		mViewData.displayInputPassword = (Boolean) getGlobalObject("displayInputPassword");
		mViewData.mTerminalRegAuth = (Boolean) getGlobalObject("terminalRegAuth");

		// initLayout must run first, because beforeAuth can reach updatePasswordView, which uses
		// mPasswordEdit and mRandNumTable.
		initLayout();

		beforeAuth();
    }

    @Override
	public void onResume() {
    	super.onResume();
        return;
    }

    
    /**
     * {@inheritDoc}
     */
	@Override
    protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under "MCActivityData", the same key the reset screen reads from its launching
		// intent.
		outState.putSerializable("MCActivityData", mViewData);
    }

	/**
	 * {@inheritDoc}
	 */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the restored data replaces the view data that onCreate built.
		mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
    }

    /**
     * {@inheritDoc}
     */
	@Override
    protected int getContentViewId() {
        return R.layout.mc_relogin;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View createLoginButton() {
		ImageButton loginButton = ((ImageButton) findViewById(R.id.ReLogin_LoginImageBtn));
		loginButton.setImageResource(mApplication.getLoginButtonResourceID());
		return loginButton;
	}


	/**
     * 画面の各項目をセットアップする
     */
	protected void initLayout() {
		final ImageView logoImage = (ImageView) findViewById(R.id.Relogin_AppLogo);
		logoImage.setImageResource(mApplication.getAppLogoResourceId());

        mPasswordEdit = (EditText) findViewById(R.id.Login_Password);
        mRandNumTable = (TableLayout) findViewById(R.id.McopAuth_RandNumTable_Table);

		InputFilter[] inputFilter = new InputFilter[1];
		// Limits the password field to 15 characters.
		inputFilter[0] = new InputFilter.LengthFilter(15);
		mPasswordEdit.setFilters(inputFilter);

        // The field stays hidden until updatePasswordView shows it for view state 0 or 4.
        mPasswordEdit.setVisibility(View.GONE);

		ImageButton loginButton = ((ImageButton) findViewById(R.id.ReLogin_LoginImageBtn));
		loginButton.setImageResource(mApplication.getLoginButtonResourceID());
		// Every tap goes through onClickLoginButton, which acts according to mViewData.mViewState.
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickLoginButton();
			}
		});

		// The logo image is set above but then hidden on this screen.
		findViewById(R.id.Relogin_AppLogo).setVisibility(View.GONE);
	}

	/**
	 * 結果を設定して前の画面に戻る
	 * @param result 結果コード
	 * @param intent 結果データ
	 */
	protected void backToPreviousActivity(final int result, Intent intent) {
		setResult(result, intent);
		finish();
	}

	/**
	 * パスワードをクリアします。
	 * <p>
	 * パスワードが画面に無い場合は、何もしません。
	 * </p>
	 */
	protected void clearPassword() {
		// The guard covers calls made before initLayout has looked up the field.
		if (mPasswordEdit != null) {
			mPasswordEdit.setText("");
			mPasswordEdit.requestFocus();

			mPasswordEdit.setEnabled(true);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(
			final int requestCode, final int resultCode, final Intent data) {
		// Any result, whatever the request code, ends this screen and passes the same code and
		// data to the caller.
		backToPreviousActivity(resultCode, data);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onClickLoginButton() {
		// State 7 (set by beforeAuth) restarts the auth chain, while states 0 and 4 submit the
		// typed password. Other states, such as 1 or 5, make the tap do nothing.
		switch (mViewData.mViewState) {

		case 7:
			beforeAuth();
			break;

		case 0:
		case 4:
			doLogin();
			break;

		default:
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getPassword() {
		// Returns the value doLogin or doMcTermAuthLogin stored before logging in, not the live
		// text of the field.
		return mViewData.mPassword;
	}

	@Override
	protected void showReLogin(String title, final String message) {
		// Shows the fixed session-timeout text instead of the passed message; closing the alert
		// returns RESULT_CANCELED with no data.
		this.showAlert(title,
			getString(R.string.Alert_AuthSessionTimeOut_Message),
			new BaseActivity.ActivityAction() {
				@Override
				public void perform() {
					backToPreviousActivity(RESULT_CANCELED, null);
				}
			});
	}

	/**
	 * {@inheritDoc}
	 * （モバコネの認証方法対応）
	 */
	@Override
	protected void showPasswordChangeDialog(final boolean isOild) {
		// Raised while the expiry alert is pending and cleared again in toChangePassword.
		mApplication.dialogCheck = true;
		String title = getString(R.string.Alert_Title_PasswordExpired);
		String msg = getString(R.string.Alert_Message_PasswordExpired);
		BaseActivity.ActivityAction action = new BaseActivity.ActivityAction() {
			@Override
			public void perform() {
				toChangePassword();
			}
		};
		// The progress dialog is closed before the alert, so the alert is not hidden behind it.
		dismissNetDialog();
		showAlert(title, msg, action);
	}

	/**
	 * パスワード変更処理を開始する。
	 * （モバコネの認証方法対応）
	 */
	private void toChangePassword() {
		mApplication.dialogCheck = false;
		// Marks the password as expired before doPasswordChange picks a path by auth method.
		mViewData.mPwdExpired = true;

		doPasswordChange();
		return;
	}

	/**
	 * {@inheritDoc}
	 * （モバコネの認証方法対応）
	 */
	@Override
	protected NetResponse doNetAccess(final int requestCode, final NetRequest param)
				throws ApiException, NetworkException, ServerException, ParseException,
				ResponseException, SessionException, ConnectionException, RequestException {
		NetResponse result;
		// Request codes used here: 1105 fetches the initial random values again, 1103 fetches the
		// MCOP random number, 1114 runs registration-time terminal auth and 1115 runs terminal
		// auth.
		switch (requestCode) {
		// 初期乱数再取得
		case 1105:
			result = getDataAccessInstance(AuthService.class).initialRandom(
												(RequestParameters)param);
			break;
		// モバコネオンラインパスワードチェック
		case 1103:
			result = ((MobileConnectService)
									getDataAccessInstance(MobileConnectService.class))
									.random((RequestParameters)param);
			break;
		// 端末登録時認証
		case 1114:
			result = ((AuthApi)
					getDataAccessInstance(AuthApi.class))
										.regTermAuth((AuthRequest)param);
			break;
		// 端末認証
		case 1115:
			result = ((AuthApi)
					getDataAccessInstance(AuthApi.class))
										.termAuth((AuthRequest)param);
			break;
		default:
			// Every other code, including the login request sent by doLogin(1), is handled by the
			// base class.
			result = super.doNetAccess(requestCode, param);
			break;
		}
		return result;
	}

    /**
     * {@inheritDoc}
     * <ul>
     *   <li>
     *     MCOP認証でパスワードが一致しない場合、エラーを表示して乱数表を再取得する。
     *   </li>
     * </ul>
     */
	@Override
	protected boolean postNetAccess(final int requestCode, final NetResponse response) {
		// A failed password match on login with an MCOP method is handled here, before the base
		// class sees the reply.
		if (requestCode == 1) {
			UserAccount obj = (UserAccount)response;
			final String authMethod =
				mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
			// The method is read again from preferences rather than taken from
			// mViewData.mAuthMethod.
			if ((AuthMethod.fromValue(authMethod) == AuthMethod.MobileConnectMCOP
				|| AuthMethod.fromValue(authMethod) == AuthMethod.MobileConnectMCOPTerm)
				&& obj.ismPasswordUnMatch()) {
				dismissNetDialog();
				// Clears the wrong entry. Closing the error alert fetches a new random number, so
				// the user retries against a fresh table.
				mPasswordEdit.setText("");
				BaseActivity.ActivityAction action = new BaseActivity.ActivityAction() {
					@Override
					public void perform() {
						doMcopRandom();
					}
				};
				showAlert(getString(R.string.Generic_Error),	response.getText(), action);
				// Returning true without calling super skips the base class's handling of this
				// reply.
				return true;
			}
		}
		// If the base class rejects the reply, false is returned and none of the steps below run.
		if (!super.postNetAccess(requestCode, response)) {
			return false;
		}

		// Each case closes the progress dialog and then casts the reply to the type its request
		// returns.
		switch (requestCode) {
		// 初期乱数再取得
		case 1105:
			dismissNetDialog();
			postNetChangeInitRandom((MobileConnectResponse) response);
			break;
		// モバコネオンラインパスワードチェック
		case 1103:
			dismissNetDialog();
			postNetMcopRandom((MobileConnectResponse) response);
			break;
		// 端末登録時認証
		case 1114:
			dismissNetDialog();
			postRegTermAuth((AuthResponse) response);
			break;
		// 端末認証
		case 1115:
			dismissNetDialog();
			postTermAuth((AuthResponse) response);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 再ログイン画面を更新します。
	 */
	protected void updatePasswordView() {
		ImageButton loginBtn = ((ImageButton) findViewById(R.id.ReLogin_LoginImageBtn));
		loginBtn.setImageResource(mApplication.getLoginButtonResourceID());
        // パスワード入力
		mPasswordEdit.setVisibility(View.VISIBLE);
		// State 0 shows the random-number table with input type 2. State 4 hides the table and
		// uses input type 1. Any other state only shows and clears the field.
		switch (mViewData.mViewState) {
		case 0:
			// 乱数表タイプ
			mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(
							2
					  , mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.McopAuthPasswordInput_PasswordLabel);
			RandNumTableBuilder.updateRandNumTable(
					mRandNumTable, mViewData.mRandomNumber);
			break;
		case 4:
			// 各パスワードタイプ（入力項目は全て一緒）
			mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(
							1
						  ,	mViewData.displayInputPassword));

			mPasswordEdit.setHint(R.string.BasicAuthLogin_PasswordLabel);
			mRandNumTable.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Empties, focuses and enables the field after each view change.
		clearPassword();
	}

	/**
	 * 認証の前にボタンのデザインを変更する等の処理を行います。
	 * 未登録端末認証の場合、ここで認証を行います。
	 */
	private void beforeAuth() {
		// 画面の設定
		mViewData.mViewState = 7;

		// 認証が必要？
		if (AuthScreenNavigator.isRequireTermAuth(mViewData)) {
			// 未登録端末認証が必要
			// 端末連携認証？
			if (mViewData.mTerminalRegAuth && !StringUtil.isEmpty(mViewData.mTermSessionId)) {
				// ログイン画面の端末登録時認証
				doRegTermAuth();
			} else {
				// 通常の端末認証
				doTermAuth();
			}
		} else {
			// 次の認証へ
			doNextAuth();
		}
	}

	/**
	 * 登録時端末認証を実行します。
	 */
	private void doRegTermAuth() {
		final String displayMessage = getString(R.string.NetDialog_RegTermAuth);
		AuthRequest param = new AuthRequest(
						mViewData.mUserId,mViewData.mAuthKey);
		// Unlike doTermAuth, this request also carries the terminal session ID.
		param.setParamter("termSessionId", mViewData.mTermSessionId);
		param.setParamter("mobileID", mApplication.getMobileId(mViewData.mUserId));
		// Updates the text of an existing progress dialog instead of calling showNetDialog.
		updateNetDialogMessage(displayMessage);
		startNetAccess(1114, param);
	}

	/**
	 * 端末認証を実行します。
	 */
	private void doTermAuth() {
		final String displayMessage = getString(R.string.NetDialog_TermAuth);
		AuthRequest param = new AuthRequest(
						mViewData.mUserId,mViewData.mAuthKey);
		param.setParamter("mobileID", mApplication.getMobileId(mViewData.mUserId));
		updateNetDialogMessage(displayMessage);
		// Its reply is handled by postTermAuth, which stores the session ID and continues with
		// doNextAuth.
		startNetAccess(1115, param);
	}

	/**
	 * 登録時端末認証の認証結果を処理します。
	 * @param response 認証レスポンス
	 */
	private void postRegTermAuth(final AuthResponse response) {
		//  認証セッションIDを取得して次の認証へ
		mViewData.mAuthSessionID = response.getAuthSessionID();
		// The session ID is stored before moving on, because doMcopRandom and both login paths
		// send it.
		doNextAuth();
	}

	/**
	 * 端末認証の認証結果を処理します。
	 * @param response 認証レスポンス
	 */
	private void postTermAuth(final AuthResponse response) {
		//  認証セッションIDを取得して次の認証へ
		mViewData.mAuthSessionID = response.getAuthSessionID();
		doNextAuth();
	}

	/**
	 * 次の認証へ
	 */
	private void doNextAuth() {
		// 認証方法ごとの次の処理
		switch (mViewData.mAuthMethod) {
		// Both MCOP variants fetch a random number first; the password field appears only when
		// that reply arrives.
		case MobileConnectMCOP:
		case MobileConnectMCOPTerm:
			doMcopRandom();
			break;
		case MobileConnectBasic:
		case MobileConnectBasicTerm:
			// Basic variants go straight to the plain password field in state 4.
			mViewData.mViewState = 4;
			updatePasswordView();
			break;
		case MobileConnectTermAuth:
			// Terminal-auth-only logs in at once, with no user input.
			doMcTermAuthLogin();
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * ユーザの入力したパスワードを元にログイン処理を行います。
	 */
	private void doLogin() {
		// The trimmed text is what getPassword returns to the base login.
		mViewData.mPassword = mPasswordEdit.getText().toString().trim();
		mCancel = false;
		dismissInputMethodKey(getCurrentFocus());
		// Hands the session ID from terminal auth to the base class before doLogin(1).
		authSessionId = mViewData.mAuthSessionID;
		doLogin(1);
	}

	/**
	 * モバコネ認証のパスワード再設定処理を実施する。
	 */
	private void doPasswordChange() {
		switch (mViewData.mAuthMethod) {
		case MobileConnectMCOP:
		case MobileConnectMCOPTerm:
			// MCOP variants must first fetch new initial random values; the hand-off happens in
			// postNetChangeInitRandom.
			doChangeInitialRandom();
			break;
		case MobileConnectBasic:
		case MobileConnectBasicTerm:
			mViewData.mViewState = 5;
			// モバコネ認証方法で、パスワード再設定の場合は、項目変更
			mViewData.mLoginPwdExpired = true;
			// Opens the password-setting screen with request code 100 and closes this one right
			// away.
			AuthScreenNavigator.showPasswordSettingActivity(
					MobileConnectReLoginActivity.this, mViewData, 100);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 端末認証方式の場合、ダミーのパスワードでログインする。
	 */
	private void doMcTermAuthLogin() {
		// 端末認証の場合はDummyで、すぐにログインへ移行(Password)
		mViewData.mPassword = "dummy";
		// Uses the fixed password "dummy" so the base login can run with no typed input.
		authSessionId = mViewData.mAuthSessionID;
		mCancel = false;
		doLogin(1);
	}

	/**
	 * 初期乱数取得処理を開始する。
	 */
	private void doChangeInitialRandom() {
		// パラメータ生成
		RequestParameters param = new RequestParameters();
		final String displayMessage = getString(R.string.NetDialog_InitialRandom);
		param.setParamter("authKey", mViewData.mAuthKey);
		param.setParamter("username", mViewData.mUserId);
		// Unlike the random-number request, this one sends the application's login session rather
		// than the auth session ID.
		param.setParamter("sessionID", mApplication.getLoginSession());
		showNetDialog(displayMessage);
		startNetAccess(1105, param);
	}

	/**
	 * 初期乱数処理の結果取得
	 * @param response レスポンス
	 */
	private void postNetChangeInitRandom(final MobileConnectResponse response) {
		mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
		mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();
		// State 1, together with the two initial random values, goes to the password-setting
		// screen.
		mViewData.mViewState = 1;

		// モバコネ認証方法で、パスワード再設定の場合は、項目変更
		mViewData.mLoginPwdExpired = true;

		AuthScreenNavigator.showPasswordSettingActivity(
				MobileConnectReLoginActivity.this, mViewData, 100);
		finish();
	}

	/**
	 * MCOPオンラインパスワード用の乱数を取得する。
	 */
	private void doMcopRandom() {
		// パラメータ生成
		RequestParameters param = new RequestParameters();
		final String displayMessage = getString(R.string.NetDialog_Random);
		param.setParamter("authKey", mViewData.mAuthKey);
		param.setParamter("username", mViewData.mUserId);
		// Sends the auth session ID gained from terminal auth; it stays unset when no terminal
		// auth ran.
		param.setParamter("authSessionID", mViewData.mAuthSessionID);
		showNetDialog(displayMessage);
		startNetAccess(1103, param);
	}

	/**
	 * MCOPオンラインパスワード用乱数の結果取得
	 * @param response レスポンス
	 */
	private void postNetMcopRandom(final MobileConnectResponse response) {
		mViewData.mRandomNumber = response.getRandomNumber();
		// State 0 makes the next tap submit the password typed against this random number.
		mViewData.mViewState = 0;
		updatePasswordView();
	}

}

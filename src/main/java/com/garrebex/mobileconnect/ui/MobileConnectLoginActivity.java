/*
 * Drives a login screen whose whole flow lives in an AuthViewData passed in the "MCActivityData"
 * extra. Its mViewState (0 to 5) decides both what updatePasswordView shows and what the login and
 * link buttons do. States 0 and 4 log in, with or without a random-number table shown. States 1, 2
 * and 3 walk a two-entry pattern registration through initial-random, confirm and register
 * requests, and state 5 registers a plain password typed twice. Each network step runs
 * showNetDialog, then startNetAccess with a request code, then doNetAccess maps that code to a
 * service call, and postNetAccess dismisses the dialog, updates mViewData and redraws.
 */
package com.garrebex.mobileconnect.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.MobileConnectService;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;
import com.garrebex.mobileconnect.ui.helper.RandNumTableBuilder;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LoginActivity;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.account.UserAccount;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtil;

/**
 * モコナビのLoginActivityのsubclass.
 *
 */
public class MobileConnectLoginActivity extends LoginActivity {
	private final String TAG = MobileConnectLoginActivity.class.getSimpleName();

	private EditText mAuthKeyEdit;

	private EditText mUserIdEdit;

	private EditText mPasswordEdit;

	private EditText mPasswordEdit2;

	/**
	 * Table that RandNumTableBuilder redraws from whichever number set the current state uses.
	 */
	private TableLayout mRandNumTable;

	private ImageButton mLoginButton;

	/**
	 * Secondary text button whose label and action both depend on mViewState; updatePasswordView
	 * hides it first, and each state shows it again only if it needs it.
	 */
	private TextView mLinkButton;

	/**
	 * Shows the fixed-password confirmation text; it is visible only in state 3.
	 */
	private TextView mConfirmView;

	/**
	 * Holds every value the screen needs: keys, passwords, tables and view state. It must be set
	 * in onCreate before initLayout, because updatePasswordView reads it, and it is saved and
	 * restored under the same key as the intent extra.
	 */
	private AuthViewData mViewData;

	@Override
	protected int getContentViewId() {
		return R.layout.mc_login;
	}

	@Override
	protected String getPassword() {
		return mViewData.mPassword;
	}

	@Override
	protected String getAuthKey() {
		return mViewData.mAuthKey;
	}

	@Override
	protected String getLoginUserId() {
		return mViewData.mUserId;
	}

	/**
	 * Reads the method from the global object store, not from mViewData; saveUserInfo and
	 * doPasswordChange switch on mViewData's mAuthMethod field instead.
	 */
	@Override
	protected String getAuthMethod() {
		return (String) getGlobalObject("AuthMethod");
	}

	/**
	 * Any choice in this alert cancels the screen, returning RESULT_CANCELED to the caller.
	 */
	@Override
	protected void showSelrerexUnavailableAlert(String title, String message) {
		showAlert(title, message, new BaseActivity.ActivityAction() {
			@Override
			public void perform() {
				backToPreviousActivity(RESULT_CANCELED, null);
			}
		});
	}

	/**
	 * Sets dialogCheck while this dialog is up, and toChangePassword clears it when the user
	 * accepts. The network progress dialog is dismissed before the alert shows.
	 */
	@Override
	protected void showPasswordChangeDialog(final boolean pwdExpired) {
		mApplication.dialogCheck = true;
		String title = getString(R.string.Alert_Title_PasswordExpired);
		String message = getString(R.string.Alert_Message_PasswordExpired);
		BaseActivity.ActivityAction action = new BaseActivity.ActivityAction () {
			@Override
			public void perform() {
				toChangePassword(pwdExpired);
			}
		};

		dismissNetDialog();
		showAlert(title, message, action);
	}

	/**
	 * The passed message is replaced by the fixed session-timeout text, and only the title is
	 * kept. Accepting cancels back to the caller.
	 */
	@Override
	protected void showReLogin(String title, String message) {
		message = getString(R.string.Alert_AuthSessionTimeOut_Message);
		showAlert(title, message, new BaseActivity.ActivityAction() {
			@Override
			public void perform() {
				backToPreviousActivity(RESULT_CANCELED, null);
			}
		});
	}

	/**
	 * Returns the same image button that initLayout later binds as mLoginButton, set to the
	 * application's login image.
	 */
	@Override
	protected View createLoginButton() {
 		ImageButton button = (ImageButton) findViewById(R.id.Login_LoginImageBtn);
		button.setImageResource(mApplication.getLoginButtonResourceID());
		return button;
	}

	/**
	 * Only refreshes the login button image; updatePasswordView calls it at the end of states 1,
	 * 2, 3 and 5.
	 */
	private void createOkButton() {
		mLoginButton.setImageResource(mApplication.getLoginButtonResourceID());
	}

	protected void initLayout() {
		mAuthKeyEdit = (EditText) findViewById(R.id.Login_AuthKey);
		mUserIdEdit = (EditText) findViewById(R.id.Login_Id);
		mPasswordEdit = (EditText) findViewById(R.id.Login_Password);
		mPasswordEdit2 = (EditText) findViewById(R.id.Login_Password2);
		mRandNumTable = (TableLayout) findViewById(R.id.McopAuth_RandNumTable_Table);

		// Both password fields cap input at 15 characters.
		InputFilter[] inputFilters = new InputFilter[1];
		inputFilters[0] = new InputFilter.LengthFilter(15);
		mPasswordEdit.setFilters(inputFilters);
		mPasswordEdit2.setFilters(inputFilters);

		mLoginButton = (ImageButton) findViewById(R.id.Login_LoginImageBtn);
		mLoginButton.setImageResource(mApplication.getLoginButtonResourceID());

		mLinkButton = (TextView) findViewById(R.id.Login_LinkBtn);
		mLinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLinkButton();
			}
		});

		mConfirmView = (TextView) findViewById(R.id.Login_Confirm);

		ImageView imageView = (ImageView) findViewById(R.id.Login_AppLogo);
		imageView.setImageResource(mApplication.getAppLogoResourceId());

		// The auth key field is hidden and the user ID field shown but not focusable, so their
		// text is only what onCreate and onResume copy in from mViewData.
		mAuthKeyEdit.setVisibility(View.GONE);
		mUserIdEdit.setVisibility(View.VISIBLE);
		mUserIdEdit.setFocusable(false);

		findViewById(R.id.Login_AlertImage).setVisibility(View.GONE);
		findViewById(R.id.Login_AlertMessage).setVisibility(View.GONE);
		findViewById(R.id.DialerBtn).setVisibility(View.GONE);
		findViewById(R.id.Login_EditUriBtn).setVisibility(View.GONE);
		findViewById(R.id.Login_AppLogo).setVisibility(View.GONE);

		// Draws the state-specific controls; it needs mViewData, which is why onCreate loads it
		// before calling initLayout.
		updatePasswordView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// The extra is required: initLayout and the setText calls below dereference mViewData.
		mViewData = (AuthViewData) intent.getSerializableExtra("MCActivityData");

		initLayout();

		mAuthKeyEdit.setText(mViewData.mAuthKey);
		mUserIdEdit.setText(mViewData.mUserId);

		skipSettingPrefData = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("MCActivityData", mViewData);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs after onCreate, so the saved data replaces what the intent supplied; onResume then
	 * copies its key and user ID into the fields.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAuthKeyEdit.setText(mViewData.mAuthKey);
		mUserIdEdit.setText(mViewData.mUserId);
	}

	/**
	 * Code 100 is the one that postNetChangeInitRandom and doPasswordChange pass to
	 * showPasswordSettingActivity. On RESULT_OK the expired flag is cleared and toTopActivity
	 * runs; any other result only finishes, without setting a result. Results for any other
	 * request code go straight back to this screen's caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				mPwdExpired = false;
				toTopActivity();
			} else {
				finish();
			}
		} else {
			backToPreviousActivity(resultCode, data);
		}
	}

	/**
	 * Sets the result before finish so the caller's onActivityResult receives it.
	 */
	protected void backToPreviousActivity(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	/**
	 * Besides emptying the field, re-enables it and moves focus to it so the next entry can start
	 * at once.
	 */
	protected void clearPassword() {
		if (mPasswordEdit != null) {
			mPasswordEdit.setText("");
			mPasswordEdit.requestFocus();
			mPasswordEdit.setEnabled(true);
		}
	}

	/**
	 * Copies the global "AuthMethod" value into the app preferences. apply() updates the in-memory
	 * preferences at once and writes them to disk in the background.
	 */
	@Override
	protected void saveAuthMethod() {
		String authMethod = (String) getGlobalObject("AuthMethod");
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(R.string.AppSharedPref_AuthMethod), authMethod);
		editor.apply();
	}

	/**
	 * saveMethod sets how much to remember. With 1 only the auth key is kept. With 2 the user ID
	 * is added if ID saving was on, and with 3 the password is added too if password saving was
	 * on. Any other value keeps nothing. The omission level is lowered to match, and the save-ID
	 * and save-password flags are cleared for any data not kept.
	 */
	@Override
	protected void saveUserInfo(int saveMethod) {
		String userId = "";
		String password = "";
		String authKey = "";
		boolean clearSaveId = false;
		boolean clearSavePassword = false;

		boolean savedSaveId = mAppPrefs.getBoolean(
				getString(R.string.AppSharedPref_SaveIdKey),
				false);
		boolean savedSavePassword = mAppPrefs.getBoolean(
				getString(R.string.AppSharedPref_SavePasswordKey),
				false);
		int omission = mAppPrefs.getInt(getString(R.string.Omission), 0);

		// Example: saveMethod 2, with save-ID and save-password both on and omission 3, stores the
		// user ID and auth key and an empty password, sets omission to 2 and turns save-password
		// off.
		switch (saveMethod) {
		case 1:
			authKey = getAuthKey();
			if (omission >= 2) {
				omission = 1;
			}
			clearSaveId = savedSaveId;
			clearSavePassword = savedSavePassword;
			break;
		case 2:
			if (savedSaveId) {
				userId = getLoginUserId();
			}
			if (omission == 3) {
				omission = 2;
			}
			authKey = getAuthKey();
			clearSavePassword = savedSavePassword;
			break;
		case 3:
			if (savedSavePassword) {
				password = getPassword();
			}
			if (savedSaveId) {
				userId = getLoginUserId();
			}
			authKey = getAuthKey();
			break;
		default:
			if (omission >= 1) {
				omission = 0;
			}
			clearSaveId = savedSaveId;
			clearSavePassword = savedSavePassword;
			break;
		}

		// For the listed methods this overrides the choices above. The auth key is always stored,
		// and the user ID is stored unless the application is a shared terminal, where it is
		// blanked even if saveMethod kept it.
		switch (mViewData.mAuthMethod) {
		case MobileConnectMCOP:
		case MobileConnectBasic:
		case MobileConnectMCOPTerm:
		case MobileConnectBasicTerm:
		case MobileConnectTermAuth:
			if (!mApplication.isSharedTerminal()) {
				userId = getLoginUserId();
			} else {
				userId = "";
			}
			authKey = getAuthKey();
			break;
		default:
			break;
		}

		// The cast requires the application object to be a MobileConnectApplication; the context
		// URI it recorded before login is stored alongside the credentials.
		String contextUri = ((MobileConnectApplication) mApplication)
				.getBeforeLoginContextUri();

		// All values go through one editor and one apply(), so the level, credentials and flags
		// change together.
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.putString(getString(R.string.AppSharedPref_StoreUserId), userId);
		editor.putString(getString(R.string.AppSharedPref_StorePassword), password);
		editor.putString(getString(R.string.AppSharedPref_StoreAuthKey), authKey);
		editor.putInt(getString(R.string.AppSharedPref_StorageLevelKey),
				saveMethod);
		editor.putString(getString(R.string.AppSharedPref_ContextUri),
				contextUri);
		editor.putInt(getString(R.string.Omission), omission);
		if (clearSaveId) {
			editor.putBoolean(getString(R.string.AppSharedPref_SaveIdKey), false);
		}
		if (clearSavePassword) {
			editor.putBoolean(
					getString(R.string.AppSharedPref_SavePasswordKey), false);
		}
		editor.apply();
	}

	/**
	 * States 0 and 4 log in, 1 accepts the first pattern entry, 2 sends both entries for
	 * confirmation, 3 registers after confirmation and 5 registers a plain password. Any other
	 * state does nothing.
	 */
	@Override
	protected void onClickLoginButton() {
		switch (mViewData.mViewState) {
		case 0:
		case 4:
			doLogin();
			break;
		case 1:
			doMcopInitRandom2();
			break;
		case 2:
			doMcopConfirm();
			break;
		case 3:
			doMcopRegister();
			break;
		case 5:
			doBasicRegister();
			break;
		}
	}

	/**
	 * States 0 and 4 open the reset-notification screen and close this one. State 2 steps back to
	 * the first entry and reuses the tables already fetched, while state 3 restarts by fetching
	 * new initial tables. Other states have no link action, and updatePasswordView hides the link
	 * in states 1 and 5.
	 */
	protected void onClickLinkButton() {
		switch (mViewData.mViewState) {
		case 0:
		case 4:
			doInitPassword();
			break;
		case 2:
			mViewData.mViewState = 1;
			updatePasswordView();
			break;
		case 3:
			mViewData.mViewState = 1;
			doMcopInitRandom();
			break;
		}
	}

	private void doLogin() {
		// For an unknown user, only the inherited password field is checked for emptiness; then a
		// fixed lookup is sent instead of a real login.
		if (mViewData.mUserNotFound) {
			if (StringUtil.isEmpty(mPassword.getText().toString().trim())) {
				String title = getString(R.string.Alert_InputErrorTitle);
				String message = getString(R.string.Login_NullPassword)
						+ getString(R.string.Login_NullAlertMessage);
				showAlert(title, message);
			} else {
				doUserNotFoundLogin();
			}
		} else {
			// The typed password is kept untrimmed here, unlike the registration steps, which
			// trim.
			mViewData.mPassword = mPasswordEdit.getText().toString();

			// Resets the cancel, timeout, security-violation and error-app state and hides the
			// alert, so a previous failure's state does not remain for this attempt.
			mCancel = false;
			dismissInputMethodKey(getCurrentFocus());
			mApplication.resetTimeoutOccured();
			mApplication.resetSecurityViolation();
			mApplication.setErrAppList(null);

			mAlertImage.setVisibility(View.GONE);
			mAlertMessage.setVisibility(View.GONE);

			// postNetAccess treats request code 1 as the reply to this login.
			authSessionId = mViewData.mAuthSessionID;

			doLogin(1);
		}
	}

	/**
	 * Asks for the two initial tables under code 1100; postNetMcopInitRandom stores them and
	 * enters state 1.
	 */
	private void doMcopInitRandom() {
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_InitialRandom);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(loadingText);

		startNetAccess(1100, request);
	}

	/**
	 * Makes no network call. Once the check passes, it keeps the first entry and switches to state
	 * 2, so the second table is shown for the second entry.
	 */
	private void doMcopInitRandom2() {
		String password1 = mPasswordEdit.getText().toString().trim();
		if (!AuthScreenNavigator.checkPassword(this, password1)) {
			return;
		}
		mViewData.mPassword = password1;
		mViewData.mViewState = 2;
		updatePasswordView();
	}

	/**
	 * Fetches a fresh login table under code 1103; postNetMcopRandom stores it and returns to
	 * state 0. It runs after a pattern password mismatch.
	 */
	private void doMcopRandom() {
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_Random);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(loadingText);

		startNetAccess(1103, request);
	}

	/**
	 * Sends both entries with the auth session ID under code 1101; the reply's pattern and
	 * fixed-password confirmation are then shown in state 3.
	 */
	private void doMcopConfirm() {
		String password2 = mPasswordEdit.getText().toString().trim();
		if (!AuthScreenNavigator.checkPassword(this, password2)) {
			return;
		}
		mViewData.mPassword2 = password2;
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_McopConfirm);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("password", mViewData.mPassword);
		request.setParamter("password2", mViewData.mPassword2);
		request.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(loadingText);

		startNetAccess(1101, request);
	}

	/**
	 * Resends the values confirmed in state 3 without reading the password field, which is hidden
	 * in that state.
	 */
	private void doMcopRegister() {
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_McopRegister);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("password", mViewData.mPassword);
		request.setParamter("password2", mViewData.mPassword2);
		request.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(loadingText);

		startNetAccess(1102, request);
	}

	/**
	 * Both fields are trimmed and checked together before anything is stored, so a failed check
	 * leaves mViewData unchanged.
	 */
	private void doBasicRegister() {
		String password1 = mPasswordEdit.getText().toString().trim();
		String password2 = mPasswordEdit2.getText().toString().trim();
		if (!AuthScreenNavigator.checkPassword(this,
				password1,
				password2)) {
			return;
		}
		mViewData.mPassword = password1;
		mViewData.mPassword2 = password2;

		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_BasicRegister);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("password", mViewData.mPassword);
		request.setParamter("password2", mViewData.mPassword2);
		request.setParamter("authSessionID", mViewData.mAuthSessionID);

		showNetDialog(loadingText);

		startNetAccess(1104, request);
	}

	/**
	 * Hands mViewData to the reset-notification screen and finishes, so going back from there does
	 * not return to this activity.
	 */
	private void doInitPassword() {
		AuthScreenNavigator.showResetNotificationActivity(this, mViewData);
		finish();
	}

	/**
	 * For a login reply under a pattern method with a password mismatch, this returns true before
	 * the base handler runs, so the base class never processes that reply. The alert's OK fetches
	 * a new table through doMcopRandom.
	 */
	@Override
	protected boolean postNetAccess(int requestCode, NetResponse response) {
		// MCOP認証でパスワード不一致の場合は乱数表を再取得する
		if (requestCode == 1) {
			UserAccount p = (UserAccount) response;
			String authMethod = getAuthMethod();

			if ((AuthMethod.fromValue(authMethod) == AuthMethod.MobileConnectMCOP
					|| AuthMethod.fromValue(authMethod) == AuthMethod.MobileConnectMCOPTerm)
					&& p.ismPasswordUnMatch()) {
				// dismiss dialog
				dismissNetDialog();
				mPasswordEdit.setText("");

				BaseActivity.ActivityAction action = new BaseActivity.ActivityAction() {
					@Override
					public void perform() {
						doMcopRandom();
					}
				};

				showAlert(getString(R.string.Generic_Error), response.getText(), action);
				return true;
			}
		}
		// The local codes below run only when the base handling returns true; false is passed
		// straight back.
		boolean result = super.postNetAccess(requestCode, response);
		if (!result) {
			return false;
		}
		switch (requestCode) {
		case 1100:
			dismissNetDialog();
			postNetMcopInitRandom((MobileConnectResponse) response);
			break;
		case 1101:
			dismissNetDialog();
			postNetMcopConfirm((MobileConnectResponse) response);
			break;
		case 1102:
			dismissNetDialog();
			postNetMcopRegister((MobileConnectResponse) response);
			break;
		case 1103:
			dismissNetDialog();
			postNetMcopRandom((MobileConnectResponse) response);
			break;
		case 1104:
			dismissNetDialog();
			postNetBasicRegister((MobileConnectResponse) response);
			break;
		case 1105:
			dismissNetDialog();
			postNetChangeInitRandom((MobileConnectResponse) response);
			break;
		// Once the base accepts the user-lookup reply, its text is shown as an error alert, and OK
		// fetches a table for the displayed user through doUserNotFoundMcopRandom.
		case 1113:
			dismissNetDialog();
			mPasswordEdit.setText("");

			BaseActivity.ActivityAction action = new BaseActivity.ActivityAction() {
				@Override
				public void perform() {
					doUserNotFoundMcopRandom(); // retry
				}
			};
			showAlert(getString(R.string.Generic_Error), response.getText(), action);
			break;
		}
		return true;
	}

	private void postNetMcopInitRandom(MobileConnectResponse response) {
		mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
		mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();
		mViewData.mViewState = 1;
		updatePasswordView();
	}

	private void postNetMcopRandom(MobileConnectResponse response) {
		mViewData.mRandomNumber = response.getRandomNumber();
		mViewData.mViewState = 0;
		updatePasswordView();
	}

	private void postNetMcopConfirm(MobileConnectResponse response) {
		mViewData.mMcopPatternConfirm = response.getMcopPatternConfirm();
		mViewData.mFixedPasswordConfirm = response.getFixedPasswordConfirm();
		mViewData.mViewState = 3;
		// Hides the keyboard because state 3 has no text entry.
		dismissInputMethodKey(getCurrentFocus());
		updatePasswordView();
	}

	/**
	 * Same preparation as doLogin, but the session ID comes from the register reply before logging
	 * in.
	 */
	private void postNetMcopRegister(MobileConnectResponse response) {
		mCancel = false;
		dismissInputMethodKey(getCurrentFocus());
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);

		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);

		authSessionId = response.getAuthSessionId();

		doLogin(1);
	}

	/**
	 * Identical to postNetMcopRegister, for the plain-password registration reply.
	 */
	private void postNetBasicRegister(MobileConnectResponse response) {
		mCancel = false;
		dismissInputMethodKey(getCurrentFocus());
		mApplication.resetTimeoutOccured();
		mApplication.resetSecurityViolation();
		mApplication.setErrAppList(null);

		mAlertImage.setVisibility(View.GONE);
		mAlertMessage.setVisibility(View.GONE);

		authSessionId = response.getAuthSessionId();

		doLogin(1);
	}

	/**
	 * Unlike the registration reply, this one does not redraw the screen. It marks the login
	 * password expired and opens the password setting screen in state 1, whose result arrives in
	 * onActivityResult under code 100.
	 */
	private void postNetChangeInitRandom(MobileConnectResponse response) {
		mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
		mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();
		mViewData.mViewState = 1;
		mViewData.mLoginPwdExpired = true;
		AuthScreenNavigator.showPasswordSettingActivity(this, mViewData, 100);
	}

	/**
	 * Sends a fixed user name, password, key and method taken from string resources, not the typed
	 * values, under code 1113.
	 */
	private void doUserNotFoundLogin() {
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_GetUserMessage);

		request.setParamter("username",
				getString(R.string.Login_UserNotFound_UserId));
		request.setParamter("password",
				getString(R.string.Login_UserNotFound_Password));
		request.setParamter("authKey",
				getString(R.string.Login_UserNotFound_AuthKey));
		request.setParamter("authMethod",
				getString(R.string.Login_UserNotFound_AuthMethod));

		showNetDialog(loadingText);

		startNetAccess(1113, request);
	}

	/**
	 * Copies the displayed key and user ID back into mViewData first, then asks for a table with
	 * type "d" and no session ID. It reuses code 1103, so the reply lands in postNetMcopRandom and
	 * state 0.
	 */
	private void doUserNotFoundMcopRandom() {
		mViewData.mAuthKey = mAuthKeyEdit.getText().toString().trim();
		mViewData.mUserId = mUserIdEdit.getText().toString().trim();
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_Random);

		request.setParamter("authKey", mViewData.mAuthKey);
		request.setParamter("username", mViewData.mUserId);
		request.setParamter("type", "d");

		showNetDialog(loadingText);

		startNetAccess(1103, request);
	}

	/**
	 * Maps each local code to one service call: codes 1100 to 1104 and 1113 go to
	 * MobileConnectService, while 1105 uses AuthService's initialRandom. Any other code, including
	 * login code 1, goes to the base class.
	 */
	@Override
	protected NetResponse doNetAccess(int reqCode, NetRequest request)
			throws NetAccessException {
		NetResponse response = null;
		switch(reqCode) {
		case 1100:
			response = getDataAccessInstance(MobileConnectService.class)
				.initialRandom((RequestParameters) request);
			return response;
		case 1101:
			response = getDataAccessInstance(MobileConnectService.class)
				.mcopConfirm((RequestParameters) request);
			return response;
		case 1102:
			response = getDataAccessInstance(MobileConnectService.class)
				.mcopRegister((RequestParameters) request);
			return response;
		case 1103:
			response = getDataAccessInstance(MobileConnectService.class)
				.random((RequestParameters) request);
			return response;
		case 1104:
			response = getDataAccessInstance(MobileConnectService.class)
				.basicRegister((RequestParameters) request);
			return response;
		case 1105:
			response = getDataAccessInstance(AuthService.class)
				.initialRandom((RequestParameters) request);
			return response;
		case 1113:
			response = getDataAccessInstance(MobileConnectService.class)
					.getUser2((RequestParameters) request);
			return response;
		}
		response = super.doNetAccess(reqCode, request);
		return response;
	}

	/**
	 * Resets the shared controls first, then each state re-enables what it needs. States 0 and 4
	 * return early and skip createOkButton, and unknown states only clear the password. The first
	 * argument to passwordInputType is 2 for the pattern states and 1 for the plain-password
	 * states.
	 */
	protected void updatePasswordView() {
		mPasswordEdit.setVisibility(View.VISIBLE);
		mLinkButton.setVisibility(View.GONE);
		mConfirmView.setVisibility(View.GONE);
		switch (mViewData.mViewState) {
		case 0:
			mPasswordEdit.setInputType(AuthScreenNavigator.passwordInputType(
					2,
					mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.McopAuthPasswordInput_PasswordLabel);
			mLinkButton.setText(R.string.Login_ResetNotification_Label);
			mLinkButton.setVisibility(View.VISIBLE);
			// State 0 keeps the typed text, unlike states 1 and 2, which clear it after loading
			// their table.
			RandNumTableBuilder.updateRandNumTable(mRandNumTable, mViewData.mRandomNumber);
			return;
		case 1:
			mPasswordEdit.setInputType(AuthScreenNavigator.passwordInputType(
					2,
					mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.Login_McopPassword1_Hint);
			RandNumTableBuilder.updateRandNumTable(
					mRandNumTable, mViewData.mInitialRandomNumber1);
			clearPassword();
			break;
		case 2:
			mPasswordEdit.setInputType(AuthScreenNavigator.passwordInputType(
					2,
					mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.Login_McopPassword2_Hint);
			mLinkButton.setText(R.string.PassswordSetting_Back_Label);
			mLinkButton.setVisibility(View.VISIBLE);
			RandNumTableBuilder.updateRandNumTable(
					mRandNumTable, mViewData.mInitialRandomNumber2);
			clearPassword();
			break;
		case 3:
			mPasswordEdit.setVisibility(View.GONE);
			mConfirmView.setText(mViewData.mFixedPasswordConfirm);
			mConfirmView.setVisibility(View.VISIBLE);
			mLinkButton.setText(R.string.Login_RetryMcop_Label);
			mLinkButton.setVisibility(View.VISIBLE);
			RandNumTableBuilder.updateRandNumTable(
					mRandNumTable, mViewData.mMcopPatternConfirm);
			break;
		case 4:
			mPasswordEdit.setInputType(AuthScreenNavigator.passwordInputType(
					1,
					mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.BasicAuthLogin_PasswordLabel);
			mRandNumTable.setVisibility(View.GONE);
			mLinkButton.setText(R.string.Login_ResetNotification_Label);
			mLinkButton.setVisibility(View.VISIBLE);
			return;
		case 5:
			mPasswordEdit.setInputType(AuthScreenNavigator.passwordInputType(
					1,
					mViewData.displayInputPassword));
			mPasswordEdit.setHint(R.string.BasicAuthPasswordSetting_PasswordLabel);
			mPasswordEdit2.setInputType(AuthScreenNavigator.passwordInputType(
					1,
					mViewData.displayInputPassword));
			mPasswordEdit2.setHint(R.string.BasicAuthPasswordSetting_PasswordConfirmLabel);
			mPasswordEdit2.setVisibility(View.VISIBLE);
			mRandNumTable.setVisibility(View.GONE);
			break;
		default:
			clearPassword();
			return;
		}
		createOkButton();
	}

	/**
	 * Requests new initial tables for a password change under code 1105, which doNetAccess sends
	 * to AuthService. It uses the login session instead of the auth session ID.
	 */
	private void doChangeInitialRandom() {
		RequestParameters request = new RequestParameters();
		String loadingText = getString(R.string.NetDialog_InitialRandom);
		request.setParamter("authKey",
				mViewData.mAuthKey);
		request.setParamter("username",
				mViewData.mUserId);
		request.setParamter("sessionID",
				mApplication.getLoginSession());
		showNetDialog(loadingText);
		startNetAccess(1105, request);
	}

	/**
	 * Pattern methods fetch tables first and open the setting screen from postNetChangeInitRandom;
	 * plain methods open it at once in state 5. Both use request code 100, and other methods do
	 * nothing.
	 */
	private void doPasswordChange() {
		switch (mViewData.mAuthMethod) {
		case MobileConnectMCOP:
		case MobileConnectMCOPTerm:
			doChangeInitialRandom();
			break;
		case MobileConnectBasic:
		case MobileConnectBasicTerm:
			mViewData.mViewState = 5;
			mViewData.mLoginPwdExpired = true;
			AuthScreenNavigator.showPasswordSettingActivity(this, mViewData,
					100);
			break;
		default:
			break;
		}
	}

	/**
	 * The back key cancels to the caller with RESULT_CANCELED instead of the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backToPreviousActivity(RESULT_CANCELED, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs from the expired-password alert: it clears dialogCheck, records whether the password
	 * had expired, then starts the change flow.
	 */
	private void toChangePassword(boolean pwdExpired) {
		mApplication.dialogCheck = false;
		mViewData.mPwdExpired = pwdExpired;
		doPasswordChange();
	}

}

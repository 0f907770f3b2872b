/*
 * Runs a multi-step password re-entry and reset screen whose current step is the integer
 * mViewState inside an AuthViewData, read from the launching intent under "MCActivityData" and
 * saved and restored under the same key. updatePasswordView reshapes one shared layout for steps 0
 * to 5, and the login and link buttons each branch on the same step value. Steps that talk to the
 * server build RequestParameters and call startNetAccess with a numeric code. doNetAccess maps
 * that code to an AuthService call, and postNetAccess dismisses the progress dialog and either
 * moves to another step or finishes with RESULT_OK. The login button first makes sure
 * READ_PHONE_STATE is granted and, if it is missing, resumes the action only after the permission
 * dialog returns.
 */
package com.garrebex.mobileconnect.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;
import com.garrebex.mobileconnect.ui.helper.RandNumTableBuilder;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.data.NetAccessCallback;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;

/**
 *
 * SelrerexTop画面以外での認証画面済みのパスワード設定のアクティビティ
 * 認証画面での対応状態の判別はAuthViewDataに保持する。
 *
 */
public class MobileConnectPasswordSettingActivity extends TimerBaseActivity implements NetAccessCallback {

	/** TAG */
	private final String TAG =
			MobileConnectPasswordSettingActivity.class.getSimpleName();
	/** Net遷移識別 パスワード再設定 */
	public static final int STATUS_REQUST_PASSWORDSETTING = 100;

	/**
	 * The check and the request dialog both use this list, so an added entry is both checked and
	 * asked for.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
	/**
	 * onRequestPermissionsResult matches this code to resume the login-button action after the
	 * user answers.
	 */
	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2360;

	/** 画面データ */
	private AuthViewData mViewData;

	/** Viewコンポーネント パスコード入力枠 */
	private EditText mAuthKeyEdit;
	/** Viewコンポーネント 契約識別コード入力枠 */
	private EditText mUserIdEdit;
	/** Viewコンポーネント パスワード入力枠 */
	private EditText mPasswordEdit;
	/** Viewコンポーネント パスワード入力枠 */
	private EditText mPasswordEdit2;
	/** Viewコンポーネント 乱数表 */
	private TableLayout mRandNumTable;
	/** Viewコンポーネント ログインボタン */
	private ImageButton mLoginButton;
	/** Viewコンポーネント リンクボタン */
	private TextView mLinkButton;
	/** Viewコンポーネント 確認画面メッセージ */
	private TextView mConfirmView;


	/**
	 * initLayout looks up views in this layout and hides the ones this screen does not use, such
	 * as the auth key and user ID fields.
	 */
	protected int getContentViewId() {
		return R.layout.mc_login;
	}

	/**
	 * These accessors read mViewData directly, so they need onCreate to have run first, since that
	 * is where mViewData is set.
	 */
	protected String getAuthKey() {
		return mViewData.mAuthKey;
	}

	protected String getPassword() {
		return mViewData.mPassword;
	}

	protected String getViewUserId() {
		return mViewData.mUserId;
	}

	/**
	 * 画面の初期設定を行う。
	 * <ul>
	 * <li>メンバーに各コンポーネントを保持。
	 * <li>パスワード入力の最大文字数をセット。
	 * <li>不要なコンポーネントの非表示
	 * <li>各ボタンのリスナーの設定
	 * </ul>
	 *
	 */
	protected void initLayout() {

		// コンポーネントの取得
		mAuthKeyEdit = (EditText)findViewById(R.id.Login_AuthKey);
		mUserIdEdit = (EditText)findViewById(R.id.Login_Id);
		mPasswordEdit = (EditText)findViewById(R.id.Login_Password);
		mPasswordEdit2 = (EditText)findViewById(R.id.Login_Password2);
		// The table is filled with a different number set in each step by RandNumTableBuilder
		// inside updatePasswordView.
		mRandNumTable = (TableLayout)findViewById(R.id.McopAuth_RandNumTable_Table);

		//パスワード入力文字数の制限セット
		InputFilter[] pwLengthFilter = new InputFilter[]{
				new InputFilter.LengthFilter(15)
		};
		// Both fields share one filter array; LengthFilter(15) drops input past 15 characters, so
		// pasting 20 characters keeps the first 15.
		mPasswordEdit.setFilters(pwLengthFilter);
		mPasswordEdit2.setFilters(pwLengthFilter);

		//ログインボタンに対してイベントをセットする
		mLoginButton = (ImageButton)findViewById(R.id.Login_LoginImageBtn);
		// OKボタン画像の設定
		this.mLoginButton.setImageResource(mApplication.getLoginButtonResourceID());
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without the permission, the click only requests it; onRequestPermissionsResult
				// later calls onClickLoginButton if it was granted.
				if (!PermissionUtil.hasPermissions(MobileConnectPasswordSettingActivity.this, REQUIRED_PERMISSIONS)) {
					setSkipSettingPrefData(true);
					ActivityCompat.requestPermissions(MobileConnectPasswordSettingActivity.this, REQUIRED_PERMISSIONS.toArray(new String[0]), REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
				}
				else {
					onClickLoginButton();
				}
			}
		});
		//リンクボタンに対してイベントをセットする
		mLinkButton = (TextView)findViewById(R.id.Login_LinkBtn);
		mLinkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickLinkButton();
			}
		});

		//ロゴ画像の設定
		ImageView logo = (ImageView) findViewById(R.id.Login_AppLogo);
		logo.setImageResource(mApplication.getAppLogoResourceId());

		//非表示コンポーネントの設定
		mAuthKeyEdit.setVisibility(View.GONE);
		// The two fields stay hidden, but onCreate and onResume still copy mViewData's auth key
		// and user ID into them.
		mUserIdEdit.setVisibility(View.GONE);

		findViewById(R.id.Login_AlertImage).setVisibility(View.GONE);
		findViewById(R.id.Login_AlertMessage).setVisibility(View.GONE);
		findViewById(R.id.DialerBtn).setVisibility(View.GONE);
		findViewById(R.id.Login_EditUriBtn).setVisibility(View.GONE);
		findViewById(R.id.PasslogicAuthPasswordInput_Navigation).setVisibility(View.GONE);
		findViewById(R.id.Login_AppLogo).setVisibility(View.GONE);

		// All the views, this one included, must be looked up before updatePasswordView, which
		// touches mPasswordEdit, mConfirmView and mLinkButton on every call.
		mConfirmView = (TextView)findViewById(R.id.Login_Confirm);
		// 初期のView状態の更新
		updatePasswordView();

	}

	/**
	 * パスワード入力を行う画面を表示する。<br>
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 *
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面データのリストア
		Intent intent = getIntent();
		// The caller must supply an AuthViewData under this key; initLayout dereferences it
		// through updatePasswordView a few lines below.
		mViewData = (AuthViewData)intent.getSerializableExtra("MCActivityData");

		//レイアウトの設定
		setContentView(getContentViewId());

		// This has to follow setContentView, because findViewById finds these views only once the
		// layout is set.
		initLayout();

		// 契約識別コードの表示
		mAuthKeyEdit.setText(mViewData.mAuthKey);
		// ユーザIDの表示
		mUserIdEdit.setText(mViewData.mUserId);

		killToolbar();
	}

	/*
	 * (非 Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// This replaces the intent's copy with the saved one, keeping the step and any stored
		// passwords across recreation; it runs after onCreate and before onResume.
		mViewData = (AuthViewData)savedInstanceState.getSerializable("MCActivityData");
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 契約識別コードの表示
		mAuthKeyEdit.setText(mViewData.mAuthKey);
		// ユーザIDの表示
		mUserIdEdit.setText(mViewData.mUserId);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The whole view data is saved, including the step, the random numbers and any passwords
		// already entered.
		outState.putSerializable("MCActivityData", mViewData);
	}

	/**
	 * 受け取った結果をそのまま呼び出し元へ返して画面を閉じる。
	 *
	 * (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded unchanged to this screen's caller, whatever the requestCode,
		// and the screen then closes.
		backToPreviousActivity(resultCode, data);
	}

	/**
	 * Activity復帰
	 * @param resultCode
	 * @param data
	 */
	protected void backToPreviousActivity(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	/**
	 * ログインボタンが押下されるの処理。
	 * <ul>
	 * <li>画面状態に応じた処理の実行
	 * </ul>
	 */
	@Override
	protected void onClickLoginButton() {
		// Steps 0 and 4 only close the screen; step 1 stores the first entry; steps 2, 3 and 5
		// send a request. Any other value does nothing.
		switch(mViewData.mViewState){
		case 0:
			// 通常認証
			doLogin();
			break;
		case 1:
			// Passlogic認証、初期ランダム入力
			doMcopChangeInitRandom2();
			break;
		case 2:
			// Passlogic認証、パターンランダム入力
			doChangeMcopConfirm();
			break;
		case 3:
			// Passlogic認証パスワード入力
			doChangeMcopRegister();
			break;
		case 4:
			// 認証パスワード有効期限切れ
			doLogin();
			break;
		case 5:
			// Basic認証(pwlogin)パスワード再設定
			doChangeBasicRegister();
			break;
		}
	}

	/**
	 * リンクボタンが押下されるの処理。
	 * <ul>
	 * <li>処理方式画面遷移。
	 * </ul>
	 */
	protected void onClickLinkButton() {

		// Steps 0 and 4 open the reset notification screen, steps 1 and 5 close, step 2 goes back
		// to step 1, and step 3 asks the server for new initial random numbers.
		switch(mViewData.mViewState){
		case 0:
			doResetNotification();
			break;
		case 1:
			finish();
			break;
		case 2:
			// Going back to step 1 shows the first table again and clears the field; mPassword
			// keeps the earlier entry until step 1 is submitted again.
			mViewData.mViewState = 1;
			updatePasswordView();
			break;
		case 3:
			doChangeMcopInitRandom();
			break;
		case 4:
			// 認証パスワード有効期限切れ
			doResetNotification();
			break;
		case 5:
			// Basic認証(pwlogin)パスワード再設定
			finish();
			break;
		}
	}



	/**
	 * <ul>
	 *     <li>バックキーの処理
	 * </ul>
	 * (非 Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// With an expired password this returns false without calling super or closing, so the
			// screen stays open. Otherwise it closes with RESULT_CANCELED.
			if (mViewData.mLoginPwdExpired ) {
				return false;
			} else {
				backToPreviousActivity(Activity.RESULT_CANCELED, null);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected NetResponse doNetAccess(int requestCode, NetRequest request) throws NetAccessException {

		// Each code here pairs with one startNetAccess call and one postNetAccess case, so a new
		// code needs all three places: 1109 basic register, 1105 initial random, 1106 confirm,
		// 1107 register. Unknown codes go to the superclass.
		AuthService dataaccess = getDataAccessInstance(AuthService.class);

		switch (requestCode) {
		case 1109:
			return dataaccess.basicRegister((RequestParameters)request);
		case 1108:
			return dataaccess.random((RequestParameters)request);
		case 1105:
			return dataaccess.initialRandom((RequestParameters)request);
		case 1107:
			return dataaccess.mcopRegister((RequestParameters)request);
		case 1106:
			return dataaccess.mcopConfirm((RequestParameters)request);

		default:
			return super.doNetAccess(requestCode, request);
		}
	}

	@Override
	protected boolean postNetAccess(int requestCode, NetResponse response) {

		// If the base class reports an error, none of the step changes below run.
		if (!super.postNetAccess(requestCode, response)) {
			return false; // エラー
		}

		// 画面コントロール
		switch (requestCode) {
		// Every case dismisses the dialog before changing the step or finishing. The casts below
		// assume AuthService returns a MobileConnectResponse for these codes.
		case 1109:
			dismissNetDialog();
			postNetChangeBasicRegister();
			break;
		case 1108:
			dismissNetDialog();
			postNetMcopRandom((MobileConnectResponse)response);
			break;
		case 1105:
			dismissNetDialog();
			postNetChangeMcopInitRandom((MobileConnectResponse)response);
			break;
		case 1106:
			dismissNetDialog();
			postNetMcopConfirm((MobileConnectResponse)response);
			break;
		case 1107:
			dismissNetDialog();
			postNetChangeMcopRegister();
			break;
		}
		return true; // 成功
	}



	/**
	 * パスワード再設定画面を表示して、この画面を閉じる。
	 */
	private void doResetNotification() {

		//パスワード再設定画面
		AuthScreenNavigator.showResetNotificationActivity(this, mViewData);
		// The screen finishes after launching the reset screen, so it is not returned to from
		// there.
		finish();

	}

	/**
	 * 画面を閉じる。
	 */
	private void doLogin() {

		// No result is set, so the caller gets Android's default RESULT_CANCELED.
		this.finish();
	}

	/**
	 * 認証画面Passlogic認証初期ランダムパスワード確認(Mcop初期ランダム再セット)
	 */
	private void doMcopChangeInitRandom2(){

		// The input is trimmed before the check; on failure the step stays at 1 and nothing is
		// stored.
		String password = mPasswordEdit.getText().toString().trim();

		// 入力値チェック
		if (!AuthScreenNavigator.checkPassword(this, password)) {
			return;
		}

		// ログイン画面表示データを設定へ
		mViewData.mPassword = password;

		// 2回目の初期ランダム入力へ進む。
		mViewData.mViewState = 2;
		// Step 2 shows the second table and clears the field for the second entry.
		updatePasswordView();
	}

	/**
	 * Passlogic認証(Mcop確認)
	 */
	private void doChangeMcopConfirm(){

		// This entry becomes mPassword2; mPassword still holds the step 1 entry, and both are sent
		// together.
		String password = mPasswordEdit.getText().toString().trim();

		// 入力値チェック
		if (!AuthScreenNavigator.checkPassword(this, password)) {
			return;
		}

		// ログイン画面表示データを設定へ
		mViewData.mPassword2 = password;

		// リクエストパラメータ作成
		RequestParameters reqParam = new RequestParameters();
		String message = getString(R.string.NetDialog_McopConfirm);

		// Passlogic再設定パラメータ設定
		reqParam.setParamter("authKey", mViewData.mAuthKey);
		reqParam.setParamter("username", mViewData.mUserId);
		reqParam.setParamter("password", mViewData.mPassword);
		reqParam.setParamter("password2", mViewData.mPassword2);
		reqParam.setParamter("sessionID", mApplication.getLoginSession());

		showNetDialog(message);
		// The response goes to postNetMcopConfirm, which moves to step 3.
		startNetAccess(1106, reqParam);
	}

	/**
	 * Passlogic認証(Mcopランダムパスワード再セット)
	 */
	private void doChangeMcopInitRandom(){

		// リクエストパラメータ作成
		RequestParameters reqParam = new RequestParameters();
		String message = getString(R.string.NetDialog_InitialRandom);

		// Passlogic再設定パラメータ設定
		reqParam.setParamter("authKey", mViewData.mAuthKey);
		reqParam.setParamter("username", mViewData.mUserId);
		reqParam.setParamter("sessionID", mApplication.getLoginSession());

		showNetDialog(message);
		// The response goes to postNetChangeMcopInitRandom, which stores two new number sets and
		// returns to step 1.
		startNetAccess(1105, reqParam);
	}


	/**
	 * Passlogic認証(Mcop再設定)
	 */
	private void doChangeMcopRegister(){

		// リクエストパラメータ作成
		RequestParameters reqParam = new RequestParameters();
		// The field is hidden in step 3, so no input is read; the two entries already confirmed in
		// step 2 are sent again.
		String message = getString(R.string.NetDialog_McopRegister);

		// Passlogic再設定パラメータ設定
		reqParam.setParamter("authKey", mViewData.mAuthKey);
		reqParam.setParamter("username", mViewData.mUserId);
		reqParam.setParamter("password", mViewData.mPassword);
		reqParam.setParamter("password2", mViewData.mPassword2);
		reqParam.setParamter("sessionID", mApplication.getLoginSession());

		showNetDialog(message);
		startNetAccess(1107, reqParam);
	}

	/**
	 * パスワード再設定送信(Basic)
	 */
	private void doChangeBasicRegister(){

		String password = mPasswordEdit.getText().toString().trim();
		// Step 5 is the only step that reads the second field, and it is checked together with the
		// first through the two-password overload.
		String password2 = mPasswordEdit2.getText().toString().trim();

		// 入力値チェック
		if (!AuthScreenNavigator.checkPassword(this, password, password2)) {
			return;
		}

		// ログイン画面表示データを設定へ
		mViewData.mPassword = password;
		mViewData.mPassword2 = password2;

		// リクエストパラメータ作成
		RequestParameters reqParam = new RequestParameters();
		String message = getString(R.string.NetDialog_BasicRegister);

		// 再設定パラメータ設定
		reqParam.setParamter("authKey", mViewData.mAuthKey);
		reqParam.setParamter("username", mViewData.mUserId);
		reqParam.setParamter("password", mViewData.mPassword);
		reqParam.setParamter("password2", mViewData.mPassword2);
		reqParam.setParamter("sessionID", mApplication.getLoginSession());

		showNetDialog(message);
		// On success postNetChangeBasicRegister finishes with RESULT_OK.
		startNetAccess(1109, reqParam);
	}



	/**
	 * パスワード再設定完了
	 */
	private void postNetChangeBasicRegister() {

		// Success carries no intent data; the caller sees only RESULT_OK.
		this.setResult(Activity.RESULT_OK, null);
		finish();
	}



	/**
	 * ランダムパスワード、パターンランダム再設定
	 */
	private void postNetMcopRandom(MobileConnectResponse response) {
			// The new random number set replaces the old one, and step 0 shows it in the table.
			mViewData.mRandomNumber = response.getRandomNumber();
			mViewData.mViewState = 0;
			updatePasswordView();
	}

	/**
	 * 初期ランダム再設定
	 * @param response レスポンス
	 */
	private void postNetChangeMcopInitRandom(MobileConnectResponse response) {
		mViewData.mInitialRandomNumber1 = response.getInitialRandomNumber1();
		mViewData.mInitialRandomNumber2 = response.getInitialRandomNumber2();
		// Both number sets are replaced before returning to step 1, so the second set is ready
		// when the user moves on to step 2.
		mViewData.mViewState = 1;
		// 改めて認証パスワードの入力をさせる。
		updatePasswordView();
	}

	/**
	 * Passlogic認証(Mcopパターン確認)
	 * @param response レスポンス
	 */
	private void postNetMcopConfirm(MobileConnectResponse response) {
		mViewData.mMcopPatternConfirm = response.getMcopPatternConfirm();
		mViewData.mFixedPasswordConfirm = response.getFixedPasswordConfirm();

		mViewData.mViewState = 3;

		// The keyboard is hidden here because step 3 hides the password field.
		dismissInputMethodKey(getCurrentFocus());
		// 確認画面を表示する。
		updatePasswordView();
	}

	/**
	 * Passlogic再設定完了
	 */
	private void postNetChangeMcopRegister() {
		this.setResult(Activity.RESULT_OK, null);
		finish();
	}
	/**
	 * 画面に登録されている認証パスワードをクリアする。<br>
	 *
	 */
	protected void clearPassword() {
		// The null check makes this do nothing until initLayout has looked up the field; it also
		// empties, focuses and re-enables the field.
		if (mPasswordEdit != null) {
			this.mPasswordEdit.setText("");
			this.mPasswordEdit.requestFocus();
			this.mPasswordEdit.setEnabled(true);
		}
	}

	/**
	 * 画面にあるコンポーネントの状態を最新の状態に Update する。<br>
	 *
	 */
	protected void updatePasswordView() {
		// デフォルトの状態に戻す
		this.mPasswordEdit.setVisibility(View.VISIBLE);
		// Each call starts from a visible password field and a hidden confirm view, and each step
		// then changes only what differs from that.
		this.mConfirmView.setVisibility(View.GONE);

		switch(mViewData.mViewState){
		// Steps 0 and 4 return early, so they never reach createOKButton.
		case 0: // 乱数表によるパスワード入力
			// パスワード入力書式
			this.mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(
							2,
							mViewData.displayInputPassword));

			this.mPasswordEdit.setHint(R.string.McopAuthPasswordInput_PasswordLabel);
			// パスワード再設定ボタンの表示
			this.mLinkButton.setText(R.string.Login_ResetNotification_Label);
			this.mLinkButton.setVisibility(View.VISIBLE);

			// 乱数表にランダム数値を設定
			RandNumTableBuilder.updateRandNumTable(mRandNumTable,mViewData.mRandomNumber);
			// この状態ではOKボタン画像を設定し直さない
			return;
		// When mLoginPwdExpired is set, INVISIBLE hides the back link but keeps its space in the
		// layout.
		case 1: // 初期ランダム入力(1回目)
			// パスワード入力書式
			this.mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(
							2, mViewData.displayInputPassword));

			this.mPasswordEdit.setHint(R.string.Login_McopPassword1_Hint);
			// 戻るボタンの設定
			this.mLinkButton.setText(R.string.PassswordSetting_Back_Label);
			if (mViewData.mLoginPwdExpired ) {
				this.mLinkButton.setVisibility(View.INVISIBLE);
			} else {
				this.mLinkButton.setVisibility(View.VISIBLE);
			}
			// 乱数表にランダム数値を設定
			RandNumTableBuilder.updateRandNumTable(mRandNumTable,mViewData.mInitialRandomNumber1);

			// 画面に登録されている認証パスワードをクリアする。
			clearPassword();
			break;
		case 2: // 初期ランダム入力(2回目)
			// パスワード入力書式
			this.mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(
							2, mViewData.displayInputPassword));

			this.mPasswordEdit.setHint(R.string.Login_McopPassword2_Hint);
			// 戻るボタンの設定
			this.mLinkButton.setText(R.string.PassswordSetting_Back_Label);
			this.mLinkButton.setVisibility(View.VISIBLE);
			// 乱数表にランダム数値を設定
			RandNumTableBuilder.updateRandNumTable(mRandNumTable,mViewData.mInitialRandomNumber2);
			// 画面に登録されている認証パスワードをクリアする。
			clearPassword();
			break;
		// The confirm text and the pattern table come from postNetMcopConfirm's response.
		case 3: // 固定再設定確認
			//隠す
			this.mPasswordEdit.setVisibility(View.GONE);
			//設定スパスワード
			this.mConfirmView.setText(mViewData.mFixedPasswordConfirm);
			this.mConfirmView.setVisibility(View.VISIBLE);
			// 戻るボタンの設定
			this.mLinkButton.setText(R.string.Login_RetryMcop_Label);
			this.mLinkButton.setVisibility(View.VISIBLE);

			// 乱数表にランダム数値を設定
			RandNumTableBuilder.updateRandNumTable(mRandNumTable,mViewData.mMcopPatternConfirm);
			break;
		case 4: // Basic認証有効期限切れ
			// パスワード入力書式
			this.mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(1,mViewData.displayInputPassword));
			this.mPasswordEdit.setHint(R.string.BasicAuthLogin_PasswordLabel);
			// 乱数表を隠す
			mRandNumTable.setVisibility(View.GONE);

			// パスワード再設定ボタンの表示
			this.mLinkButton.setText(R.string.Login_ResetNotification_Label);
			this.mLinkButton.setVisibility(View.VISIBLE);
			// この状態ではOKボタン画像を設定し直さない
			return;
		// This is the only step that shows the second password field, which doChangeBasicRegister
		// reads.
		case 5: // Basic認証時のパスワード再設定
			// パスワード入力書式
			this.mPasswordEdit.setInputType(
					AuthScreenNavigator.passwordInputType(1,mViewData.displayInputPassword));
			this.mPasswordEdit.setHint(R.string.BasicAuthPasswordSetting_PasswordLabel);
			mPasswordEdit2.setInputType(
					AuthScreenNavigator.passwordInputType(1,mViewData.displayInputPassword));
			this.mPasswordEdit2.setHint(R.string.BasicAuthPasswordSetting_PasswordConfirmLabel);
			this.mPasswordEdit2.setVisibility(View.VISIBLE);

			this.mLinkButton.setText(R.string.PassswordSetting_Back_Label);
			if (mViewData.mLoginPwdExpired ) {
				this.mLinkButton.setVisibility(View.INVISIBLE);
			} else {
				this.mLinkButton.setVisibility(View.VISIBLE);
			}
			// 乱数表を隠す
			mRandNumTable.setVisibility(View.GONE);
			break;
		// Any unknown step only clears the password, leaving the views from the previous step.
		default:
			// 画面に登録されている認証パスワードをクリアする。
			clearPassword();
			return;
		}

		// Only steps 1, 2, 3 and 5 get here.
		createOKButton();
	}



	/**
	 *
	 * OKボタンの生成を行う。<br>
	 *
	 */
	private void createOKButton() {

		this.mLoginButton.setImageResource(mApplication.getLoginButtonResourceID());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE: {
				List<String> grantedPermissions = PermissionUtil.grantedPermissionsFromResult(permissions, grantResults);
				// On a grant, the login-button action runs again right away, now skipping the
				// permission branch.
				if (PermissionUtil.hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUIRED_PERMISSIONS)) {
					onClickLoginButton();
				}
				else {
					// On a denial, the alert's action opens the app settings screen.
					showAlert(getResources().getString(R.string.notice_permission_is_required_title),
							PermissionUtil.getPermissionRequiredNotice(this, Manifest.permission.READ_PHONE_STATE), new BaseActivity.ActivityAction() {
								@Override
								public void perform() {
									PermissionUtil.gotoAppSetting(MobileConnectPasswordSettingActivity.this);
								}
							});
					PermissionUtil
							.deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
					Log.d(TAG, "permission denied");
				}
				break;
			}
		}
	}

	@Override
	protected void showSelrerexUnavailableAlert(String message, String tryLatter) {
		// The alert's action closes this screen with RESULT_CANCELED and no data.
		showAlert(message, tryLatter, new BaseActivity.ActivityAction() {
			@Override
			public void perform() {
				backToPreviousActivity(Activity.RESULT_CANCELED, null);
			}
		});
	}
}

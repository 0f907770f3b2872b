/*
 * Collects an address for a password-reset notification and sends it. onCreate takes an
 * AuthViewData from the launching intent's "MCActivityData" extra, and initLayout fills and
 * arranges the fields from it. The button first checks READ_PHONE_STATE; if it is missing, the app
 * requests it and onRequestPermissionsResult resumes the click. In view state 6 the click checks
 * the address and sends request 1111, which doNetAccess passes to ResetNotificationApi. On success
 * the app flags a needed password change, opens the pre-auth screen and finishes. The back key,
 * session timeout and the unavailable alert each return RESULT_CANCELED.
 */
package com.garrebex.mobileconnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.permission.PermissionUtil;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.reset.ResetNotificationApi;
import jp.selrerex.common.data.reset.ResetNotificationRequest;

/**
 * モバイルコネクトのパスワードリセット画面
 */
public class MobileConnectResetNotificationActivity extends BaseActivity {

	private final String TAG = MobileConnectResetNotificationActivity.class.getSimpleName();

	/** 認証キー */
	protected EditText mAuthKeyEdit;
	/** ユーザーID */
	protected EditText mUserIdEdit;
	/** アドレス */
	protected EditText mAddressEdit;
	/** 通常ボタン */
	protected ImageButton mLoginButton;
	/** リンクボタン */
	protected TextView mLinkButton;

	/** 画面データ */
	protected AuthViewData mViewData;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Times onCreate from this point to DebugLog.end.
		long start = DebugLog.start();
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// initLayout reads this data, so it must be taken from the intent first.
		mViewData = (AuthViewData) intent.getSerializableExtra("MCActivityData");

		initLayout();

		DebugLog.end(start);
	}

	/**
	 * 画面の各項目をセットアップする
	 */
	protected void initLayout() {
		setContentView(getContentViewId());
		mAuthKeyEdit = (EditText)findViewById(R.id.Login_AuthKey);
		mUserIdEdit = (EditText)findViewById(R.id.Login_Id);
		// The address is typed into the view with the Login_Password ID.
		mAddressEdit = (EditText)findViewById(R.id.Login_Password);
		mAddressEdit.setCompoundDrawablesWithIntrinsicBounds(2131232837, 0, 0, 0);
		mAuthKeyEdit.setText(mViewData.mAuthKey);
		mUserIdEdit.setText(mViewData.mUserId);
		// The address always starts empty, even after restore, because clearPassword empties it
		// again in updatePasswordView.
		mAddressEdit.setText("");

		// 通常ボタン
		mLoginButton = ((ImageButton) findViewById(R.id.Login_LoginImageBtn));
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PermissionUtil.hasPermissions(
						MobileConnectResetNotificationActivity.this, REQUIRED_PERMISSIONS)) {
					// Set before the system permission prompt, which leaves this activity while it
					// is shown.
					setSkipSettingPrefData(true);
					// The request code 2359 is matched in onRequestPermissionsResult, which
					// repeats the click once permission is granted.
					ActivityCompat.requestPermissions(MobileConnectResetNotificationActivity.this,
							REQUIRED_PERMISSIONS.toArray(new String[]{}),
							REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE);
				} else{
					onClickLoginButton();
				}
			}
		});
		mLoginButton.setImageResource(mApplication.getLoginButtonResourceID());

		// Linkボタン
		mLinkButton = (TextView)findViewById(R.id.Login_LinkBtn);
		mLinkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLinkButton();
			}
		});


		final ImageView logoImage = (ImageView) findViewById(R.id.Login_AppLogo);
		logoImage.setImageResource(mApplication.getAppLogoResourceId());

		// The user ID is shown but cannot take focus, and the auth key field and logo are hidden.
		findViewById(R.id.Login_Id).setFocusable(false);
		findViewById(R.id.Login_AuthKey).setVisibility(View.GONE);
		findViewById(R.id.Login_AppLogo).setVisibility(View.GONE);

		updatePasswordView();
	}

	/**
	 * 画面のパスワード入力ビューを更新する。
	 */
	protected void updatePasswordView() {
		// The field starts as a masked password; state 6 switches it to plain text with the
		// address hint.
		mAddressEdit.setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		mAddressEdit.setFocusable(true);
		mAddressEdit.setFocusableInTouchMode(true);
		// The link button is hidden in every state.
		mLinkButton.setVisibility(View.GONE);
		if (mViewData.mViewState == 6) {
			mAddressEdit.setInputType(
					InputType.TYPE_CLASS_TEXT);
			mAddressEdit.setHint(R.string.ResetNotification_Address_Hint);
			mLinkButton.setVisibility(View.GONE);
		}

		clearPassword();
	}

	/**
	 * パスワードをクリアします。
	 * <p>
	 * パスワードが画面に無い場合は、何もしません。
	 * </p>
	 */
	protected void clearPassword() {
		if (mAddressEdit != null) {
			mAddressEdit.setText("");
			mAddressEdit.requestFocus();

			mAddressEdit.setEnabled(true);
		}
	}

	/**
	 * 前の画面に戻る
	 * @param result 結果コード
	 */
	protected void backToPreviousActivity(final int result) {
		setResult(result, null);
		finish();
	}

	/**
	 * ResetNotification<br/>
	 * 入力されたアドレスを取得する
	 * @return 入力アドレス
	 */
	protected String getPassword() {
		// Returns the trimmed address, which is the same value doResetNotification sends.
		return mAddressEdit.getText().toString().trim();
	}

	/**
	 * ResetNotification<br/>
	 * 入力されたユーザーIDを取得する
	 */
	protected String getInputUserId() {
		return mUserIdEdit.getText().toString().trim();
	}

	/**
	 * リセットNotificationリクエストを作成し、ネット通信を開始する。
	 */
	private void doResetNotification() {
		// Addressチェック
		String address = mAddressEdit.getText().toString().trim();
		// A blank or whitespace-only address shows an input error, and no request is sent.
		if (address.isEmpty()) {
			// アドレスの入力は必須
			showAlert(getString(R.string.Alert_InputErrorTitle),
					getString(R.string.Alert_ResetNotification_Address));
			return;
		}

		// パラメータ生成
		ResetNotificationRequest param = new ResetNotificationRequest();
		final String displayMessage = getString(R.string.NetDialog_ResetNotification);
		param.setParamter("authKey", mViewData.mAuthKey);
		param.setParamter("username", mViewData.mUserId);
		param.setParamter("sendAddress", address);
		// Adds type "d" only when the view data marks the user as not found.
		if (mViewData.mUserNotFound) {
			// ユーザーが見つからない場合は「d」タイプを指定する。
			param.setParamter("type", "d");
		}

		showNetDialog(displayMessage);
		// The reply is handled in postNetAccess under code 1111.
		startNetAccess(1111, param);
		return;
	}

	/**
	 * ResetNotification<br/>
	 * Linkボタンを押下時の処理
	 */
	protected void onClickLinkButton() {

	}

	/**
	 * ResetNotification<br/>
	 * Buttonを押下時の処理
	 */
	@Override
	protected void onClickLoginButton() {
		// Only state 6 sends a request; a tap in any other state does nothing.
		switch (mViewData.mViewState) {
		case 6:
			doResetNotification();
			break;

		default:
			break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here and closes the screen with RESULT_CANCELED and no data.
			backToPreviousActivity(RESULT_CANCELED);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * リクエストした処理が完了した時の処理
	 *
	 * @param requestCode 要求コード
	 * @param response 処理結果
	 * @return true:継続、false:キャンセル
	 */
	@Override
	protected boolean postNetAccess(final int requestCode, final NetResponse response) {

		// When the base class rejects the reply, false is returned and no screen change happens.
		if (!super.postNetAccess(requestCode, response)) {
			return false;
		}

		switch (requestCode) {
		// パスワードリセットNotification
		case 1111:
			dismissNetDialog();
			postNetResetNotification();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * アラートを表示し、閉じたら前の画面に戻る
	 */
	@Override
	protected void showSelrerexUnavailableAlert(final String title, final String message) {
		// Closing the alert leaves this screen with RESULT_CANCELED.
		showAlert(title,
				message,
				new ActivityAction() {
					@Override
					public void perform() {
						backToPreviousActivity(RESULT_CANCELED);
					}
				});
	}

	/**
	 * 再ログイン画面の表示をする<br/>
	 * SessionTimeout時の共通処理
	 * @param title 再表示タイトル
	 * @param message 再表示メッセージ
	 */
	@Override
	protected void showReLogin(String title, final String message) {
		// The passed message is replaced by the fixed session-timeout text.
		this.showAlert(title,
			getString(R.string.Alert_AuthSessionTimeOut_Message),
			new ActivityAction() {
				@Override
				public void perform() {
					backToPreviousActivity(RESULT_CANCELED);
				}
			});
	}


	/**
	 * パスワードリセット通知の通信を行う
	 * @return NetResponse
	 */
	@Override
	protected NetResponse doNetAccess(final int requestCode, final NetRequest param)
			throws NetAccessException {
		NetResponse result;
		// The service is looked up before the switch, even for codes handed to the base class.
		ResetNotificationApi service = (ResetNotificationApi)
				getDataAccessInstance(ResetNotificationApi.class);
		switch (requestCode) {
		// パスワードリセット通知
		case 1111:
			result = service.resetNotification((ResetNotificationRequest)param);
			break;
		default:
			result = super.doNetAccess(requestCode, param);
			break;
		}
		return result;
	}

	/**
	 * ResetNotification<br/>
	 * 入力された認証キーを取得する<br/>
	 * @return 認証キー
	 */
	protected String getAuthKey() {
		// Unlike the other getters, this one does not trim the text.
		return mAuthKeyEdit.getText().toString();
	}

	private static final int REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE = 2359;
	/**
	 * A single-element list, used both for the check and, as an array, for the request.
	 */
	private static final List<String> REQUIRED_PERMISSIONS =
			Collections.singletonList("android.permission.READ_PHONE_STATE");
	protected int getContentViewId(){
		return R.layout.mc_resetnotification;
	}

	/**
	 * パスワードリセット通知の結果を処理する<br/>
	 */
	private void postNetResetNotification() {
		// Flags the view data so that the pre-auth screen knows a password change is needed, then
		// this screen closes.
		mViewData.needPasswdChange = true;
		AuthScreenNavigator.showPreAuthActivity(this, mViewData);
		finish();
		return;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_PERMISSIONS_READ_PHONE_STATE:
				// The granted results are checked against the required list. On success the click
				// path runs again, without a second permission check.
				if (PermissionUtil.hasValidFeatureWithGrantedPermissions(
						PermissionUtil.grantedPermissionsFromResult(permissions, grantResults),
						REQUIRED_PERMISSIONS)) {
					onClickLoginButton();
				} else{
					// On denial the alert's action opens the app settings, and the denial is
					// recorded with its never-ask-again state.
					showAlert(
							getResources().getString(
									R.string.notice_permission_is_required_title),
							PermissionUtil.getPermissionRequiredNotice(
									this, "android.permission.READ_PHONE_STATE"),
							new ActivityAction() {
								@Override
								public void perform() {
									PermissionUtil.gotoAppSetting(MobileConnectResetNotificationActivity.this);
								}
							});
					PermissionUtil.deniedPermissionsByNeverAskedAgain(
							this, permissions, grantResults);
					DebugLog.debug("%s", "permission denied");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the view data under the same key that onCreate reads from the intent.
		outState.putSerializable("MCActivityData", mViewData);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the restored data replaces what the intent supplied; the views
		// are not refreshed from it.
		mViewData = (AuthViewData) savedInstanceState.getSerializable("MCActivityData");
	}
}

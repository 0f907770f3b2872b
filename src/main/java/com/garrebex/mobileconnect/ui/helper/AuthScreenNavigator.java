/*
 * Static helpers for the authentication screens. The check methods show an alert and return false
 * when a field is empty or the two passwords differ. createViewData builds the AuthViewData that
 * travels between screens, isRequireTermAuth tests for the Term-type methods, and
 * passwordInputType sets the password-masking flags. The show methods start each screen with the
 * view data under "MCActivityData" and turn off the transition animation.
 */
package com.garrebex.mobileconnect.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.MobileConnectLicenseViewActivity;
import com.garrebex.mobileconnect.ui.MobileConnectLoginActivity;
import com.garrebex.mobileconnect.ui.MobileConnectPasswordSettingActivity;
import com.garrebex.mobileconnect.ui.MobileConnectPreAuthActivity;
import com.garrebex.mobileconnect.ui.MobileConnectReLoginActivity;
import com.garrebex.mobileconnect.ui.MobileConnectResetNotificationActivity;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.common.util.StringUtil;

/**
 * 各種認証Activityを実行する場合、
 * 入力チェック、共通処理、遷移処理を提供します。
 */

public class AuthScreenNavigator {
	
	private static final String TAG = "b";
	//------------------------
	// 入力チェック
	//------------------------
	/**
	 * 入力チェックを行います。
	 * 問題があれば、エラーメッセージを表示します。
	 * 
	 * @param password
	 * @return 入力に問題がなければtrue
	 */
	public static boolean checkPassword(BaseActivity activity, 
			final String password){
		// Each failed check appends its message, and one alert lists them all.
		boolean result = true;
		StringBuilder errorMsg = new StringBuilder();
		
		if( StringUtil.isEmpty( password ) ){
			// パスワードが入力されていないときのエラーメッセージをセット。
			errorMsg.append( activity.getString( R.string.Login_NullPassword ) );
			result = false;
		}
		
		// エラーメッセージが存在したら、入力エラーメッセージを付加して、ダイアログを表示します。
		if( ! result ){
			
			// This closing message always follows the per-field messages, so it appears once at
			// the end of the alert.
			errorMsg.append(activity.getString(R.string.Login_NullAlertMessage));
			activity.showAlert(
					activity.getString(R.string.Alert_InputErrorTitle), 
					errorMsg.toString());
		}
		
		return result;
	}
	
	/**
	 * 入力チェックを行います。
	 * 問題があれば、エラーメッセージを表示します。
	 * 
	 * @param authKey
	 * @param userId
	 * @return 入力に問題がなければtrue
	 */
	public static boolean checkAuthKeyUserId(BaseActivity activity, 
			final String authKey,
			final String userId){
		boolean result = true;
		StringBuilder errorMsg = new StringBuilder();
		
		// Both fields are checked even when the first one is empty, so a single alert can name
		// both missing inputs.
		if( StringUtil.isEmpty( authKey ) ){
			// 認証キーが入力されていないときのエラーメッセージをセット。
			errorMsg.append( activity.getString( R.string.Login_NullAuthKey ) );
			result = false;
		}
		if( StringUtil.isEmpty( userId ) ){
			// ユーザIDが入力されていないときのエラーメッセージをセット。
			errorMsg.append( activity.getString( R.string.Login_NullUserId ) );
			result = false;
		}
		
		// エラーメッセージが存在したら、入力エラーメッセージを付加して、ダイアログを表示します。
		if( ! result ){
			
			errorMsg.append(activity.getString(R.string.Login_NullAlertMessage));
			activity.showAlert(
					activity.getString(R.string.Alert_InputErrorTitle), 
					errorMsg.toString());
		}
		
		return result;
	}
	
	/**
	 * 入力チェックを行います。
	 * 問題があれば、エラーメッセージを表示します。
	 * 
	 * @param password
	 * @param passwordConfirm
	 * @return 入力に問題がなければtrue
	 */
	public static boolean checkPassword(BaseActivity activity, 
			final String password,
			final String passwordConfirm){
		
		// パスワードと確認パスワードの入力内容チェック
		boolean result = checkPassword(activity, password);
		if(result){
			// The confirmation is checked only when the first password passed, so the user sees at
			// most one empty-field alert.
			result = checkPassword(activity, passwordConfirm);
		}
		
		// The match test runs only after both checks pass. String.equals compares exactly and is
		// case-sensitive. A mismatch shows a separate alert without the closing message used by
		// the empty-field alerts.
		if( result && ! password.equals( passwordConfirm ) ){
			activity.showAlert(
					activity.getString(R.string.Alert_InputErrorTitle), 
					activity.getString(R.string.Alert_PasswordInput_NotMatch));
			result = false;
		}
		
		return result;
	}

	/**
	 * 画面遷移時に受け渡すデータを生成します。
	 * 
	 * @param authKey
	 * @param userId
	 * @return ViewData
	 */
	public static AuthViewData createViewData(
			final String authKey,
			final String userId,
			final AuthMethod authMethod,
			final String authSessionID) {
		
		// Fields not set here keep their defaults. MobileConnectTopActivity passes null for the
		// session ID.
		AuthViewData data = new AuthViewData();
		data.mAuthKey = authKey;
		data.mUserId  = userId;
		data.mAuthMethod = authMethod;
		data.mAuthSessionID = authSessionID;
		
		return data;
	}
	
	/**
	 * Term系の認証方式かチェックする。
	 */
	public static boolean isRequireTermAuth(AuthViewData viewData){
		boolean result;
		// Exactly these three methods count as Term types. Every call logs its result at debug
		// level.
		if( AuthMethod.MobileConnectMCOPTerm.equals(viewData.mAuthMethod)
				|| AuthMethod.MobileConnectBasicTerm.equals(viewData.mAuthMethod)
				|| AuthMethod.MobileConnectTermAuth.equals(viewData.mAuthMethod)
				)
		{
			result = true;
		}
		else{
			result = false;
		}
		Log.d(TAG,"isRequireTermAuth=" + result);
		return result;
	}

	
	/**
	 * The switch matches only a bare class value. For example TYPE_CLASS_TEXT (1) with show=false
	 * becomes 1 | TYPE_TEXT_VARIATION_PASSWORD (0x80) = 0x81. Passing 0x81 back matches no case
	 * and returns it unchanged, so the caller must pass the plain class each time. A number field
	 * shown openly keeps just TYPE_CLASS_NUMBER.
	 */
	public static int passwordInputType(int inputType, boolean show){
		
		switch(inputType){
		case InputType.TYPE_CLASS_NUMBER:
			if(!show){
				inputType |= InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			}
			break;
		case InputType.TYPE_CLASS_TEXT:
			inputType |= show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		}
		return inputType;
	}
	//----------------------------------
	// 画面遷移時処理
	//----------------------------------
	/**
	 * ライセンス情報画面を表示します。
	 */
	public static void showLicenseViewActivity(final Activity activity, final String text){
		
		Intent intent = new Intent( activity, MobileConnectLicenseViewActivity.class );
		intent.putExtra("mobileConnect_LicenseText", text);
		// Request code 1100 returns the result to the calling activity's onActivityResult.
		activity.startActivityForResult(intent, 1100);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * ログイン画面を表示します。
	 */
	public static void showLoginActivity(final Activity activity, final AuthViewData viewData) {
		Intent intent = new Intent( activity, MobileConnectLoginActivity.class );
		// The extras that started the app (a chat notification's) go on to the top screen.
		intent.putExtras( activity.getIntent() );
		// The view data is put after the copied extras, so it wins over any incoming extra with
		// the same key.
		intent.putExtra( "MCActivityData", viewData );
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * パスワード変更画面を起動します。
	 * @param viewData
	 */
	public static void showPasswordSettingActivity(final Activity activity, final AuthViewData viewData) {
		Intent intent = new Intent( activity, MobileConnectPasswordSettingActivity.class );
		intent.putExtra( "MCActivityData", viewData );
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * パスワード変更画面を起動します。
	 * @param viewData
	 */
	public static void showPasswordSettingActivity(final Activity activity, final AuthViewData viewData, int requestCode) {
		Intent intent = new Intent( activity, MobileConnectPasswordSettingActivity.class );
		intent.putExtra( "MCActivityData", viewData );
		// The caller picks the request code so that its onActivityResult can recognise this
		// screen's result.
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * 認証ユーザ判定画面を起動します。
	 * @param viewData
	 */
	public static void showPreAuthActivity(final Activity activity, final AuthViewData viewData) {
		Intent intent = new Intent( activity, MobileConnectPreAuthActivity.class );
		intent.putExtra("MCActivityData", viewData);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * 再ログイン画面を起動します。
	 * @param viewData
	 */
	public static void showReLoginActivity(final Activity activity, final AuthViewData viewData) {
		Intent intent = new Intent( activity, MobileConnectReLoginActivity.class );
		intent.putExtra("MCActivityData", viewData);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * パスワードリセット通知画面を起動します。
	 * @param viewData
	 */
	public static void showResetNotificationActivity(final Activity activity, final AuthViewData viewData) {
		// This changes the caller's own viewData object before it is serialized, so the caller
		// also sees mViewState 6 afterwards.
		viewData.mViewState = 6;
		Intent intent = new Intent( activity, MobileConnectResetNotificationActivity.class );
		intent.putExtra("MCActivityData", viewData);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
}

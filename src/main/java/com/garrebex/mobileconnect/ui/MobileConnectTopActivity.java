/*
 * Shows the top screen and adds a password-setting action-sheet item whose handling depends on the
 * stored authentication method. onCreate builds mViewData from the saved auth-method preference
 * and the application's auth key and login ID, and the instance-state hooks save and restore it
 * under "MCActivityData". For the MCOP methods the item first sends request 1105 through
 * startNetAccess. doNetAccess sends that request to AuthService.initialRandom, and postNetAccess
 * stores the two returned initial random numbers before it opens the password setting screen. For
 * the Basic methods the screen opens at once.
 */
package com.garrebex.mobileconnect.ui;

import android.os.Bundle;

import com.garrebex.mobileconnect.R;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.RequestParameters;
import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.viewdata.AuthViewData;
import com.garrebex.mobileconnect.ui.helper.AuthScreenNavigator;

import jp.selrerex.android.ui.TopActivity;
import jp.selrerex.android.ui.util.AuthMethod;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ActionSheetItemListener;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;

/**
 * トップ画面のアクティビティです。
 */
public class MobileConnectTopActivity 
	extends TopActivity{

	/** 認証情報保持オブジェクト */
	private AuthViewData mViewData;
	
	//----------------------------------------------------------------------
	// 画面内処理のメソッド
	//----------------------------------------------------------------------
	/**
	 * パスワード変更の処理を実行します。
	 * 認証方式によって処理を、切り分けます。
	 */
	private void doPasswordChange(){
		
		// Other methods, MobileConnectTermAuth among them, reach the default branch and nothing
		// happens. A null mAuthMethod makes this enum switch throw NullPointerException.
		switch(mViewData.mAuthMethod){
		
		case MobileConnectMCOP:
		case MobileConnectMCOPTerm:
			doChangeInitialRandom();
			break;
			
		case MobileConnectBasic:
		case MobileConnectBasicTerm:
			// The password screen gets 5 here but 1 after the initial-random request, so it can
			// tell which path opened it.
			mViewData.mViewState = 5;
			// パスワード設定画面
			AuthScreenNavigator.showPasswordSettingActivity(this, mViewData);
			break;
			
		default:
			break;
		}
	}
	
	//----------------------------------------------------------------------
	// 通信処理のメソッド
	//----------------------------------------------------------------------
	/**
	 * 初期乱数の変更処理を実行します。
	 */
	private void doChangeInitialRandom(){

		RequestParameters par = new RequestParameters();
		String msg = getString(R.string.NetDialog_InitialRandom);
		par.setParamter("authKey", mViewData.mAuthKey);
		par.setParamter("username", mViewData.mUserId);
		// The session ID comes from the application's current login session, not from mViewData.
		par.setParamter("sessionID", mApplication.getLoginSession());
		// ネットワークダイアログを表示して、初期乱数通知処理を実行します。
		showNetDialog(msg);
		// Code 1105 ties this call to the matching branches in doNetAccess and postNetAccess.
		startNetAccess(1105, par);
	}
	
	//----------------------
	//オーバーライドメソッド
	//----------------------
	@Override
	protected ActionSheetItem createPasswordSettingActionSheetItem(){
		
		// The start call returns an ID that the end call must receive, so both calls bracket the
		// item construction.
		final long callid = DebugLog.start();
		ActionSheetItem item = new ActionSheetItem(getString(R.string.Main_ActionSheet_PasswordSetting));		
		item.setActinListener(new ActionSheetItemListener() {
			
			@Override
			public void onActionFired() {
				
				doPasswordChange();
			}
		});		
		DebugLog.end(callid);
		
		return item;
	}
	
	/*
	 * 通信処理を実行します。
	 */
	@Override
	protected NetResponse doNetAccess(int netCode, 
			NetRequest request) throws NetAccessException{

		NetResponse response = null;
		// Only 1105 is handled here; every other code goes to TopActivity. The cast below holds
		// because doChangeInitialRandom passes a RequestParameters.
		switch ( netCode ) {
		case 1105: // 初期乱数
			AuthService api = getDataAccessInstance(AuthService.class);
			response = api.initialRandom((RequestParameters)request);
			break;
		default:
			// 親クラスの処理を実行します。
			response = super.doNetAccess(netCode, request);
			break;
		}
		return response;
	}
	
	/*
	 * API通信のコールバックです。
	 */
	@Override
	protected boolean postNetAccess(int netCode, NetResponse response){

		// If the parent rejects the response, this method leaves the dialog up and opens no
		// screen.
		if ( ! super.postNetAccess(netCode, response) ) {
			// 呼び出し元へリターンします。
			return false;
		}
		
		if(1105 == netCode){
			// ダイアログ消去
			dismissNetDialog();
			// 初期乱数設定処理が完了し、再設定処理を実行します。
			postNetChangeInitRandom((MobileConnectResponse)response);
			return true;
		}
		
		return true;
	}

	
	/**
	 * 初期乱数設定処理が成功したので、
	 * 取得した初期乱数を保持して、パスワード再設定画面を表示します。
	 * 
	 * @param page 初期乱数のレスポンス
	 */
	private void postNetChangeInitRandom(MobileConnectResponse page){
		
		// 初期乱数を保存する。
		mViewData.mInitialRandomNumber1 = page.getInitialRandomNumber1();
		mViewData.mInitialRandomNumber2 = page.getInitialRandomNumber2();

		mViewData.mViewState = 1;
		// パスワード設定画面
		AuthScreenNavigator.showPasswordSettingActivity(this, mViewData);
	}
	
	@Override
	public void onCreate(Bundle android_bundle){
		
		super.onCreate(android_bundle);
		String authMethodStr = mAppPrefs.getString(getString(R.string.AppSharedPref_AuthMethod), "");
		AuthMethod authMethod = AuthMethod.fromValue(authMethodStr);
		mViewData = AuthScreenNavigator.createViewData(mApplication.getAuthKey(), mApplication.getLoginId(), authMethod, null);
		// The cast throws ClassCastException if the stored global object is not a Boolean.
		mViewData.displayInputPassword = (Boolean)this.getGlobalObject("displayInputPassword");
	}
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the saved data replaces the fresh view data and
        // keeps fields such as the random numbers and mViewState.
        mViewData = (AuthViewData)savedInstanceState.getSerializable("MCActivityData");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putSerializable("MCActivityData", mViewData);
    }
}

/*
 * Declares the chat features an app uses. These are activity lifecycle hooks, setup, account-based
 * login and logout, intent handling, call state queries and call control, image display, session
 * timeout and error reporting, plus the activity callback and configuration it holds.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.dialog.DialogCallback;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.data.preference.ServiceAccount;

public interface BusinessChatService {


    /**
     * As an interface field it is implicitly static and final, so this flag is always true.
     */
    public static boolean BUSINESS_CHAT_AUTOLOGIN = true;

    // Activity lifecycle callbacks
	void onActivityChanged(Activity act);

    public void onActivityStart(Activity activity);

    public void onActivityStop(Activity activity);

    void initializeBusinessChat(Application application);

    /**
     * These three login methods each take the account list and the service id of the default
     * account.
     */
    void runInitialBusinessChatTasks(BaseActivity act, List<ServiceAccount> accounts, int defaultAccountServiceId);

    void autoLoginBusinessChat(Activity activity, List<ServiceAccount> accounts, int defaultAccountServiceId);

    void requireLoginBusinessChat(Activity activity, List<ServiceAccount> accounts, int defaultAccountServiceId);

    boolean isAvailableBusinessChat();

    void logoutBusinessChatIfNeeded(Context context, DialogCallback callback);

    boolean containsChatIDKeyBusinessChat(Intent intent);

    void onHandleIntentBusinessChat(Intent intent, Context context);

    boolean isShowPopup(Activity activity);

    void showCallingPopup(Activity activity, Bundle data);

	/**
	 * Check if Spika is calling now
	 */
	public boolean isBusinessChatCalling();

	/**
	 * Start a Spika call
	 */
	void startCall(Activity activity, String userNameChat, boolean isCaller);

	public void displayImage(Activity activity, ImageView imageView, String url, int defaultImageResource);

    /**
     * Disconnect the Spika call
     */
    void disconnectCall(Activity activity);

    /**
     * Returns true if there is an incoming call and it is in CallAnywhere mode
     */
    boolean isBusinessChatIncomingCallInCallAnywhereMode();

    /**
     * Check if Spika incoming call is showing
     */
    boolean isBusinessChatIncomingCallShowing();

    /**
     * Check if current calls are in CallAnywhere mode
     */
    boolean isBusinessChatCallingInCallAnywhereMode();

    void sessionTimeout(Activity activity);

    void postNetAccessError(int errorCode, NetRequest request);

    /**
     * Paired with getSelrerexActivityInterface below, which reads the callback back.
     */
    void setSelrerexActivityInterface(SelrerexActivityCallback activityInterface);

    SelrerexActivityCallback getSelrerexActivityInterface();

    void setBusinessChatConfig(BusinessChatConfig config);

    boolean isCallAnywhereModeDisable();
}

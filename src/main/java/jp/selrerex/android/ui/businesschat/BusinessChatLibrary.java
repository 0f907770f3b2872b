package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;
import java.util.UUID;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.dialog.DialogCallback;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.UserResponse;
import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.network.requests.user.UserDetailRequest;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.data.businesschat.BusinessChatService;
import jp.selrerex.common.data.businesschat.SelrerexActivityCallback;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * The chat module as the host app sees it. The app initializes it with itself and hands it the
 * callback that runs the chat API calls on the host's session. The chat user signs in through the
 * host's session: the chat server tells who the session's user is.
 *
 * This module holds no call engine (its WebRTC classes are payload models only), so no call is
 * ever under way and no call popup shows.
 */
public enum BusinessChatLibrary implements BusinessChatService {
    INSTANCE;

    /** The URI of the chat service in the host's service list. */
    public static final String SERVICE_URI = "BusinessChat.do";

    private static final String DATABASE_NAME = "businesschat.db";

    private SelrerexApplication mApplication;
    private SelrerexActivityCallback mActivityInterface;
    private BusinessChatConfig mConfig;
    private DaoSession mDaoSession;
    private Activity mCurrentActivity;
    private int mStartedActivities;

    @Override
    public void onActivityChanged(Activity act) {
        mCurrentActivity = act;
    }

    @Override
    public void onActivityStart(Activity activity) {
        mStartedActivities++;
        onActivityChanged(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        mStartedActivities--;
    }

    /** Whether a screen of the app is still open. */
    public boolean isAppAlive() {
        return mCurrentActivity != null && !mCurrentActivity.isDestroyed();
    }

    /** Whether a screen of the app is in front. */
    public boolean isInForeground() {
        return mStartedActivities > 0;
    }

    /** Starts the chat module signed out, on its database. */
    @Override
    public void initializeBusinessChat(Application application) {
        mApplication = (SelrerexApplication) application;
        mCurrentActivity = null;
        mStartedActivities = 0;
        logoutBusinessChatIfNeeded(application, null);
        if (mDaoSession != null) {
            mDaoSession.getDatabase().close();
        }
        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(application, DATABASE_NAME, null)
                .getWritableDatabase()).newSession();
    }

    public SelrerexApplication getApplication() {
        return mApplication;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /** A new identifier for one chat API call. */
    public String getUUID() {
        return UUID.randomUUID().toString();
    }

    @Override
    public void runInitialBusinessChatTasks(BaseActivity act, List<ServiceAccount> accounts, int defaultAccountServiceId) {
        if (BUSINESS_CHAT_AUTOLOGIN) {
            autoLoginBusinessChat(act, accounts, defaultAccountServiceId);
        }
    }

    /**
     * Signs the chat user in on the chat service of that provider number, unless signed in already.
     */
    @Override
    public void autoLoginBusinessChat(Activity activity, List<ServiceAccount> accounts, int defaultAccountServiceId) {
        if (isAvailableBusinessChat() && AppSession.INSTANCE.getProviderNo() == defaultAccountServiceId) {
            return;
        }
        signIn(null, defaultAccountServiceId);
    }

    /**
     * Signs the chat user in and opens the chat on the screen; the chat server's refusal, such as
     * for a user without a chat account, is told there in the chat's own words.
     */
    @Override
    public void requireLoginBusinessChat(Activity activity, List<ServiceAccount> accounts, int defaultAccountServiceId) {
        signIn(activity, defaultAccountServiceId);
    }

    /** Signs the chat user in; with a screen, the chat opens there or an alert tells why not. */
    private void signIn(final Activity activity, int providerNo) {
        AppSession.INSTANCE.setLoggedIn(false);
        AppSession.INSTANCE.setProviderNo(providerNo);
        new SpiceManager().execute(new UserDetailRequest(), new BaseSpiceListener<UserResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                if (activity != null) {
                    ErrorUtils.onFailedUniversal(null, activity);
                }
            }

            @Override
            public void onRequestSuccess(UserResponse response) {
                super.onRequestSuccess(response);
                if (response.getCode() == BusinessChatResponse.API_SUCCESS) {
                    UserSession.setUser(response.user);
                    AppSession.INSTANCE.setLoggedIn(true);
                    if (activity != null && !activity.isFinishing()) {
                        activity.startActivity(new Intent(activity, MSTMainActivity.class));
                    }
                } else if (activity != null) {
                    ErrorUtils.onFailedUniversal(new BusinessChatResponse().initWithData(new Gson().toJson(response))
                            .errorMessageWithDefault(response.getMessage(), activity), activity);
                }
            }
        });
    }

    @Override
    public boolean isAvailableBusinessChat() {
        return AppSession.INSTANCE.isLoggedIn();
    }

    @Override
    public void logoutBusinessChatIfNeeded(Context context, DialogCallback callback) {
        AppSession.INSTANCE.setLoggedIn(false);
        UserSession.setUser(null);
    }

    @Override
    public boolean containsChatIDKeyBusinessChat(Intent intent) {
        return intent != null && intent.hasExtra("chat_id");
    }

    /** Opens the chat that the intent names. */
    @Override
    public void onHandleIntentBusinessChat(Intent intent, Context context) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean isShowPopup(Activity activity) {
        return false;
    }

    @Override
    public void showCallingPopup(Activity activity, Bundle data) {
    }

    @Override
    public boolean isBusinessChatCalling() {
        return false;
    }

    @Override
    public void startCall(Activity activity, String userNameChat, boolean isCaller) {
    }

    /** Shows the picture at the url through the chat's image loader, the default until it arrives. */
    @Override
    public void displayImage(Activity activity, ImageView imageView, String url, int defaultImageResource) {
        ImageLoader imageLoader = ImageLoader.getInstance(activity);
        imageLoader.setSpiceManager(new SpiceManager());
        imageLoader.displayImage(imageView, url, defaultImageResource);
    }

    @Override
    public void disconnectCall(Activity activity) {
    }

    @Override
    public boolean isBusinessChatIncomingCallInCallAnywhereMode() {
        return false;
    }

    @Override
    public boolean isBusinessChatIncomingCallShowing() {
        return false;
    }

    @Override
    public boolean isBusinessChatCallingInCallAnywhereMode() {
        return false;
    }

    /** The host's session ended: so does the chat user's. */
    @Override
    public void sessionTimeout(Activity activity) {
        AppSession.INSTANCE.setLoggedIn(false);
    }

    /** A chat call failed in the host: its listener is told. */
    @Override
    public void postNetAccessError(int errorCode, NetRequest request) {
        if (request instanceof BusinessChatRequest && ((BusinessChatRequest) request).getResponseReceiver() != null) {
            ((BusinessChatRequest) request).getResponseReceiver().onRequestFailure(request);
        }
    }

    @Override
    public void setSelrerexActivityInterface(SelrerexActivityCallback activityInterface) {
        mActivityInterface = activityInterface;
    }

    @Override
    public SelrerexActivityCallback getSelrerexActivityInterface() {
        return mActivityInterface;
    }

    @Override
    public void setBusinessChatConfig(BusinessChatConfig config) {
        mConfig = config;
    }

    @Override
    public boolean isCallAnywhereModeDisable() {
        return true;
    }
}

/*
 * Connects the chat module to the app's lifecycle and network layer. onCreate builds the MST
 * Dagger component, initializes BusinessChatLibrary and registers itself as its activity callback.
 * It then forwards activity events so the library tracks the current screen and the count of
 * started screens. delegateChatRequest builds a BusinessChatRequest on the calling thread, runs it
 * on a shared thread pool, and posts the outcome back to the main thread. clearSession also clears
 * the chat user's sign-in.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.common.data.RequestListener;
import jp.selrerex.common.data.businesschat.BusinessChatClient;
import jp.selrerex.common.data.businesschat.BusinessChatConnection;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.data.businesschat.SelrerexActivityCallback;
import jp.selrerex.msteam.di.DaggerMSTComponent;
import jp.selrerex.msteam.di.MSTComponent;

/**
 * The application of an app that carries the business chat. It starts the chat module, tells it
 * which screen is open, and runs its API calls through the server's chat proxy on the signed-in
 * session. It creates the Teams-like chat's graph, which injects the Teams-like chat's screens.
 */
public class BusinessChatApplication extends SelrerexRenewApplicationCore implements SelrerexActivityCallback,
        HasAndroidInjector {

    /**
     * A cached pool gives each concurrent chat call its own thread and reuses idle ones. Being
     * static, it is shared by the whole process.
     */
    private static final ExecutorService CHAT_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper so listener callbacks and postNetAccessError run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MSTComponent mMSTComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built first because androidInjector reads this field; an injected screen must not be
        // created before onCreate reaches here.
        mMSTComponent = DaggerMSTComponent.create();
        BusinessChatLibrary.INSTANCE.initializeBusinessChat(this);
        BusinessChatLibrary.INSTANCE.setSelrerexActivityInterface(this);
        // Started and stopped events change the started-screen count behind isInForeground.
        // Created, started and resumed events set the current screen. Paused and destroyed events
        // change nothing, so isAppAlive checks isDestroyed itself.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BusinessChatLibrary.INSTANCE.onActivityChanged(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                BusinessChatLibrary.INSTANCE.onActivityStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                BusinessChatLibrary.INSTANCE.onActivityChanged(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                BusinessChatLibrary.INSTANCE.onActivityStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The app's user signs out, and so does the chat user. */
    @Override
    public void clearSession() {
        super.clearSession();
        BusinessChatLibrary.INSTANCE.logoutBusinessChatIfNeeded(this, null);
    }

    /** The Teams-like chat's graph. */
    public MSTComponent getMSTComponent() {
        return mMSTComponent;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return mMSTComponent.androidInjector();
    }

    /**
     * Runs the chat call off the main thread; the reply goes to the listener, a failed call to the
     * chat module.
     */
    @Override
    public void delegateChatRequest(HashMap<String, Object> params, RequestListener listener, String uuid) {
        final BusinessChatRequest request = new BusinessChatRequest(getLoginSession());
        request.setBusinessChatConnectionParameter(params);
        request.setResponseReceiver(listener);
        request.setBusinessChatConnectionIdentifiedUUID(uuid);
        // Each dialog flag is set only when its key is present, and its value must be a Boolean
        // for the cast.
        if (params.get(BusinessChatClient.BUSINESSCHAT_NEED_SHOW_DIALOG) != null) {
            request.setNeedShowDialog((Boolean) params.get(BusinessChatClient.BUSINESSCHAT_NEED_SHOW_DIALOG));
        }
        if (params.get(BusinessChatClient.BUSINESSCHAT_NEED_SHOW_DIALOG_TOO_MANY) != null) {
            request.setNeedShowDialogTooMany((Boolean) params.get(BusinessChatClient.BUSINESSCHAT_NEED_SHOW_DIALOG_TOO_MANY));
        }
        // The connection, base URI and session are read here on the calling thread, so the worker
        // uses the values current when the call was made.
        final BusinessChatConnection connection = getDataAccessController().getInstance(BusinessChatConnection.class);
        final String baseUri = getContextUri();
        final String session = getLoginSession();
        CHAT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BusinessChatResponse response = null;
                try {
                    response = connection.getBusinessChatResponse(request, baseUri, session);
                } catch (RuntimeException e) {
                    DebugLog.err(e);
                }
                final BusinessChatResponse result = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, whether from an exception or returned by the
                        // connection, goes to postNetAccessError with code 0. That tells the
                        // receiver's onRequestFailure when a receiver is set. Otherwise the
                        // receiver, if any, gets the data.
                        if (result == null) {
                            BusinessChatLibrary.INSTANCE.postNetAccessError(0, request);
                        } else if (request.getResponseReceiver() != null) {
                            request.getResponseReceiver().receivedResponseData(result);
                        }
                    }
                });
            }
        });
    }
}

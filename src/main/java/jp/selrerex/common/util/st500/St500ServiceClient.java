/*
 * Binds to a remote ISTService by explicit package, opens a session on it once connected, and
 * turns incoming-ring call events into a caller-number overlay on the main thread.
 * bindST500Service starts and binds the service. The shared mOpenAPIConnection then wraps the
 * binder and runs init, which calls startSession, registerCallback and initialize in that order,
 * all keyed by the session ID kept in mSessionID. Events reach mCallback on a binder thread and
 * are handed to mHandler, which shows the overlay with the Context saved at bind time. All state
 * is static, so the whole process shares one connection.
 */
package jp.selrerex.common.util.st500;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.nec.android.endd.univerge.st.orca.openapi.Event;
import com.nec.android.endd.univerge.st.orca.openapi.EventType;
import com.nec.android.endd.univerge.st.orca.openapi.GetVersionResponse;
import com.nec.android.endd.univerge.st.orca.openapi.ISTService;
import com.nec.android.endd.univerge.st.orca.openapi.ISTServiceCallback;
import com.nec.android.endd.univerge.st.orca.openapi.LoginStatus;
import com.nec.android.endd.univerge.st.orca.openapi.StartSessionResponse;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.UcCallOverlay;

/**
 * St500<br>
 * ST500 OpenAPIサービスへの接続を管理し、着信時の電話番号をUI側へ渡す
 */
public class St500ServiceClient {

    /**
     * Sent as the API version string in startSession.
     */
    private static final String ST500_API_VERSION = "2";

    /**
     * Package name set on the start, bind and stop intents, so each intent targets only that
     * package's service.
     */
    public static final String ST500_INTENT = "com.nec.android.endd.univerge.st.st500";
    /**
     * Used as Message.what for caller-number messages; handleMessage never reads it.
     */
    private static int DEFAULT_CMD = 0;

    /**
     * Proxy for the remote service. It is set in onServiceConnected and cleared when the
     * connection is lost or the binding dies. init, its steps and the ErrorStatus branch all call
     * through it.
     */
    private static ISTService mOpenAPI = null;
    /**
     * Context from the latest bind call; the handler passes it to the overlay, so it must stay set
     * while callbacks can still arrive.
     */
    private static Context mContext;
    /**
     * Tied to the main looper so the overlay is shown on the UI thread, while mCallback itself
     * runs on a binder thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // obj holds the caller number posted by mCallback.
            String phoneNumber = (String)msg.obj;
            UcCallOverlay.execute(mContext, phoneNumber);
        }
    };

    /**
     * Session ID returned by startSession, which every later call to the service in this class
     * passes on. It stays null until a session starts and keeps its last value if a later start
     * gets no response.
     */
    private static String mSessionID = null;
    private static String TAG = "b";

    /**
     * True from a successful bindService until unbinding, disconnection or a dead binding;
     * bindST500Service binds only while it is false.
     */
    private static boolean serviceBound = false;

    /**
     * Returns whether a binding is in place after the call. It is synchronized so two callers
     * cannot both pass the check and bind twice. Any exception is logged, and the flag's current
     * value is returned.
     */
    public static synchronized boolean bindST500Service(Context context) {
        try {
            Log.d(TAG, "bindST500Service() called, serviceBound: " + serviceBound + " context: " + context);

            // A true flag counts only while both the proxy and a context are held, so a stale true
            // does not block a fresh bind.
            if (mOpenAPI == null || mContext == null) {
                serviceBound = false;
            }

            if (!serviceBound) {
                // Saved before binding, so the overlay always uses the Context of the latest bind.
                mContext = context;
                Intent intent = new Intent(ISTService.class.getName());
                intent.setPackage(ST500_INTENT);
                // bindService below gets flags 0, which does not create the service, so
                // startService has to bring it up first.
                context.startService(intent);

                // Establish a connection to the service.
                serviceBound = context.bindService(intent, mOpenAPIConnection, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "bindST500Service exception thrown");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
        }
        return serviceBound;
    }


    /**
     * ST500 Release
     */
    public static boolean unbindST500Service(Context context) {
        try {
            // Works only when flagged, otherwise returns false. The flag is cleared
            // before unbinding, so it stays cleared even if unbindService throws. Returns the
            // result of stopService.
            if (serviceBound) {
                serviceBound = false;

                // unbindService needs the same ServiceConnection object that was passed to
                // bindService, which is why mOpenAPIConnection is one shared field. mOpenAPI keeps
                // its value here, but a later bind still goes ahead because the flag is now false.
                context.unbindService(mOpenAPIConnection);

                // Stops the service that bindST500Service started, using the same explicit-package
                // intent.
                Intent intent = new Intent(ISTService.class.getName());
                intent.setPackage(ST500_INTENT);
                return context.stopService(intent);
            }

            return false;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
        }
        return false;
    }


    /**
     * Shared by bind and unbind. A lost connection or a dead binding clears both the flag and the
     * proxy, so the next bindST500Service call binds afresh.
     */
    public static ServiceConnection mOpenAPIConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected called");
            serviceBound = false;
            mOpenAPI= null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected() called");
            try {
                // Wraps the raw binder as the proxy before init uses it. Runtime exceptions that
                // escape init's steps are logged by this catch.
                mOpenAPI = ISTService.Stub.asInterface(service);
                // Android calls onServiceConnected on the main thread, so the remote calls made by
                // init run there.
                init();
            } catch (Exception e) {
                Log.e(TAG, "onServiceConnected");
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Log.e(TAG, "onBindingDied called");
            serviceBound = false;
            mOpenAPI = null;
        } ;

    };

    /**
     * Receives events for the types registered in init. Every exception is caught and logged, so
     * nothing is thrown back across the binder.
     */
    public static ISTServiceCallback mCallback = new ISTServiceCallback.Stub() {
        @Override
        public void update(Event evnet) {
            String msg = "";

            try {
                Log.d(TAG, "callback() called with event " + evnet.mEventType);

                switch (evnet.mEventType) {
                    case CallStatus:
                        int nCallState = evnet.mCallInfo.mCallState;
                        // Only an incoming ring (value 3 in CallState) posts the caller number;
                        // every other call state returns without logging.
                        if (nCallState == CallState.INCOMING_RING.getValue()) {
                            String strCallerNumber = evnet.mCallInfo.mCallPartyInfo.mNumber;
                            // The message carries DEFAULT_CMD as what and the caller number as
                            // obj; sending it moves the overlay work off the binder thread.
                            Message msgNotifyCall = mHandler.obtainMessage(DEFAULT_CMD, strCallerNumber);
                            mHandler.sendMessage(msgNotifyCall);
                            msg = "ST500 Call State: " + nCallState + " phone number: " + strCallerNumber;
                        } else {
                            return;
                        }
                        break;
                    case ErrorStatus:
                        int nErrorCode = evnet.mError;
                        String strMsg = "ErrorStatus errorcode: " + nErrorCode;
                        Log.e(TAG, strMsg);

                        // Diagnostics only: the version and the login status of the current
                        // session are logged, and the event is then dropped.
                        GetVersionResponse cGetVersionResponse = mOpenAPI.getVersion();
                        LoginStatus cLoginStatus = mOpenAPI.getLoginStatus(mSessionID);
                        Log.d(TAG, "VersionResponse:" + cGetVersionResponse.mAPILevel + " LoginStatus:" + cLoginStatus.mLoginStatus);
                        return;
                    // The other registered types (DeviceStatus, InitializeStatus,
                    // InstantMessageStatus and LoginStatus) are ignored.
                    default:
                        return;
                }
                Log.d(TAG, msg);
            } catch (Exception e) {
                Log.e(TAG, "ISTServiceCallback ERROR");
                Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            }

        }
    };



    /**
     * Subscribes to six event types and sets up the session in a fixed order: startSession sets
     * mSessionID, which registerCallback and initialize both need. A false result from any step
     * becomes a RemoteException, so one catch logs it and the later steps are skipped. Runtime
     * exceptions from the later steps leave init and are caught in onServiceConnected.
     */
    private static void init() {
        Log.d(TAG, "init() called");
        boolean result = false;
        List<EventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(EventType.CallStatus);
        eventTypeList.add(EventType.DeviceStatus);
        eventTypeList.add(EventType.ErrorStatus);
        eventTypeList.add(EventType.InitializeStatus);
        eventTypeList.add(EventType.InstantMessageStatus);
        eventTypeList.add(EventType.LoginStatus);
        try {

            result = startSession(eventTypeList);
            if (!result) {
                throw new RemoteException("startSession FAIL");
            }

            result = registerCallback();
            if (!result) {
                throw new RemoteException("registerCallback FAIL");
            }

            result = initialize();
            if (!result) {
                Log.d(TAG, "initialize() - failed");
                throw new RemoteException("initialize FAIL");
            }

        } catch (RemoteException e) {
            Log.e(TAG, "init() - Remote exception caught() setting up alarm");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
        }

    }

    /**
     * Logs and rethrows, so init sees the exception and stops.
     */
    private static boolean initialize() throws RemoteException{
        Log.d(TAG, "initialize called");
        try{
            return mOpenAPI.initialize(mSessionID);
        } catch (Exception e) {
            Log.e(TAG, "initialize ERROR");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            throw e;
        }
    }

    /**
     * Registers mCallback under the current session; startSession must have run first.
     */
    private static boolean registerCallback() throws RemoteException{
        Log.d(TAG, "registerCallback called");
        try{
            return mOpenAPI.registerCallback(mSessionID, mCallback);
        } catch (Exception e) {
            Log.e(TAG, "registerCallback ERROR");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
            throw e;
        }
    }

    /**
     * Stores the response's session ID and returns its result flag. A null response or any
     * exception returns false and leaves mSessionID as it was.
     */
    private static boolean startSession(List<EventType> cEventTypeList) {
        Log.d(TAG, "startSession() called");
        boolean result = false;
        StartSessionResponse cResponse;
        try {
            cResponse = mOpenAPI.startSession(cEventTypeList, ST500_API_VERSION);
            if (cResponse != null) {
                mSessionID = cResponse.mSession;
                result = cResponse.mResult;
            } else {
                Log.e(TAG, "startSession failed with error: no response");
            }
        } catch (Exception e) {
            Log.e(TAG, "startSession");
            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
        }
        return result;
    }

    /**
     * Call states compared by number with the state in an event's call info; only INCOMING_RING is
     * checked here.
     */
    private enum CallState {
        IDLE(0),
        OUTGOING_START_WAIT(1),
        OUTGOING_RING(2),
        INCOMING_RING(3),
        CONNECT_START_WAIT(4),
        CONNECT(5),
        HOLD_START_WAIT(6),
        HOLD(7),
        HOLD_END_WAIT(8),
        HELD(9),
        HELD_END_WAIT(10),
        TRANSFER_DIAL_WAIT(11),
        TRANSFER_DIAL(12),
        TRANSFER_OUTGOING_START_WAIT(13),
        TRANSFER_OUTGOING(14),
        TRANSFER_CONNECT(15),
        TRANSFER_COMPLETE_WAIT(16),
        DROP_COMPLETE_WAIT(17),
        DISCONNECT_BUSY_TONE(18),
        ADDITIONAL_SERVICE_WAIT(19);

        private final int callState;

        CallState(final int state) {
            callState = state;
        }

        public int getValue() {
            return callState;
        }
    }
}

package com.nec.android.endd.univerge.st.orca.openapi;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * STAND-IN for the NEC ST500 desk phone's OpenAPI service itself, which only runs on the device:
 * it opens sessions, keeps the callbacks registered for them, and reports a ringing call to the
 * sessions that subscribed to call events. A start or a test binds it in place of the device's
 * service and makes its line ring with ring().
 */
public class St500DeviceStandIn extends ISTService.Stub {

    private static final int INCOMING_RING = 3;
    private static final int LOGGED_IN = 1;

    private final List<String> mCallSessions = new ArrayList<String>();
    private final List<String> mSessions = new ArrayList<String>();
    private final List<String> mInitialized = new ArrayList<String>();
    private final List<ISTServiceCallback> mCallbacks = new ArrayList<ISTServiceCallback>();
    private final List<String> mCallbackSessions = new ArrayList<String>();

    @Override
    public synchronized StartSessionResponse startSession(List<EventType> eventTypes, String apiVersion) {
        StartSessionResponse response = new StartSessionResponse();
        response.mSession = UUID.randomUUID().toString();
        response.mResult = "2".equals(apiVersion);
        if (response.mResult) {
            mSessions.add(response.mSession);
            if (eventTypes.contains(EventType.CallStatus)) {
                mCallSessions.add(response.mSession);
            }
        }
        return response;
    }

    @Override
    public synchronized boolean registerCallback(String sessionId, ISTServiceCallback callback) {
        if (!mSessions.contains(sessionId)) {
            return false;
        }
        mCallbacks.add(callback);
        mCallbackSessions.add(sessionId);
        return true;
    }

    @Override
    public synchronized boolean initialize(String sessionId) {
        return mSessions.contains(sessionId) && mInitialized.add(sessionId);
    }

    @Override
    public GetVersionResponse getVersion() {
        GetVersionResponse response = new GetVersionResponse();
        response.mAPILevel = 2;
        return response;
    }

    @Override
    public synchronized LoginStatus getLoginStatus(String sessionId) {
        LoginStatus status = new LoginStatus();
        status.mLoginStatus = mSessions.contains(sessionId) ? LOGGED_IN : 0;
        return status;
    }

    /** An incoming call from that number rings: the initialized call sessions hear of it. */
    public void ring(String number) throws RemoteException {
        Event event = new Event();
        event.mEventType = EventType.CallStatus;
        event.mCallInfo = new Event.CallInfo();
        event.mCallInfo.mCallState = INCOMING_RING;
        event.mCallInfo.mCallPartyInfo = new Event.CallPartyInfo();
        event.mCallInfo.mCallPartyInfo.mNumber = number;
        List<ISTServiceCallback> callbacks = new ArrayList<ISTServiceCallback>();
        synchronized (this) {
            for (int i = 0; i < mCallbacks.size(); i++) {
                String session = mCallbackSessions.get(i);
                if (mCallSessions.contains(session) && mInitialized.contains(session)) {
                    callbacks.add(mCallbacks.get(i));
                }
            }
        }
        for (ISTServiceCallback callback : callbacks) {
            callback.update(event);
        }
    }
}

package com.nec.android.endd.univerge.st.orca.openapi;

/**
 * STAND-IN for the NEC ST500 OpenAPI's event: its kind, the call it is about (a CallStatus
 * event) or the error code (an ErrorStatus event).
 */
public class Event {

    public EventType mEventType;
    public CallInfo mCallInfo;
    public int mError;

    /** A call: its state (3: an incoming call rings) and the other party. */
    public static class CallInfo {
        public int mCallState;
        public CallPartyInfo mCallPartyInfo;
    }

    /** The other party of a call. */
    public static class CallPartyInfo {
        public String mNumber;
    }
}

package com.telephony.internal.aidl;

/**
 * STAND-IN for the platform's hidden telephony interface, which no app can link against: only
 * the call the app makes. On a device the object comes from TelephonyManager by reflection (up to
 * Android 8.1); this build runs on later versions, where TelecomManager ends calls instead.
 */
public interface ITelephony {

    boolean endCall();
}

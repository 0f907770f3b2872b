package com.nec.android.endd.univerge.st.orca.openapi;

/**
 * STAND-IN for the NEC ST500 desk phone's OpenAPI (a device service, not to be had here): the
 * kinds of events a session subscribes to.
 */
public enum EventType {
    CallStatus, DeviceStatus, ErrorStatus, InitializeStatus, InstantMessageStatus, LoginStatus
}

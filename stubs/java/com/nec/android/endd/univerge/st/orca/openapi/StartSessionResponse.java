package com.nec.android.endd.univerge.st.orca.openapi;

/**
 * STAND-IN for the NEC ST500 OpenAPI's answer to startSession.
 */
public class StartSessionResponse {
    public String mSession;
    public boolean mResult;
}

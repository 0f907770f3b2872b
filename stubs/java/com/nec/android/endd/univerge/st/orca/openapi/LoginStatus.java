package com.nec.android.endd.univerge.st.orca.openapi;

/**
 * STAND-IN for the NEC ST500 OpenAPI's login state of the phone.
 */
public class LoginStatus {
    public int mLoginStatus;
}

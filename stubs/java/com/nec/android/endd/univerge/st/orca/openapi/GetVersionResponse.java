package com.nec.android.endd.univerge.st.orca.openapi;

/**
 * STAND-IN for the NEC ST500 OpenAPI's version answer.
 */
public class GetVersionResponse {
    public int mAPILevel;
}

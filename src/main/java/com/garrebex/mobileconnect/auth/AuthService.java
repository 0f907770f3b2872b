/*
 * Declares the server-side authentication operations for the mobile connect login flow: basic
 * registration, initial random numbers, MCOP confirmation and registration, and random-number
 * requests. Every operation takes a RequestParameters map and returns a MobileConnectResponse
 * parsed from the server's reply. All five operations declare the same checked exceptions, so
 * callers can handle every call the same way.
 */
package com.garrebex.mobileconnect.auth;

import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.RequestParameters;

import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.net.http.HttpAccessException;

/**
 * AuthServiceImpl implements this interface by posting each call to ACTION_FILE, using the method
 * name as the action.
 */
public interface AuthService {
    /**
     * Interface fields are implicitly public, static and final; all five operations share this one
     * endpoint file, so changing it redirects every call.
     */
    static final String ACTION_FILE = "MobileConnectAuth.do";

    /**
     * Basic認証の登録を行います。
     */
    MobileConnectResponse basicRegister(final RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    /**
     * 初期乱数・乱数指定を行います。
     */
    MobileConnectResponse initialRandom(final RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    /**
     * MCOPの確認を行います。
     */
    MobileConnectResponse mcopConfirm(final RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    /**
     * MCOPの登録を行います。
     */
    MobileConnectResponse mcopRegister(final RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;

    /**
     * 乱数指定を行います。
     */
    MobileConnectResponse random(final RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException;
}

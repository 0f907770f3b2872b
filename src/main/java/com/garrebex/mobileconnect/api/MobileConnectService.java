/*
 * Declares six remote operations, each taking a parameter set and returning a parsed response.
 * Every operation shares one action file and is told apart by an action name. Errors are reported
 * through the declared exception types, from network and connection failures to parse, server and
 * session errors.
 */
package com.garrebex.mobileconnect.api;

import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;

public abstract interface MobileConnectService {
	/**
	 * The implementation uses this same file for every operation and selects the operation through
	 * a separate action name.
	 */
	public static final String ACTION_FILE = "MobileConnect.do";

	/**
	 * All six operations return the same response type, so callers read only the fields that apply
	 * to the operation they invoked.
	 */
	public abstract MobileConnectResponse initialRandom(
			RequestParameters parameters) throws ApiException,
			ConnectionException, NetworkException, ParseException,
			ResponseException, ServerException, SessionException, RequestException;

	public abstract MobileConnectResponse random(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException;
	public abstract MobileConnectResponse basicRegister(
			RequestParameters parameters) throws ApiException,
			ConnectionException, NetworkException, ParseException,
			ResponseException, ServerException, SessionException, RequestException;
	
	public abstract MobileConnectResponse mcopRegister(
			RequestParameters parameters) throws ApiException,
			ConnectionException, NetworkException, ParseException,
			ResponseException, ServerException, SessionException, RequestException;

	public abstract MobileConnectResponse mcopConfirm(
			RequestParameters parameters) throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException;
	/**
	 * The implementation marks this response as a password mismatch and forces its code to OK
	 * regardless of the server reply.
	 */
	public abstract MobileConnectResponse getUser2(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException;

	
}

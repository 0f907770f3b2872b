/*
 * Collects request parameters both in the inherited request and in an ordered map that the service
 * implementation reads when building a POST.
 */
package com.garrebex.mobileconnect.api;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.common.data.NetRequest;

public class RequestParameters extends NetRequest {
	public static final String USERNAME_KEY = "username";
	public static final String AUTHSESSIONID_KEY = "authSessionID";
	public static final String SESSIONID_KEY = "sessionID";
	public static final String AUTHKEY_KEY = "authKey";
	public static final String PASSWORD2_KEY = "password2";
	public static final String TYPE_KEY = "type";
	public static final String PASSWORD_KEY = "password";

	/**
	 * Insertion order is the order sent; setting a name again replaces its value but keeps its
	 * first position.
	 */
	protected Map<String, String> map = new LinkedHashMap<String, String>();

	public Map<String, String> getParameters() {
		return this.map;
	}

	@Override
	public void setParamter(String name, String value) {
		super.setParamter(name, value);
		this.map.put(name, value);
	}
}

/*
 * Holds the result of one service call: besides the inherited response fields, it carries either
 * the random-number and confirmation attributes or the auth session id, depending on which XML
 * element the reply held.
 */
package com.garrebex.mobileconnect.api;

import jp.selrerex.common.data.NetResponse;

public class MobileConnectResponse extends NetResponse {
	/**
	 * Set only when the reply lacks a mobileconnect element, from the status element's
	 * authSessionID attribute.
	 */
	private String authSessionId;
	private String initialRandomNumber1;
	private String initialRandomNumber2;
	private String mcopPatternConfirm;
	private String fixedPasswordConfirm;
	private String randomNumber;
	
	/**
	 * Stays false except after getUser2, which always sets it to true.
	 */
	private boolean mPasswordUnMatch;


	public String getAuthSessionId() {
		return authSessionId;
	}

	public void setAuthSessionId(String authSessionId) {
		this.authSessionId = authSessionId;
	}

	public String getInitialRandomNumber1() {
		return initialRandomNumber1;
	}

	public void setInitialRandomNumber1(String initialRandomNumber1) {
		this.initialRandomNumber1 = initialRandomNumber1;
	}

	public String getInitialRandomNumber2() {
		return initialRandomNumber2;
	}

	public void setInitialRandomNumber2(String initialRandomNumber2) {
		this.initialRandomNumber2 = initialRandomNumber2;
	}

	public String getMcopPatternConfirm() {
		return mcopPatternConfirm;
	}

	public void setMcopPatternConfirm(String mcopPatternConfirm) {
		this.mcopPatternConfirm = mcopPatternConfirm;
	}

	public String getFixedPasswordConfirm() {
		return fixedPasswordConfirm;
	}

	public void setFixedPasswordConfirm(String fixedPasswordConfirm) {
		this.fixedPasswordConfirm = fixedPasswordConfirm;
	}

	public String getRandomNumber() {
		return randomNumber;
	}

	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}

	/**
	 * Accessor names keep the field's m prefix, so callers must use ismPasswordUnMatch and
	 * setmPasswordUnMatch.
	 */
	public boolean ismPasswordUnMatch() {
		return mPasswordUnMatch;
	}

	public void setmPasswordUnMatch(boolean mPasswordUnMatch) {
		this.mPasswordUnMatch = mPasswordUnMatch;
	}
	
	
}

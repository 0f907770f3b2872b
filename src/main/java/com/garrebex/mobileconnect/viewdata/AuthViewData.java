/*
 * Holds the authentication screen state as public fields so activities can pass it in intents and
 * save it across restarts through serialization.
 */
package com.garrebex.mobileconnect.viewdata;

import java.io.Serializable;

import jp.selrerex.android.ui.util.AuthMethod;

/**
 * 画面表示や処理に必要な各種データを保持する箱を定義する。
 */
public class AuthViewData implements Serializable {
    public String mAuthKey;
    public String mUserId;
    public String mPassword;
    public String mPassword2;
    public String mInitialRandomNumber1;
    public String mInitialRandomNumber2;
    public AuthMethod mAuthMethod;
    public String mAuthSessionID;
    public String mTermSessionId;
    public String mMcopPatternConfirm;
    public String mFixedPasswordConfirm;
    public String mRandomNumber;

    /**
     * The top activity sets 1 after new initial random numbers arrive and 5 on the basic-auth
     * path.
     */
    public int mViewState;
    public boolean needPasswdChange;
    public boolean mTerminalRegAuth;
    public boolean mUserNotFound;
    public boolean mLoginPwdExpired;
    public boolean mPwdExpired;
    public boolean mRequirePreAuth;
    public boolean displayInputPassword;

}

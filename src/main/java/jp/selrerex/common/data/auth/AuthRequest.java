/*
 * Carries the user name, auth key and optional redirect URL for auth calls on top of NetRequest's
 * session ID, and names the parameter keys used by those calls.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.data.NetRequest;

public class AuthRequest extends NetRequest
{
  public static final String ANDROID_ID_KEY = "androidId";
  public static final String AUTHKEY_KEY = "authKey";
  public static final String AUTHSESSIONID_KEY = "authSessionID";
  public static final String CARRIER_KEY = "carrier";
  public static final String MACADDRESS_KEY = "macAddress";
  public static final String MAKER_KEY = "maker";
  public static final String MOBILEID_KEY = "mobileID";
  public static final String MODEL_KEY = "model";
  public static final String MODEL_NAME_KEY = "modelName";
  public static final String OS_VERSION_KEY = "osVersion";
  public static final String PASSWORD_KEY = "password";
  public static final String REDIRECTURL_KEY = "redirectUrl";
  public static final String SNS_DEVICE_TOKEN = "snsDeviceToken";
  public static final String TERMSESSIONID_KEY = "termSessionId";
  public static final String USERNAME_KEY = "username";
  /**
   * Read through getters by AuthClient, which rejects a null or empty user name or auth key in
   * every call except validateTerminal.
   */
  private String mAuthKey;
  private String mRedirectURL;
  private String mUserName;

  /**
   * Leaves the user name and auth key null, so of AuthClient's calls only validateTerminal accepts
   * a request built this way; the others throw IllegalArgumentException.
   */
  public AuthRequest(String sessionId)
  {
    super(sessionId);
  }

  /**
   * Without a redirect URL, getAuthMethod leaves redirectUrl out of the request.
   */
  public AuthRequest(String userName, String authKey)
  {
    this.mUserName = userName;
    this.mAuthKey = authKey;
  }

  public AuthRequest(String userName, String authKey, String redirectUrl)
  {
    this.mUserName = userName;
    this.mAuthKey = authKey;
    this.mRedirectURL = redirectUrl;
  }

  public String getAuthKey()
  {
    return this.mAuthKey;
  }

  public String getRedirectURL()
  {
    return this.mRedirectURL;
  }

  public String getUserName()
  {
    return this.mUserName;
  }
}

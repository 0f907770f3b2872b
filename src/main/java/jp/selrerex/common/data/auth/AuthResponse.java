/*
 * Holds the result of an auth call as filled by AuthClient.convertTo: the auth method and session
 * from the status element, several flags, the account and service lists, and the pincode settings.
 * All members are plain getters and setters with no checks, and the lists are stored and returned
 * by reference.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class AuthResponse extends NetResponse
  implements Serializable
{
  /**
   * Fixed explicitly so Java serialization does not compute one from the class shape; changing it
   * makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 5329871740552158896L;
  /**
   * Set by convertTo from a list holding zero or one account, so it is non-null after convertTo.
   * It stays null on an instance where it was never set.
   */
  private List<ServiceAccount> mAccountList;
  /**
   * convertTo stores whatever getAttribute returns for authMethod, without a null check.
   */
  private String mAuthMethod;
  private String mAuthSessionID;
  private boolean mDisplayInputPassword;
  private boolean mNeedPasswdChange;
  /**
   * True only when the reply carried a webAuth account element.
   */
  private boolean mOAuthWithSecureBrowser = false;
  /**
   * These pincode numbers are 0 when the reply has no pincode element. Each one is also 0 when its
   * own attribute takes the StringUtil.toInt fallback.
   */
  private int mPincodeAccessTokenEnable;
  private int mPincodeAppliLock;
  private int mPincodeLogoutMax;
  private int mPincodeMaxLen;
  private int mPincodeSimpleLogin;
  private int mPincodeTouchID;
  private int mPincodeTouchIDRetry;
  private int mPincodeTouchIDUsedStandard;
  private boolean mRequirePreAuth;
  private List<ServiceItem> mServiceItemList;
  /**
   * False unless isSharedTerminal equals true, ignoring case.
   */
  private boolean mSharedTerminal;
  private boolean mTerminalRegAuth;
  private int mTimeZoneType;
  /**
   * Reflects only whether a pincode element was present, independent of the pincode numbers.
   */
  private boolean misPincode;
  /**
   * Raw webLoginUrl attribute, stored without a check.
   */
  private String webLoginUrl;

  public List<ServiceAccount> getAccountList()
  {
    return this.mAccountList;
  }

  public String getAuthMethod()
  {
    return this.mAuthMethod;
  }

  public String getAuthSessionID()
  {
    return this.mAuthSessionID;
  }

  public int getPincodeAccessTokenEnable()
  {
    return this.mPincodeAccessTokenEnable;
  }

  public int getPincodeAppliLock()
  {
    return this.mPincodeAppliLock;
  }

  public int getPincodeLogoutMax()
  {
    return this.mPincodeLogoutMax;
  }

  public int getPincodeMaxLen()
  {
    return this.mPincodeMaxLen;
  }

  public int getPincodeSimpleLogin()
  {
    return this.mPincodeSimpleLogin;
  }

  public int getPincodeTouchID()
  {
    return this.mPincodeTouchID;
  }

  public int getPincodeTouchIDRetry()
  {
    return this.mPincodeTouchIDRetry;
  }

  public int getPincodeTouchIDUsedStandard()
  {
    return this.mPincodeTouchIDUsedStandard;
  }

  /**
   * Returns the stored list itself, so changes made by the caller are visible through this
   * response.
   */
  public List<ServiceItem> getServiceItemList()
  {
    return this.mServiceItemList;
  }

  public String getWebLoginUrl()
  {
    return this.webLoginUrl;
  }

  public boolean isDisplayInputPassword()
  {
    return this.mDisplayInputPassword;
  }

  public boolean isNeedPasswdChange()
  {
    return this.mNeedPasswdChange;
  }

  public boolean isOAuthWithSecureBrowser()
  {
    return this.mOAuthWithSecureBrowser;
  }

  public boolean isPincode()
  {
    return this.misPincode;
  }

  public boolean isRequirePreAuth()
  {
    return this.mRequirePreAuth;
  }

  public boolean isSharedTerminal()
  {
    return this.mSharedTerminal;
  }

  public boolean isTerminalRegAuth()
  {
    return this.mTerminalRegAuth;
  }

  /**
   * Stores the given reference without copying.
   */
  public void setAccountList(List<ServiceAccount> accountList)
  {
    this.mAccountList = accountList;
  }

  public void setAuthMethod(String authMethod)
  {
    this.mAuthMethod = authMethod;
  }

  public void setAuthSessionID(String authSessionId)
  {
    this.mAuthSessionID = authSessionId;
  }

  public void setDisplayInputPassword(boolean displayInputPassword)
  {
    this.mDisplayInputPassword = displayInputPassword;
  }

  public void setNeedPasswdChange(boolean needPasswdChange)
  {
    this.mNeedPasswdChange = needPasswdChange;
  }

  public void setOAuthWithSecureBrowser(boolean oAuthWithSecureBrowser)
  {
    this.mOAuthWithSecureBrowser = oAuthWithSecureBrowser;
  }

  public void setPincodeAccessTokenEnable(int pincodeAccessTokenEnable)
  {
    this.mPincodeAccessTokenEnable = pincodeAccessTokenEnable;
  }

  public void setPincodeAppliLock(int pincodeAppliLock)
  {
    this.mPincodeAppliLock = pincodeAppliLock;
  }

  public void setPincodeLogoutMax(int pincodeLogoutMax)
  {
    this.mPincodeLogoutMax = pincodeLogoutMax;
  }

  public void setPincodeMaxLen(int pincodeMaxLen)
  {
    this.mPincodeMaxLen = pincodeMaxLen;
  }

  public void setPincodeSimpleLogin(int pincodeSimpleLogin)
  {
    this.mPincodeSimpleLogin = pincodeSimpleLogin;
  }

  public void setPincodeTouchID(int pincodeTouchId)
  {
    this.mPincodeTouchID = pincodeTouchId;
  }

  public void setPincodeTouchIDRetry(int pincodeTouchIdRetry)
  {
    this.mPincodeTouchIDRetry = pincodeTouchIdRetry;
  }

  public void setPincodeTouchIDUsedStandard(int pincodeTouchIdUsedStandard)
  {
    this.mPincodeTouchIDUsedStandard = pincodeTouchIdUsedStandard;
  }

  public void setRequirePreAuth(boolean requirePreAuth)
  {
    this.mRequirePreAuth = requirePreAuth;
  }

  public void setServiceItemList(List<ServiceItem> serviceItemList)
  {
    this.mServiceItemList = serviceItemList;
  }

  public void setSharedTerminal(boolean sharedTerminal)
  {
    this.mSharedTerminal = sharedTerminal;
  }

  public void setTerminalRegAuth(boolean terminalRegAuth)
  {
    this.mTerminalRegAuth = terminalRegAuth;
  }

  public void setWebLoginUrl(String webLoginUrl)
  {
    this.webLoginUrl = webLoginUrl;
  }

  /**
   * convertTo calls this on every conversion, with true or false.
   */
  public void setisPincode(boolean isPincode)
  {
    this.misPincode = isPincode;
  }
}

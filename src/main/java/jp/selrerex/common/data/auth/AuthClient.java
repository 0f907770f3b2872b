/*
 * Sends authentication requests as POST form calls through an injected HttpAccess and turns each
 * XML reply into an AuthResponse. Every public method first checks the request's required values.
 * It then resets the HttpAccess method, action file, action name and parameters, executes the
 * call, and treats a null body as an HTTP failure. A non-null body goes to convertTo, which parses
 * it with the injected XmlPullParser and reads the status attributes, the optional webAuth account
 * and service, and the optional pincode settings. Both collaborators are held as fields and
 * reused, so calls on one instance must not overlap.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.preference.ServiceAccountMapper;
import jp.selrerex.common.data.service.ServiceClient;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlParserWrapper;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.util.StringUtil;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class AuthClient
  implements AuthApi
{
  /**
   * Handed to every XmlParserWrapper this client creates, so each reply is parsed with this same
   * instance.
   */
  private XmlPullParser mParser;
  /**
   * Holds the method, action and parameters between the setter calls and doExecute; each public
   * method rewrites all of them before executing.
   */
  private HttpAccess mAccess;

  /**
   * Guice supplies both collaborators through this constructor; no other code here assigns them.
   */
  @Inject
  public AuthClient(XmlPullParser parser, HttpAccess access)
  {
    this.mParser = parser;
    this.mAccess = access;
  }

  /**
   * Reads the optional webAuth block and stops early at each missing level. No webAuth or no
   * account returns empty lists with useSecureBrowser false. An account adds one ServiceAccount
   * and sets the flag. A service is looked for only after an account was found, and adds one
   * ServiceItem. So each list holds zero or one entry.
   */
  private AccountParseResult parseAccountResponse(XmlParserWrapper wrapper)
  {
    XmlElement webAuthElement = wrapper.getXmlObject().getElement("response").getElement("webAuth");
    AccountParseResult result = new AccountParseResult();
    if (webAuthElement == null)
      return result;
    XmlElement accountElement = webAuthElement.getElement("account");
    if (accountElement == null)
      return result;
    ServiceAccount account = ServiceAccountMapper.convertAccountItem(accountElement, true);
    result.serviceAccountList.add(account);
    // The flag comes from the account element being present, not from any attribute of it.
    result.useSecureBrowser = true;
    XmlElement serviceElement = webAuthElement.getElement("service");
    if (serviceElement == null)
      return result;
    ServiceItem serviceItem = ServiceClient.convertToSeviceItem(serviceElement);
    result.serviceItemList.add(serviceItem);
    return result;
  }

  private AuthResponse convertTo(XmlParserWrapper wrapper)
  {
    XmlElement xmlObject = wrapper.getXmlObject();
    AuthResponse response = new AuthResponse();
    // Copies the fields common to all responses into the NetResponse part before the auth-specific
    // attributes below are read.
    ResponseMapper.xmlObject2Respose(xmlObject, response);
    // The status element is read without a null check, so every reply handled here must contain
    // response/status.
    XmlElement statusElement = xmlObject.getElement("response").getElement("status");
    response.setAuthMethod(statusElement.getAttribute("authMethod"));
    // isSharedTerminal is applied only when present. Any value other than true, in any letter
    // case, gives false, and an absent attribute leaves the field at its default false.
    String sharedTerminal = statusElement.getAttribute("isSharedTerminal");
    if (sharedTerminal != null)
      response.setSharedTerminal(sharedTerminal.equalsIgnoreCase("true"));
    response.setAuthSessionID(statusElement.getAttribute("authSessionID"));
    // Unlike isSharedTerminal, these four flags go through StringUtil.toBoolean with false as the
    // fallback value.
    response.setNeedPasswdChange(StringUtil.toBoolean(statusElement.getAttribute("needPasswdChange"), false));
    response.setRequirePreAuth(StringUtil.toBoolean(statusElement.getAttribute("requirePreAuth"), false));
    response.setDisplayInputPassword(StringUtil.toBoolean(statusElement.getAttribute("displayInputPassword"), false));
    response.setTerminalRegAuth(StringUtil.toBoolean(statusElement.getAttribute("terminalRegAuth"), false));
    response.setWebLoginUrl(statusElement.getAttribute("webLoginUrl"));
    // The lists from parseAccountResponse start as new empty lists, so the response's account and
    // service lists are never null after this step.
    AccountParseResult accountResult = parseAccountResponse(wrapper);
    response.setAccountList(accountResult.serviceAccountList);
    response.setServiceItemList(accountResult.serviceItemList);
    response.setOAuthWithSecureBrowser(accountResult.useSecureBrowser);
    // A pincode element turns pincode mode on, and each numeric attribute is read with 0 as the
    // fallback passed to StringUtil.toInt; for example, maxLen="6" sets 6 while a missing
    // logoutMax sets 0.
    XmlElement pincodeElement = xmlObject.getElement("response").getElement("pincode");
    if (pincodeElement != null)
    {
      response.setisPincode(true);
      response.setPincodeAppliLock(StringUtil.toInt(pincodeElement.getAttribute("appliLock"), 0));
      response.setPincodeSimpleLogin(StringUtil.toInt(pincodeElement.getAttribute("simpleLogin"), 0));
      response.setPincodeTouchID(StringUtil.toInt(pincodeElement.getAttribute("touchID"), 0));
      response.setPincodeTouchIDRetry(StringUtil.toInt(pincodeElement.getAttribute("touchIDRetry"), 0));
      response.setPincodeTouchIDUsedStandard(StringUtil.toInt(pincodeElement.getAttribute("touchIDUsedStandard"), 0));
      response.setPincodeMaxLen(StringUtil.toInt(pincodeElement.getAttribute("maxLen"), 0));
      response.setPincodeLogoutMax(StringUtil.toInt(pincodeElement.getAttribute("logoutMax"), 0));
      response.setPincodeAccessTokenEnable(StringUtil.toInt(pincodeElement.getAttribute("accessTokenEnable"), 0));
      return response;
    }
    // Without a pincode element the flag is false and every pincode number stays at the int
    // default 0.
    response.setisPincode(false);
    return response;
  }

  /**
   * Every public method ends by passing its non-null body here; the wrapper is built on the shared
   * parser.
   */
  private AuthResponse convertTo(String xml)
  {
    return convertTo(new XmlParserWrapper(this.mParser, xml));
  }

  @Override
  @SneakyThrows
  public AuthResponse getAuthMethod(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException
  {
    // All checks run before mAccess is touched, so a rejected request leaves the previous call's
    // settings in place. A null request throws NullPointerException with this message.
    Objects.requireNonNull(request, "Request parameter is null.");
    String userName = request.getUserName();
    if (StringUtil.isEmpty(userName))
      throw new IllegalArgumentException("Illegal username (null or empty)");
    String authKey = request.getAuthKey();
    if (StringUtil.isEmpty(authKey))
      throw new IllegalArgumentException("Illegal authKey (null or empty)");
    // The redirect URL is optional and is not validated.
    String redirectUrl = request.getRedirectURL();
    this.mAccess.setMethod("POST");
    this.mAccess.setActionFile("Auth.do");
    this.mAccess.setAction("getAuthMethod");
    // The parameter set is cleared before any parameter is added, so that it holds only this
    // call's values.
    this.mAccess.clearRequestParameter();
    this.mAccess.setRequestParameter("username", userName);
    this.mAccess.setRequestParameter("authKey", authKey);
    // zip=false is sent by this action alone.
    this.mAccess.setRequestParameter("zip", "false");
    if (!StringUtil.isEmpty(redirectUrl))
      this.mAccess.setRequestParameter("redirectUrl", redirectUrl);
    // doExecute returns the body text. Null is treated as an HTTP failure, and the status code
    // read afterwards goes into the message; for example, a 503 gives "Http Error : [503]".
    String body = this.mAccess.doExecute();
    if (body == null)
    {
      int statusCode = this.mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }
    return convertTo(body);
  }

  @Override
  @SneakyThrows
  public AuthResponse preAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException
  {
    Objects.requireNonNull(request, "Request parameter is null.");
    String userName = request.getUserName();
    if (StringUtil.isEmpty(userName))
      throw new IllegalArgumentException("Illegal username (null or empty)");
    String authKey = request.getAuthKey();
    if (StringUtil.isEmpty(authKey))
      throw new IllegalArgumentException("Illegal authKey (null or empty)");
    // The password comes from the request's generic parameter map, not from a dedicated field, and
    // must be non-empty; the error text calls it preAuthPassword.
    String password = request.getParameter("password");
    if (StringUtil.isEmpty(password))
      throw new IllegalArgumentException("Illegal preAuthPassword (null or empty)");
    // Unlike getAuthMethod, no zip or redirectUrl parameter is sent.
    this.mAccess.setMethod("POST");
    this.mAccess.setActionFile("Auth.do");
    this.mAccess.setAction("preAuth");
    this.mAccess.clearRequestParameter();
    this.mAccess.setRequestParameter("authKey", authKey);
    this.mAccess.setRequestParameter("username", userName);
    this.mAccess.setRequestParameter("password", password);
    String body = this.mAccess.doExecute();
    if (body == null)
    {
      int statusCode = this.mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }
    return convertTo(body);
  }

  @Override
  @SneakyThrows
  public AuthResponse regTermAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException
  {
    Objects.requireNonNull(request, "Request parameter is null.");
    String userName = request.getUserName();
    if (StringUtil.isEmpty(userName))
      throw new IllegalArgumentException("Illegal username (null or empty)");
    String authKey = request.getAuthKey();
    if (StringUtil.isEmpty(authKey))
      throw new IllegalArgumentException("Illegal authKey (null or empty)");
    // Both mobileID and termSessionId are looked up by parameter key and are required, on top of
    // the user name and auth key.
    String mobileId = request.getParameter("mobileID");
    if (StringUtil.isEmpty(mobileId))
      throw new IllegalArgumentException("Illegal mobileID (null or empty)");
    String termSessionId = request.getParameter("termSessionId");
    if (StringUtil.isEmpty(termSessionId))
      throw new IllegalArgumentException("Illegal termSessionId (null or empty)");
    this.mAccess.setMethod("POST");
    this.mAccess.setActionFile("Auth.do");
    this.mAccess.setAction("regTermAuth");
    this.mAccess.clearRequestParameter();
    this.mAccess.setRequestParameter("authKey", authKey);
    this.mAccess.setRequestParameter("username", userName);
    this.mAccess.setRequestParameter("mobileID", mobileId);
    this.mAccess.setRequestParameter("termSessionId", termSessionId);
    // authSessionID is optional: a null or empty value means the parameter is left out of the
    // request.
    String authSessionId = request.getParameter("authSessionID");
    if (!StringUtil.isEmpty(authSessionId))
      this.mAccess.setRequestParameter("authSessionID", authSessionId);
    String body = this.mAccess.doExecute();
    if (body == null)
    {
      int statusCode = this.mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }
    return convertTo(body);
  }

  @Override
  @SneakyThrows
  public AuthResponse termAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException
  {
    Objects.requireNonNull(request, "Request parameter is null.");
    String userName = request.getUserName();
    if (StringUtil.isEmpty(userName))
      throw new IllegalArgumentException("Illegal username (null or empty)");
    String authKey = request.getAuthKey();
    if (StringUtil.isEmpty(authKey))
      throw new IllegalArgumentException("Illegal authKey (null or empty)");
    // Same checks as regTermAuth, except that no termSessionId is required or sent.
    String mobileId = request.getParameter("mobileID");
    if (StringUtil.isEmpty(mobileId))
      throw new IllegalArgumentException("Illegal mobileID (null or empty)");
    this.mAccess.setMethod("POST");
    this.mAccess.setActionFile("Auth.do");
    this.mAccess.setAction("termAuth");
    this.mAccess.clearRequestParameter();
    this.mAccess.setRequestParameter("authKey", authKey);
    this.mAccess.setRequestParameter("username", userName);
    this.mAccess.setRequestParameter("mobileID", mobileId);
    // As in regTermAuth, authSessionID is added only when non-empty.
    String authSessionId = request.getParameter("authSessionID");
    if (!StringUtil.isEmpty(authSessionId))
      this.mAccess.setRequestParameter("authSessionID", authSessionId);
    String body = this.mAccess.doExecute();
    if (body == null)
    {
      int statusCode = this.mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }
    return convertTo(body);
  }

  @Override
  @SneakyThrows
  public AuthResponse validateTerminal(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException
  {
    // Only mobileID is required here. The user name and auth key are not read, so a request built
    // from a session ID alone is enough.
    Objects.requireNonNull(request, "Request parameter is null.");
    String mobileId = request.getParameter("mobileID");
    if (StringUtil.isEmpty(mobileId))
      throw new IllegalArgumentException("Illegal mobileId");
    String carrier = request.getParameter("carrier");
    String maker = request.getParameter("maker");
    String modelName = request.getParameter("modelName");
    String osVersion = request.getParameter("osVersion");
    String macAddress = request.getParameter("macAddress");
    String model = request.getParameter("model");
    String androidId = request.getParameter("androidId");
    String snsDeviceToken = request.getParameter("snsDeviceToken");
    String webSocketDeviceToken = request.getParameter("webSocketDeviceToken");
    // webSocketDeviceToken is the one optional value that is always sent: null becomes an empty
    // string, while a present value is sent as is.
    if (webSocketDeviceToken == null)
      webSocketDeviceToken = "";
    this.mAccess.setMethod("POST");
    this.mAccess.setActionFile("Auth.do");
    this.mAccess.setAction("validateTerminal");
    this.mAccess.clearRequestParameter();
    // The session ID from NetRequest is sent in place of the user name and auth key, and it is not
    // checked here.
    this.mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
    this.mAccess.setRequestParameter("mobileID", mobileId);
    // Each of these device fields is added only when non-empty, so an absent one is left out of
    // the request rather than sent blank.
    if (!StringUtil.isEmpty(carrier))
      this.mAccess.setRequestParameter("carrier", carrier);
    if (!StringUtil.isEmpty(maker))
      this.mAccess.setRequestParameter("maker", maker);
    if (!StringUtil.isEmpty(modelName))
      this.mAccess.setRequestParameter("modelName", modelName);
    if (!StringUtil.isEmpty(osVersion))
      this.mAccess.setRequestParameter("osVersion", osVersion);
    if (!StringUtil.isEmpty(macAddress))
      this.mAccess.setRequestParameter("macAddress", macAddress);
    if (!StringUtil.isEmpty(model))
      this.mAccess.setRequestParameter("model", model);
    if (!StringUtil.isEmpty(androidId))
      this.mAccess.setRequestParameter("androidId", androidId);
    if (!StringUtil.isEmpty(snsDeviceToken))
      this.mAccess.setRequestParameter("snsDeviceToken", snsDeviceToken);
    this.mAccess.setRequestParameter("webSocketDeviceToken", webSocketDeviceToken);
    String body = this.mAccess.doExecute();
    if (body == null)
    {
      int statusCode = this.mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", statusCode));
    }
    return convertTo(body);
  }

  // Accounts and services parsed from the "webAuth" element of a response
  protected class AccountParseResult
  {
    /**
     * Filled by parseAccountResponse with at most one account; starts empty, never null.
     */
    protected List<ServiceAccount> serviceAccountList = new ArrayList<>();
    /**
     * Holds at most one service, added only when an account was also found.
     */
    protected List<ServiceItem> serviceItemList = new ArrayList<>();
    /**
     * Set to true exactly when an account element is found under webAuth.
     */
    protected boolean useSecureBrowser = false;
  }
}

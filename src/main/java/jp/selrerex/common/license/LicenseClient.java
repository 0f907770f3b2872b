/*
 * Calls account actions on a server through an injected HttpAccess and turns the XML replies into
 * ServerResponse objects using an injected XmlPullParser. Each request sets up the shared
 * HttpAccess again (method, action file, action, parameters) and executes it. It throws
 * HttpException with the status code when no body comes back; otherwise it maps the XML
 * response/status element. The two request methods differ in action name, in how they reject an
 * empty session id, and in which converter they use.
 */
package jp.selrerex.common.license;

import com.google.inject.Inject;

import java.util.Objects;

import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Mcop user system client.
 */
public class LicenseClient implements McopApi, Cancellable {

  /**
   * Shared by every request; its method, action and parameters carry over between calls, so each
   * request method sets all of them again.
   */
  private HttpAccess mAccess;
  private XmlPullParser mParser;

  @Inject
  public LicenseClient(XmlPullParser parser, HttpAccess access) {
    mParser = parser;
    mAccess = access;
  }

  /**
   * converts to ServerResponse.
   */
  private ServerResponse convertTo(String xmldata) {
    XmlElement root = XmlDocument.getRoot(mParser, xmldata);
    final ServerResponse response = new ServerResponse();

    // ResponseMapper fills the generic fields before the status attributes below are read.
    ResponseMapper.xmlObject2Respose(root, response);

    // Expects a root/response/status structure; a missing element here would fail on the next
    // call.
    XmlElement res = root.getElement("response");
    XmlElement info = res.getElement("status");
    response.setStatus(info.getAttribute("status"));
    response.setVersion(info.getAttribute("version"));
    response.setServerVersion(info.getAttribute("server_version"));
    response.setLicenseVersion(info.getAttribute("license_version"));
    // Numeric and boolean attributes fall back to 0 and false; for example, autoend falls back to
    // false and autoendtime to 0.
    response.setStorageLevel(StringUtil.toInt(info.getAttribute("storageLevel"), 0));
    response.setAutoEnd(StringUtil.toBoolean(info.getAttribute("autoend"), false));
    response.setAutoEndTime(StringUtil.toInt(info.getAttribute("autoendtime"), 0));
    response.setPwdExpired(StringUtil.toBoolean(info.getAttribute("pwdExpired"), false));
    response.setChangeApn(StringUtil.toBoolean(info.getAttribute("changeapn"), false));
    // Only this converter reads timeZoneType; the license converter reads the element text
    // instead.
    response.setmTimeZoneType(StringUtil.toInt(info.getAttribute("timeZoneType"), 0));
    return response;
  }

  /**
   * converts to ServerResponse including the status text.
   */
  private ServerResponse convertToLicenseResponse(String xmldata) {
    XmlElement root = XmlDocument.getRoot(mParser, xmldata);
    final ServerResponse response = new ServerResponse();

    ResponseMapper.xmlObject2Respose(root, response);

    XmlElement res = root.getElement("response");
    XmlElement info = res.getElement("status");
    response.setStatus(info.getAttribute("status"));
    response.setVersion(info.getAttribute("version"));
    response.setServerVersion(info.getAttribute("server_version"));
    response.setLicenseVersion(info.getAttribute("license_version"));
    response.setStorageLevel(StringUtil.toInt(info.getAttribute("storageLevel"), 0));
    response.setAutoEnd(StringUtil.toBoolean(info.getAttribute("autoend"), false));
    response.setAutoEndTime(StringUtil.toInt(info.getAttribute("autoendtime"), 0));
    response.setPwdExpired(StringUtil.toBoolean(info.getAttribute("pwdExpired"), false));
    response.setChangeApn(StringUtil.toBoolean(info.getAttribute("changeapn"), false));
    // The text content of the status element, which convertTo leaves unset.
    response.setText(info.getText());
    return response;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancel() {
    // When the HttpAccess does not implement Cancellable, cancel does nothing.
    if (mAccess instanceof Cancellable) {
      ((Cancellable) mAccess).cancel();
    }
  }

  /**
   * サーバからtextを含むlicenseを取得
   */
  @Override
  public ServerResponse getLicense(ServiceRequest request) throws HttpException {
    String sessionId = request.getSessionId();
    // A null or empty session id is rejected with an unchecked IllegalArgumentException before any
    // request is sent.
    if (StringUtil.isEmpty(sessionId)) {
      throw new IllegalArgumentException("Illegal version (null or empty).");
    }

    // create access.
    mAccess.setMethod("POST"); //$NON-NLS-1$
    mAccess.setActionFile("Account.do");
    mAccess.setAction("getLicense");

    // Clearing first removes parameters left over from an earlier request on the shared
    // HttpAccess.
    mAccess.clearRequestParameter();
    mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, sessionId);

    String xmldata = mAccess.doExecute();
    // A null body counts as an HTTP failure, and the status code goes into the message, for
    // example "Http Error : [500]".
    if (xmldata == null) {
      int stsCode = mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", stsCode));
    }
    return convertToLicenseResponse(xmldata);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ServerResponse getMcopUser(ServiceRequest request) throws NetAccessException {
    Objects.requireNonNull(request, "Request parameter is null.");

    final String sessionId = request.getSessionId();
    // Unlike getLicense, an empty session id here is reported as the checked NetAccessException.
    if (StringUtil.isEmpty(sessionId)) {
      throw new NetAccessException("Illegal sessionId"); //$NON-NLS-1$
    }

    String version = request.getParameter("version");
    // create access.
    mAccess.setMethod("POST"); //$NON-NLS-1$
    mAccess.setActionFile("Account.do");
    mAccess.setAction("getMcopUser");

    mAccess.clearRequestParameter();
    mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);
    // version is optional and is sent only when the request carries it.
    if (version != null) {
      mAccess.setRequestParameter("version", version);
    }

    String xmldata = mAccess.doExecute();
    if (xmldata == null) {
      int stsCode = mAccess.getStatusCode();
      throw new HttpException(String.format("Http Error : [%d]", stsCode));
    }
    // Uses convertTo, so timeZoneType is read and the status text is not.
    return convertTo(xmldata);
  }

}

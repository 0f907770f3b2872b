/*
 * Declares the five authentication calls, each taking an AuthRequest and returning an AuthResponse
 * built from the server reply, and names the action file used for them.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;

public interface AuthApi {
  /**
   * The action file name for every call in this interface; AuthClient sends each of its five
   * requests to this same file and selects the operation by its action name.
   */
  static final String ACTION_FILE = "Auth.do";

  /**
   * In AuthClient this needs a non-empty user name and auth key. The reply carries the auth method
   * and flags such as requirePreAuth and terminalRegAuth.
   */
  public abstract AuthResponse getAuthMethod(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException;

  public abstract AuthResponse preAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException;

  public abstract AuthResponse regTermAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException;

  public abstract AuthResponse termAuth(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException;

  public abstract AuthResponse validateTerminal(AuthRequest request)
    throws jp.selrerex.common.exception.ApiException, NetworkException, ServerException, ParseException, ResponseException, SessionException, ConnectionException, ApiException;
}

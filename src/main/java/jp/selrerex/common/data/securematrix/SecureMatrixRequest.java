package jp.selrerex.common.data.securematrix;

import jp.selrerex.common.data.NetRequest;

/**
 * A SecureMatrix call of a user who is not signed in yet: username and authKey; sessionCookie,
 * password and password2 for a password change.
 */
public class SecureMatrixRequest extends NetRequest {
}

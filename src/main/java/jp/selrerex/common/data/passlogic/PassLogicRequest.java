package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.NetRequest;

/**
 * A PassLogic call of a user who is not signed in yet: username, and authKey for the Enterprise
 * edition; password and password2 for a password change.
 */
public class PassLogicRequest extends NetRequest {
}

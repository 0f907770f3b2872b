package jp.selrerex.common.data.reset;

import jp.selrerex.common.data.NetRequest;

/**
 * The user (authKey, username), the address to send the notice to (sendAddress), and "type"=d for
 * a user that the server does not know.
 */
public class ResetNotificationRequest extends NetRequest {
}

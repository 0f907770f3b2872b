package jp.selrerex.common.license;

import jp.selrerex.common.data.account.UserAccount;

/**
 * The user's licence and server status: the same fields as a UserAccount.
 */
public class ServerResponse extends UserAccount {
}

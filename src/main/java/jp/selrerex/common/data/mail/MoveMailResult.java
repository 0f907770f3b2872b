package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * The reply to a move of mails.
 */
public class MoveMailResult extends NetResponse {
}

package jp.selrerex.common.data.mail;

/**
 * A mail to send or forward.
 */
public class SendMailRequest {
}

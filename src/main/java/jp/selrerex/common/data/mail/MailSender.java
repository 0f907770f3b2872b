package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * Sends and forwards composed mail.
 */
public interface MailSender {

    NetResponse sendMail(SendMailRequest request);

    NetResponse forwardMail(SendMailRequest request);
}

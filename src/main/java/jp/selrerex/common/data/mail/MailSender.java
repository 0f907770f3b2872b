package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.NetResponse;

/**
 * Sends mail ("MailSend.do").
 */
public interface MailSender {

    String ACTION_FILE = "MailSend.do";

    NetResponse sendMail(SendMailRequest request);

    /** Sends a mail that forwards another; the server adds what it forwards. */
    NetResponse forwardMail(SendMailRequest request);
}

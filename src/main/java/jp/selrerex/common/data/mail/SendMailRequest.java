/*
 * Holds one outgoing mail, fixed at construction; MailSenderClient reads each recipient list and
 * adds one request parameter per address.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetRequest;

/**
 * A mail to send with the mail account of a provider.
 */
public class SendMailRequest extends NetRequest {

    private final int mProviderNo;
    private final List<String> mTo = new ArrayList<String>();
    private final List<String> mCc = new ArrayList<String>();
    private final List<String> mBcc = new ArrayList<String>();
    private final String mSubject;
    private final String mBody;

    public SendMailRequest(String sessionId, int providerNo, List<String> to, List<String> cc, List<String> bcc,
                           String subject, String body) {
        super(sessionId);
        mProviderNo = providerNo;
        // The given lists are copied into the request's own lists, so later changes to the
        // caller's lists do not reach it. Each list must be non-null, since ArrayList.addAll
        // throws on null, but it may be empty.
        mTo.addAll(to);
        mCc.addAll(cc);
        mBcc.addAll(bcc);
        mSubject = subject;
        mBody = body;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    /**
     * Returns the internal list itself, so adding through it changes the request.
     */
    public List<String> getTo() {
        return mTo;
    }

    public List<String> getCc() {
        return mCc;
    }

    public List<String> getBcc() {
        return mBcc;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getBody() {
        return mBody;
    }
}

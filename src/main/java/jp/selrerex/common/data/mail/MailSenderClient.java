/*
 * Turns a SendMailRequest into a POST on MailSend.do and reads the XML reply's status into a
 * NetResponse. sendMail and forwardMail differ only in the action name they hand to the shared
 * send path, and both set up the one injected HttpAccess from scratch on every call.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.exception.HttpException;

import org.xmlpull.v1.XmlPullParser;

/**
 * MailSender over HttpAccess: each address is its own to, cc or bcc parameter.
 */
public class MailSenderClient implements MailSender {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public MailSenderClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    @Override
    public NetResponse sendMail(SendMailRequest request) {
        return send("sendMail", request);
    }

    @Override
    public NetResponse forwardMail(SendMailRequest request) {
        return send("forwardMail", request);
    }

    private NetResponse send(String action, SendMailRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(action);
        // Clears what the previous call left on the shared HttpAccess before any parameter of this
        // mail is added.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", Integer.toString(request.getProviderNo()));
        // Each address is set as its own parameter under the same key: two to addresses give two
        // to parameters, and an empty list gives none.
        for (String to : request.getTo()) {
            mAccess.setRequestParameter("to", to);
        }
        for (String cc : request.getCc()) {
            mAccess.setRequestParameter("cc", cc);
        }
        for (String bcc : request.getBcc()) {
            mAccess.setRequestParameter("bcc", bcc);
        }
        mAccess.setRequestParameter("subject", request.getSubject());
        mAccess.setRequestParameter("body", request.getBody());
        String xml = mAccess.doExecute();
        // A null reply means the call failed, and the status code goes into the exception text,
        // for example Http Error : [500].
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        NetResponse response = new NetResponse();
        ResponseMapper.xmlObject2Respose(XmlDocument.getRoot(mParser, xml), response);
        return response;
    }
}

/*
 * Posts resetNotification to ResetNotification.do through the injected HttpAccess and returns only
 * the reply status; cancel is passed straight to that same HttpAccess.
 */
package jp.selrerex.common.data.reset;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.exception.HttpException;

import org.xmlpull.v1.XmlPullParser;

/**
 * ResetNotificationApi over HttpAccess; the reply carries only a status.
 */
public class ResetNotificationClient implements ResetNotificationApi, Cancellable {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public ResetNotificationClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    @Override
    public NetResponse resetNotification(ResetNotificationRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("resetNotification");
        // Clearing first keeps the parameters of a previous call on this HttpAccess out of the
        // request.
        mAccess.clearRequestParameter();
        // Exactly these four keys are copied from the request; any other parameter it holds is not
        // sent.
        for (String key : new String[] { "authKey", "username", "sendAddress", "type" }) {
            mAccess.setRequestParameter(key, request.getParameter(key));
        }
        String xml = mAccess.doExecute();
        // A null reply means the HTTP call failed, and the status code is put into the
        // HttpException message.
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        NetResponse response = new NetResponse();
        ResponseMapper.xmlObject2Respose(XmlDocument.getRoot(mParser, xml), response);
        return response;
    }

    @Override
    public void cancel() {
        mAccess.cancel();
    }
}

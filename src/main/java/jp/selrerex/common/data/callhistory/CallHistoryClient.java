/*
 * Sends each call-history action to CallHistory.do through one injected HttpAccess and turns the
 * XML reply into a CallHistoryResponse. The four public methods differ only in the action name
 * they pass to execute. execute configures the shared HttpAccess, copies in the session id, the
 * fixed parameter keys and every call-history id, runs the call, and parses the reply with the
 * injected XmlPullParser. Because the HttpAccess and the parser are fields reused by every call,
 * each execute first resets the method, the action and the parameters.
 */
package jp.selrerex.common.data.callhistory;

import com.google.inject.Inject;

import jp.selrerex.android.data.model.CallHistoryItem;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * CallHistoryDataAccess over HttpAccess. A reply may hold response/calls (@pageDataCnt, @total)
 * with its call elements.
 */
public class CallHistoryClient implements CallHistoryDataAccess {

    /**
     * The request parameters copied for every action, whether or not that action uses them; a key
     * the request never set is passed on with whatever getParameter returns for it.
     */
    private static final String[] KEYS = { "providerNo", "page", "type", "otherPhoneNum", "name",
            "contactProviderId" };

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public CallHistoryClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    private CallHistoryResponse execute(String action, CallHistoryRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(action);
        // Drops the parameters left from the previous execute on this same HttpAccess before this
        // request's parameters are added.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
        for (String key : KEYS) {
            mAccess.setRequestParameter(key, request.getParameter(key));
        }
        // Each id is set under the same key, one call per id, which is how a multi-delete names
        // several calls; a request with no ids adds none.
        for (String id : request.getCallHistoryIds()) {
            mAccess.setRequestParameter("callhistoryId", id);
        }
        String xml = mAccess.doExecute();
        // A null body means the HTTP call failed; the message carries the status code, for example
        // "Http Error : [500]".
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        XmlElement root = XmlDocument.getRoot(mParser, xml);
        CallHistoryResponse response = new CallHistoryResponse();
        ResponseMapper.xmlObject2Respose(root, response);
        // Only call-list replies carry response/calls; for other actions the list stays empty and
        // the counts are not set here.
        XmlElement calls = root.getElement("response").getElement("calls");
        if (calls != null) {
            // Both counts come from the calls element's attributes, with 0 passed to toInt as the
            // default.
            response.setPageDataCnt(StringUtil.toInt(calls.getAttribute("pageDataCnt"), 0));
            response.setTotal(StringUtil.toInt(calls.getAttribute("total"), 0));
            // Reads the call elements by index, so the list keeps the order of the reply.
            for (int i = 0; i < calls.getElementCount("call"); i++) {
                response.getCallHistoryList().add(CallHistoryItem.fromXml(calls.getElement("call", i)));
            }
        }
        return response;
    }

    @Override
    public CallHistoryResponse searchCallHistory(CallHistoryRequest request) {
        return execute("searchCallHistory", request);
    }

    @Override
    public CallHistoryResponse deleteCallHistory(CallHistoryRequest request) {
        return execute("deleteCallHistory", request);
    }

    @Override
    public CallHistoryResponse saveCallHistory(CallHistoryRequest request) {
        return execute("saveCallHistory", request);
    }

    @Override
    public CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest request) {
        return execute("callHistoryUpdateDisplayName", request);
    }
}

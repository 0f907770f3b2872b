/*
 * Sends the PassLogic actions as POSTs and maps the reply's passlogic element onto a
 * PassLogicResponse. All three public calls go through execute, which uses the static post helper
 * to set up the injected HttpAccess, send the request's PassLogic parameters and parse the reply.
 * getKeyActionFile is the one point where a subclass can change where the key request goes.
 */
package jp.selrerex.common.data.passlogic;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * PassLogicApi over HttpAccess. The reply's response/passlogic element holds @errorType,
 * @comment, @matrix and @matrix2.
 */
public class PassLogicClient implements PassLogicApi {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public PassLogicClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    /** Posts the action with the request's parameters of those keys. */
    static XmlElement post(HttpAccess access, XmlPullParser parser, String actionFile, String action,
                           NetRequest request, String... keys) {
        // The method, action file and action are set and the parameters cleared before any
        // parameter is added, so parameters from an earlier call on the same HttpAccess are not
        // sent.
        access.setMethod("POST");
        access.setActionFile(actionFile);
        access.setAction(action);
        access.clearRequestParameter();
        // Only the named keys are copied from the request; anything else it holds is not sent.
        for (String key : keys) {
            access.setRequestParameter(key, request.getParameter(key));
        }
        String xml = access.doExecute();
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", access.getStatusCode()));
        }
        return XmlDocument.getRoot(parser, xml);
    }

    PassLogicResponse execute(String actionFile, String action, PassLogicRequest request) {
        // The same four keys are sent for every action, whichever of them the action uses.
        XmlElement root = post(mAccess, mParser, actionFile, action, request, "username", "authKey", "password",
                "password2");
        PassLogicResponse response = new PassLogicResponse();
        ResponseMapper.xmlObject2Respose(root, response);
        XmlElement passLogic = root.getElement("response").getElement("passlogic");
        // errorType falls back to 0 when missing, which isPassLogicError reads as no error;
        // without a passlogic element all four values stay unset.
        if (passLogic != null) {
            response.setPasslogicReqKeyErrorType(StringUtil.toInt(passLogic.getAttribute("errorType"), 0));
            response.setComment(passLogic.getAttribute("comment"));
            response.setMatrix(passLogic.getAttribute("matrix"));
            response.setMatrix2(passLogic.getAttribute("matrix2"));
        }
        return response;
    }

    /** The action file of the key request. */
    protected String getKeyActionFile() {
        return PassLogicApi.ACTION_FILE;
    }

    @Override
    public PassLogicResponse passLogicReqKey(PassLogicRequest request) {
        // Only the key request asks getKeyActionFile; the special key request and the password
        // change always go to PassLogic.do.
        return execute(getKeyActionFile(), "passLogicReqKey", request);
    }

    @Override
    public PassLogicResponse passLogicReqKeySpecial(PassLogicRequest request) {
        return execute(PassLogicApi.ACTION_FILE, "passLogicReqKeySpecial", request);
    }

    @Override
    public PassLogicResponse changePassword(PassLogicRequest request) {
        return execute(PassLogicApi.ACTION_FILE, "changePassword", request);
    }
}

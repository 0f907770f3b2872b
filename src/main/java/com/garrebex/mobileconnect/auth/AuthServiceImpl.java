/*
 * Runs each authentication operation as a POST to the shared action file, then turns the XML reply
 * into a MobileConnectResponse. Every public operation follows the same path: doExecute fills the
 * injected HttpAccess with the method, action file, action name and parameters, runs it and
 * returns the raw XML. convertTo then wraps that XML with the injected pull parser and copies the
 * common response fields plus the mobileconnect attributes. The same HttpAccess and parser
 * instances are reused for every call, and cancel forwards to the HttpAccess.
 */
package com.garrebex.mobileconnect.auth;

import com.google.inject.Inject;
import com.garrebex.mobileconnect.api.MobileConnectResponse;
import com.garrebex.mobileconnect.api.RequestParameters;

import java.util.Map;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlParserWrapper;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.net.http.HttpAccessException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Also implements Cancellable, so an in-flight request can be stopped through cancel.
 */
public class AuthServiceImpl implements AuthService, Cancellable {
    /**
     * One parser instance is shared by every conversion.
     */
    private XmlPullParser mParser;
    /**
     * Holds request settings between calls; doExecute rewrites them on each call.
     */
    private HttpAccess mAccess;

    /**
     * Both collaborators come from Guice injection, not from this class.
     */
    @Inject
    public AuthServiceImpl(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Builds the response in two layers: the generic fields mapped by ResponseMapper, then the
     * mobileconnect-specific attributes if that element is present.
     */
    private MobileConnectResponse convertTo(XmlParserWrapper xmlWrapper) {
        XmlElement rootElem = xmlWrapper.getXmlObject();

        MobileConnectResponse response = new MobileConnectResponse();
        // This fills the common response fields first, so a reply without a mobileconnect element
        // still returns those values.
        ResponseMapper.xmlObject2Respose(rootElem, response);
        XmlElement responseElem = rootElem.getElement("response");
        XmlElement mobileConnectElem = responseElem.getElement("mobileconnect");
        // Operations whose reply has no mobileconnect element return early, leaving the five
        // mobileconnect fields unset.
        if (mobileConnectElem == null) {
            return response;
        }
        // Each attribute is copied as-is; initialRandom fills the two initial random numbers,
        // which the top activity later copies into its view data.
        response.setInitialRandomNumber1(mobileConnectElem.getAttribute("initialRandomNumber1"));
        response.setInitialRandomNumber2(mobileConnectElem.getAttribute("initialRandomNumber2"));
        response.setMcopPatternConfirm(mobileConnectElem.getAttribute("mcopPatternConfirm"));
        response.setFixedPasswordConfirm(mobileConnectElem.getAttribute("fixedPasswordConfirm"));
        response.setRandomNumber(mobileConnectElem.getAttribute("randomNumber"));
        return response;
    }

    /**
     * Returns the raw response XML for one action, or throws HttpException when the access returns
     * no body.
     */
    private String doExecute(String action, Map<String, String> parameterMap)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        // The method, action file and action must be set on every call, because the same
        // HttpAccess object is reused by every operation.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(action);
        // Clearing first prevents parameters from an earlier operation being sent with this one.
        mAccess.clearRequestParameter();
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            mAccess.setRequestParameter(entry.getKey(), entry.getValue());
        }
        String responseXml = mAccess.doExecute();
        // A null body is treated as an HTTP failure; the status code is read only to build the
        // message, e.g. "Http Error : [500]".
        if (responseXml == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }
        return responseXml;
    }

    @Override
    public MobileConnectResponse basicRegister(RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        // The action string must match the server action name; each operation below differs only
        // in this literal.
        String responseXml = doExecute("basicRegister", parameters.getParameters());
        return convertTo(new XmlParserWrapper(mParser, responseXml));
    }

    @Override
    public void cancel() {
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    @Override
    public MobileConnectResponse initialRandom(RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        String responseXml = doExecute("initialRandom", parameters.getParameters());
        return convertTo(new XmlParserWrapper(mParser, responseXml));
    }

    @Override
    public MobileConnectResponse mcopConfirm(RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        String responseXml = doExecute("mcopConfirm", parameters.getParameters());
        return convertTo(new XmlParserWrapper(mParser, responseXml));
    }

    @Override
    public MobileConnectResponse mcopRegister(RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        String responseXml = doExecute("mcopRegister", parameters.getParameters());
        return convertTo(new XmlParserWrapper(mParser, responseXml));
    }

    @Override
    public MobileConnectResponse random(RequestParameters parameters)
            throws HttpAccessException, NetworkException, ServerException,
            ParseException, ResponseException, SessionException, ConnectionException, ApiException {
        String responseXml = doExecute("random", parameters.getParameters());
        return convertTo(new XmlParserWrapper(mParser, responseXml));
    }
}

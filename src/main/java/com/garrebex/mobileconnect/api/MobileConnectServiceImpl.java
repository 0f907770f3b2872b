/*
 * Implements the remote operations by posting form parameters through a shared HTTP accessor and
 * turning the XML reply into a response object. Each public method sends its fixed action name
 * through doExecute, wraps the returned XML with the injected pull parser, and passes it to
 * convertTo; getUser2 then overwrites two fields. The parser and accessor are single instances
 * held for the object's lifetime, so every call configures the accessor again before executing.
 * cancel forwards to the accessor when it supports cancellation.
 */
package com.garrebex.mobileconnect.api;

import com.google.inject.Inject;

import java.util.Map;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlParserWrapper;

import org.xmlpull.v1.XmlPullParser;

public class MobileConnectServiceImpl implements MobileConnectService,
		Cancellable {
	/**
	 * Reused by every call; each XmlParserWrapper is built on this same parser instance.
	 */
	private XmlPullParser mParser;
	private HttpAccess mAccess;

	@Inject
	public MobileConnectServiceImpl(XmlPullParser parser, HttpAccess access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Fills the common response fields first, then reads one of two child elements of the response
	 * element.
	 */
	private MobileConnectResponse convertTo(XmlParserWrapper parser) {
		XmlElement rootEle = parser.getXmlObject();
		MobileConnectResponse response;
		XmlElement resultEle;
		response = new MobileConnectResponse();
		ResponseMapper.xmlObject2Respose(rootEle, response);
		// When this element exists, its five attributes fill the random-number and confirmation
		// fields and the session id is left unset.
		resultEle = rootEle.getElement("response").getElement("mobileconnect");

		if (resultEle != null) {
			response.setInitialRandomNumber1(resultEle
					.getAttribute("initialRandomNumber1"));
			response.setInitialRandomNumber2(resultEle
					.getAttribute("initialRandomNumber2"));
			response.setMcopPatternConfirm(resultEle
					.getAttribute("mcopPatternConfirm"));
			response.setFixedPasswordConfirm(resultEle
					.getAttribute("fixedPasswordConfirm"));
			response.setRandomNumber(resultEle.getAttribute("randomNumber"));

		} else {
			// Without a mobileconnect element, only the status element's authSessionID attribute
			// is copied.
			resultEle = rootEle.getElement("response").getElement("status");
			response.setAuthSessionId(resultEle.getAttribute("authSessionID"));
		}
		return response;
	}

	private String doExecute(String action, Map<String, String> params)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		// Method, action file, action and parameters are set on every call because one accessor is
		// shared by all operations.
		mAccess.setMethod("POST");
		mAccess.setActionFile(MobileConnectService.ACTION_FILE);
		mAccess.setAction(action);
		// Cleared before adding so the request carries only this call's entries, in the map's
		// insertion order.
		mAccess.clearRequestParameter();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			mAccess.setRequestParameter(entry.getKey(), entry.getValue());
		}
		String xml = mAccess.doExecute();
		// A null body is turned into an HttpException; for example, a status code of 500 gives the
		// message Http Error : [500].
		if (xml == null) {
			int code = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]", code));
		}
		return xml;
	}

	@Override
	public MobileConnectResponse initialRandom(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		// Only the action name differs between this and the next four operations; parsing and
		// mapping are identical.
		String xml = doExecute("initialRandom", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		return convertTo(parser);
	}

	@Override
	public MobileConnectResponse random(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		String xml = doExecute("random", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		return convertTo(parser);
	}

	@Override
	public MobileConnectResponse mcopRegister(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		String xml = doExecute("mcopRegister", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		return convertTo(parser);
	}

	@Override
	public MobileConnectResponse mcopConfirm(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		String xml = doExecute("mcopConfirm", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		return convertTo(parser);
	}

	@Override
	public MobileConnectResponse basicRegister(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		String xml = doExecute("basicRegister", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		return convertTo(parser);
	}
	
	
	
	@Override
	public MobileConnectResponse getUser2(RequestParameters parameters)
			throws ApiException, ConnectionException,
			NetworkException, ParseException, ResponseException, ServerException,
			SessionException, RequestException {
		String xml = doExecute("getUser2", parameters.getParameters());
		XmlParserWrapper parser = new XmlParserWrapper(mParser, xml);
		MobileConnectResponse response = convertTo(parser);
		// Both values are set after mapping, so they replace whatever the XML carried: the
		// mismatch flag is always true and the code is always OK.
		response.setmPasswordUnMatch(true);
		response.setCode(NetResponse.CODE_OK);
		return response;
	}

	@Override
	public void cancel() {
		// With a non-cancellable accessor this does nothing, and a running request continues.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}
}

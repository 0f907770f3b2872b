/*
 * Sends chat API calls through a server proxy: each call becomes a POST to the ServiceProxy/Spika
 * path under a base URL, while the real method, API path and provider number travel in headers.
 * getBusinessChatResponse drives the flow. prepareForRequest fills the shared HttpAccess from the
 * request's parameter map, the session is then added as a header and a parameter, and the access
 * is executed for text or, for file download and upload, for raw bytes. The body is first read as
 * XML with a response element. A body that fails XML parsing is turned into a BusinessChatResponse
 * from JSON text or bytes and tagged with the request's listener and chat UUID, and cancel
 * forwards to the access object when it can be cancelled.
 */
package jp.selrerex.common.data.businesschat;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.MalformedResponseException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class BusinessChatClient implements Cancellable,
		BusinessChatConnection {

	public static final String BUSINESSCHAT_NEED_SHOW_DIALOG = "need_show_dialog";
	public static final String BUSINESSCHAT_NEED_SHOW_DIALOG_TOO_MANY = "need_show_dialog_too_many";
	public static final String BUSINESSCHAT_REQUEST_PRIORITY = "request_priority";
	public static final String BUSINESSCHAT_CONNECTION_ORGANIZATION_ID = "organization_id";
	public static final String BUSINESSCHAT_CONNECTION_USERNAME = "username";
	public static final String BUSINESSCHAT_CONNECTION_PASSWORD = "password";
	public static final String BUSINESSCHAT_CONNECTION_SESSION_ID = "SessionId";
	public static final String BUSINESSCHAT_CONNECTION_DIALOG_MESSAGE = "dialog_message";
	public static final String BUSINESSCHAT_CONNECTION_DOWNLOAD_FILE_TYPE = "download_file_type";
	public static final String DOWNLOAD_FILE_TYPE_STICKER = "1";
	public static final String DOWNLOAD_FILE_TYPE_NONE = "0";
	/**
	 * Map keys read by this client: API name, extra headers, provider number, form params, Spika
	 * HTTP method and a prebuilt entity.
	 */
	public static final String BUSINESSCHAT_API_NAME = "chatApiName";
	public static final String BUSINESSCHAT_CONNECTION_HEADERS = "headersSpika";
	public static final String BUSINESSCHAT_CONNECTION_PROVIDER_NO = "providerNo";
	public static final String BUSINESSCHAT_CONNECTION_PARAMS = "params";
	public static final String BUSINESSCHAT_CONNECTION_HTTP_METHOD = "HTTPMethod";
	public static final String BUSINESSCHAT_CONNECTION_PROG_ENTITY = "entity";
	/**
	 * Proxy path that concatBusinessChatUri appends to the base URL, so every call goes to this
	 * one endpoint whatever its API name.
	 */
	public static final String BUSINESSCHAT_SERVER_URI = "ServiceProxy/Spika";
	private static final String CODE ="code";
	/**
	 * Chooses between doExecute, whose result is used as text, and doExecuteRow, whose result is
	 * cast to a byte array when the reply is handled.
	 */
	public enum ResponseType{
		STRING, BYTE_ARRAY
	}
	/**
	 * Serves as both a map key and a request parameter name; when the map holds a value for it,
	 * prepareForRequest copies that value as a string into the request parameters after they are
	 * cleared.
	 */
	public static final String USE_EXPECT_CONTINUE = "http.protocol.expect-continue";

	public static final String HTTP_METHOD_POST = "POST";
	public static final String HTTP_METHOD_GET = "GET";
	/**
	 * Header names: the session header is set in getBusinessChatResponse, and the Spika method,
	 * path and provider number headers are set in prepareForRequest.
	 */
	public static final String X_MOCONAVISESSION = "X-selrerexSession";
	public static final String X_SPIKAREQMETHOD = "X-SpikaReqMethod";
	public static final String X_SPIKAREQURLPATH = "X-SpikaReqUrlPath";
	public static final String X_MOCONAVIPROVIDERNO = "X-selrerexProviderNo";
	/**
	 * Prefix of the path sent in the X-SpikaReqUrlPath header, followed directly by the API name.
	 */
	public static final String BASE_URL = "/Server/wwwroot/v1";
	private XmlPullParser mParser;
	/**
	 * One access object is reconfigured by prepareForRequest and getBusinessChatResponse on each
	 * call and then executed; cancel acts on the same object.
	 */
	private HttpAccess mAccess;
	/**
	 * API names whose calls are executed as raw bytes instead of text.
	 */
	public static final String USER_UPLOAD_FILE = "/file/upload";
	public static final String FILE_DOWNLOAD = "/file/download";

	@Inject
	public BusinessChatClient(final XmlPullParser parser,
			final HttpAccess access) {
		this.mAccess = access;
		this.mParser = parser;
	}

	/**
	 * Appends the business chat proxy path to the base URL.
	 */
	public String concatBusinessChatUri(final String baseUrlString) {
		StringBuilder builder = new StringBuilder();
		builder.append(baseUrlString);
		if (!baseUrlString.endsWith("/")) {
			builder.append("/");
		}
		builder.append(BUSINESSCHAT_SERVER_URI);
		return builder.toString();
	}

	/**
	 * Configures mAccess from the request's parameter map: proxy headers, extra headers, body and
	 * target URI. It must run before the session header and parameter are added, because it clears
	 * the request parameters.
	 */
	private void prepareForRequest(final BusinessChatRequest request,
			final String baseUrlString) {
		HashMap<String, Object> paramMap = request
				.getBusinessChatConnectionParameter();
		HttpEntity entity = null;
		// A prebuilt entity in the map takes precedence over the form-encoded params list.
		if(paramMap.get(BUSINESSCHAT_CONNECTION_PROG_ENTITY) != null)
			entity  = (HttpEntity) paramMap.get(BUSINESSCHAT_CONNECTION_PROG_ENTITY);

		mAccess.setActionFile("BusinessChat.do");
		mAccess.setAction(" ");
		mAccess.clearRequestParameter();
		if (paramMap.get(USE_EXPECT_CONTINUE) != null) {
			mAccess.setRequestParameter(USE_EXPECT_CONTINUE,
					String.valueOf(paramMap.get(USE_EXPECT_CONTINUE)));
		}

		mAccess.setRequestParameter("zip", "false");
		// The real method and path go into headers because the request itself is always sent as
		// POST to the proxy URI; a missing map entry is sent as the string "null".
		mAccess.setRequestHeader(X_SPIKAREQMETHOD,
				String.valueOf(paramMap.get(BUSINESSCHAT_CONNECTION_HTTP_METHOD)));
		mAccess.setRequestHeader(X_SPIKAREQURLPATH,
				moconviProxyUrlStringWithMessage(paramMap));
		mAccess.setRequestHeader(X_MOCONAVIPROVIDERNO,
				String.valueOf(paramMap.get(BUSINESSCHAT_CONNECTION_PROVIDER_NO)));

		// Extra headers are optional, and each name and value pair is added as given.
		@SuppressWarnings("unchecked")
		List<NameValuePair> headers = (List<NameValuePair>) paramMap
				.get(BUSINESSCHAT_CONNECTION_HEADERS);
		if (headers != null) {
			for (NameValuePair header : headers) {
				mAccess.setRequestHeader(header.getName(), header.getValue());
			}
		}

		if(entity != null){

			mAccess.setHTTPEntity(entity);
		} else {
			try {
				@SuppressWarnings("unchecked")
				List<NameValuePair> paramvalue = (List<NameValuePair>) paramMap
						.get(BUSINESSCHAT_CONNECTION_PARAMS);
				// Without a prebuilt entity, the params list is form-encoded in the access
				// object's character encoding; an unsupported encoding becomes an
				// IllegalArgumentException.
				UrlEncodedFormEntity formEntiry = new UrlEncodedFormEntity(
						paramvalue, mAccess.getCharacterEncoding());
				mAccess.setHTTPEntity(formEntiry);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException(String.format(
						"Unknown encoding [%s]", mAccess.getCharacterEncoding()),
						e);
			}
		}

		mAccess.setMethod(HTTP_METHOD_POST);
		mAccess.setUriText(concatBusinessChatUri(baseUrlString));
	}


	/**
	 * Builds the path for the X-SpikaReqUrlPath header. Example: API name "/user/list", method GET
	 * and params a=1 and b=2 give "/Server/wwwroot/v1/user/list?a=1&b=2", appended as given; for
	 * other methods the params are not added here.
	 */
	private String moconviProxyUrlStringWithMessage(
			final HashMap<String, Object> paramMap) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(BASE_URL).append(
				String.valueOf(paramMap.get(BUSINESSCHAT_API_NAME)));
		if (paramMap.get(BUSINESSCHAT_CONNECTION_HTTP_METHOD) == HTTP_METHOD_GET) {
			@SuppressWarnings("unchecked")
			List<NameValuePair> paramvalue = (List<NameValuePair>) paramMap
					.get(BUSINESSCHAT_CONNECTION_PARAMS);
			int index = 0;
			if (paramvalue != null)
				for (NameValuePair pair : paramvalue) {
					// index counts the pairs, so the first gets "?" and each later one "&"; a null
					// or empty list adds no query.
					index++;
					if (index == 1)
						urlBuilder.append("?");
					else
						urlBuilder.append("&");

					urlBuilder.append(pair.getName()).append("=")
							.append(pair.getValue());
				}
		}
		return urlBuilder.toString();
	}

	/**
	 * Runs one chat call and builds its reply. It throws NullPointerException for a null request,
	 * and HttpException carrying the access status code when the access returns no data.
	 */
	@Override
	public BusinessChatResponse getBusinessChatResponse(BusinessChatRequest request,
			String baseUriStr,String moconavisession) {
		if (request == null) {
			throw new NullPointerException("Request parameter is null.");
		}
		ResponseType responseType = ResponseType.STRING;
		request.setResponseContext(request.getResponseReceiver());
		// prepareForRequest clears the request parameters, so the session parameter has to be set
		// after it.
		prepareForRequest(request, baseUriStr);
		final String sessionid = moconavisession;
		mAccess.setRequestHeader(X_MOCONAVISESSION, sessionid);
		mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, sessionid);
		// The parameter map must hold an API name, or this comparison throws NullPointerException.
		// Download and upload calls are read as raw bytes.
		if(request.getBusinessChatConnectionParameter().get(BUSINESSCHAT_API_NAME).equals(FILE_DOWNLOAD)
				||request.getBusinessChatConnectionParameter().get(BUSINESSCHAT_API_NAME).equals(USER_UPLOAD_FILE)){
			responseType = ResponseType.BYTE_ARRAY;
		}
		Object mData = null;
		try {

			if(responseType == ResponseType.BYTE_ARRAY){
				mData = mAccess.doExecuteRow();
			}else{
				mData = mAccess.doExecute();
			}

		} catch (HttpException httpe){
			throw httpe;
		}
		// A null result is treated as an HTTP failure and reported with the last status code.
		if (mData == null) {
			int statusCode = mAccess.getStatusCode();
			throw new HttpException(String.format("Http Error : [%d]",
					statusCode));
		}
		BusinessChatResponse moconnaviResponse = new BusinessChatResponse();
		try{
			// Only a MalformedResponseException raised here leads to the chat reply handling below.
			// Otherwise the response holds just what ResponseMapper copied.
			XmlElement rootEl = XmlDocument.getRoot(mParser, mData.toString(), false);
			XmlElement responseEl = rootEl.getElement("response"); //システムエラーを判断する
			// When the XML carries a response element, its fields are mapped into the reply. A
			// mapped code equal to CODE_OK throws NetAccessException; any other code returns the
			// mapped reply without a listener or UUID.
			if(responseEl != null){
				ResponseMapper.xmlObject2Respose(rootEl, moconnaviResponse);
				int recode = moconnaviResponse.getCode();
				if (recode == NetResponse.CODE_OK) {
					throw new NetAccessException("");
				}
			}

		} catch (MalformedResponseException notXml){
			// initWithData parses text bodies as JSON and sets the code from the JSON code.
			if(responseType == ResponseType.STRING){
				moconnaviResponse.initWithData(mData.toString());
			}else{
				try{
					// Byte bodies are decoded only to check for a JSON error. Example:
					// {"code":1003,"message":"..."} is an error and is stored as text with code
					// 590, while image bytes fail JSON parsing and are stored as bytes with
					// CODE_OK.
					String body = new String((byte[])mData, mAccess.getCharacterEncoding());
					if(isJSONError(body)){
						moconnaviResponse.initWithData(body);
					}else{
						moconnaviResponse.setCode(NetResponse.CODE_OK);
						moconnaviResponse.businessChatConnectionResponseByteData = (byte[])mData;
					}
				}catch (UnsupportedEncodingException e){
					throw new MalformedResponseException(String.format(
							"Unknown encoding[%s]", mAccess.getCharacterEncoding()));
				}
			}
			// Only replies built in this branch carry the listener and chat UUID.
			moconnaviResponse.setBusinessChatRequestListener(request.getResponseReceiver());
			moconnaviResponse.setChatUUID(request.getBusinessChatConnectionIdentifiedUUID());
		}
        return moconnaviResponse;
	}
	
	// Content that is not JSON or has no code counts as no error
	private static boolean isJSONError(String result){

		boolean isError = false;
		try{
			JSONObject response = new JSONObject(result);
			// getInt throws JSONException when code is missing or not a number, which leaves
			// isError false; a code of 2000 gives false and any other code gives true.
			isError = response.getInt(CODE) != BusinessChatResponse.API_SUCCESS;
		} catch(JSONException e){

		}
		return isError;
	}


	@Override
	public void cancel() {
		// Cancelling is forwarded only when the access object supports it; otherwise the call does
		// nothing.
		if (mAccess instanceof Cancellable) {
			((Cancellable) mAccess).cancel();
		}
	}

}

/*
 * Sends POST requests to the "Service.do" endpoint through an injected HttpAccess and turns the
 * XML replies into ApiResponse objects. Each public API method checks the request, then resets the
 * shared access object (method, action file, action, parameters) and executes it. A null body
 * becomes an HttpException carrying the status code; otherwise the XML string goes to a converter
 * that reads it with the injected XmlPullParser. The static converters also map each service
 * element and its params into a ServiceItem, and cancel() passes through to the access object when
 * it supports cancelling.
 */
package jp.selrerex.common.data.service;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.ParseException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.RequestValidator;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.preference.ServiceAccountMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlParserWrapper;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class ServiceClient implements Cancellable, ServiceApi {

    /**
     * Shared between all calls: each API method overwrites the previous call's method, action and
     * parameters on it before executing, and cancel() forwards to it.
     */
    private HttpAccess mAccess;
    /**
     * Reused by every converter that takes a raw XML string instead of a ready wrapper.
     */
    private XmlPullParser mParser;

    @Inject
    public ServiceClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Wraps the string with the shared parser and hands it to the static overload, so parsing
     * rules live in one place.
     */
    private ApiResponse convertToServiceList(String xml) {
        return convertToServiceList(new XmlParserWrapper(mParser, xml));
    }

    /**
     * Maps the status through ResponseMapper, then collects services and accounts from the
     * response element; both response and response/services are used without a null check, so they
     * must be present.
     */
    public static ApiResponse convertToServiceList(XmlParserWrapper parser) {
        XmlElement root = parser.getXmlObject();

        ApiResponse apiResponse = new ApiResponse();
        ResponseMapper.xmlObject2Respose(root, apiResponse);
        XmlElement rElement = root.getElement("response");
        XmlElement sElement = rElement.getElement("services");
        // Scans by index until the first missing service element; with three services, i = 0..2
        // add items and i = 3 returns null and ends the loop, while an empty services element adds
        // nothing.
        for (int i = 0; ; i++) {
            XmlElement serviceElement = sElement.getElement("service", i);
            if (serviceElement == null) {
                break;
            }
            ServiceItem serviceItem = convertToSeviceItem(
                serviceElement);
            apiResponse.setServiceItem(serviceItem);
        }
        // The user's accounts on the services' providers, with their settings.
        XmlElement accounts = rElement.getElement("accounts");
        // The accounts element is optional: when it is null the condition fails at once and the
        // account list stays as ApiResponse created it.
        for (int i = 0; accounts != null && i < accounts.getElementCount("account"); i++) {
            apiResponse.getAccountList().add(ServiceAccountMapper.convertAccountItem(accounts.getElement("account", i), true));
        }
        return apiResponse;
    }

    /**
     * Numeric attributes that toInt cannot read fall back to -1, the same value ServiceItem uses
     * for undefined provider number, service ID and recipient limit; enableOCR and
     * enableImportBizCardImage are kept as raw strings.
     */
    public static ServiceItem convertToSeviceItem(XmlElement elm) {
        String uri = elm.getAttribute("url");
        String name = elm.getAttribute("name");
        String visibleService = elm.getAttribute("visibleservice");
        // Visible unless the attribute is exactly "false": absent or "" gives true, "false" gives
        // false, and "False" still gives true because equals is case-sensitive.
        boolean visible = StringUtil.isEmpty(visibleService) || !visibleService.equals("false");
        int providerNo = StringUtil.toInt(elm.getAttribute("providerNo"), -1);
        int serviceId = StringUtil.toInt(elm.getAttribute("serviceID"), -1);
        int maxRecipient = StringUtil.toInt(elm.getAttribute("maxRecipients"), -1);
        int mailProviderNo = StringUtil.toInt(elm.getAttribute("mailProviderNo"), -1);
        int announceProviderNo = StringUtil.toInt(elm.getAttribute("announceProviderNo"), -1);
        int scheduleProviderNo = StringUtil.toInt(elm.getAttribute("scheduleProviderNo"), -1);
        int bizCardImageMaxUploadFilesize = StringUtil.toInt(elm.getAttribute("bizCardImageMaxUploadFilesize"), -1);
        String enableOCR = elm.getAttribute("enableOCR");
        String enableImportBizCardImage = elm.getAttribute("enableImportBizCardImage");
        boolean enablePrivateGroup = StringUtil.toBoolean(elm.getAttribute("enablePrivateGroup"), false);
        String icon = elm.getAttribute("iconID"); // null許容
        String address = elm.getAttribute("mailAddress"); // null許容
        Map<String, String> params = parseParamsElement(elm);
        boolean enableBadge = false;
        // parseBoolean ignores case and returns false for null or any other text, so a missing
        // attribute leaves badges off.
        try {
            enableBadge = Boolean.parseBoolean(elm.getAttribute("enableBadge"));
        } catch (Exception e) {
        }
        // Only this size gets a fallback: the -1 from toInt becomes 5120, while the other numeric
        // fields keep -1.
        if (bizCardImageMaxUploadFilesize == -1) {
            bizCardImageMaxUploadFilesize = 5120;   //    未指定時のデフォルト値
        }
        // params is never null here, because parseParamsElement always returns a map; the
        // remaining fields are applied through setters afterwards.
        ServiceItem serviceItem = new ServiceItem(uri, name, providerNo, serviceId, params, visible);
        serviceItem.setIconId(icon);
        serviceItem.setMailAddress(address);
        serviceItem.setMaxRecipient(maxRecipient);
        serviceItem.setEnableBadge(enableBadge);
        serviceItem.setAnnounceProviderNo(announceProviderNo);
        serviceItem.setMailProviderNo(mailProviderNo);
        serviceItem.setScheduleProviderNo(scheduleProviderNo);
        serviceItem.setBizCardImageMaxUploadFilesize(bizCardImageMaxUploadFilesize);
        serviceItem.setEnableOCR(enableOCR);
        serviceItem.setEnablePrivateGroup(enablePrivateGroup);
        serviceItem.setEnableImportBizCardImage(enableImportBizCardImage);
        return serviceItem;
    }

    /**
     * Reads only the status part of the reply, for calls whose body carries nothing else.
     */
    private ApiResponse convertToStatus(String xml) {
        XmlElement root = XmlDocument.getRoot(this.mParser, xml);
        ApiResponse apiResponse = new ApiResponse();
        ResponseMapper.xmlObject2Respose(root, apiResponse);
        return apiResponse;
    }

    private ApiResponse convertToStatusAndFunctions(String xml) {
        XmlElement root = XmlDocument.getRoot(this.mParser, xml);
        ApiResponse apiResponse = new ApiResponse();

        // response/status
        ResponseMapper.xmlObject2Respose(root, apiResponse);
        XmlElement responseElement = root.getElement("response");
        XmlElement statusElement = responseElement.getElement("status");
        // Code and text are set straight from response/status after the ResponseMapper pass;
        // parseInt throws NumberFormatException when the code attribute is missing or not numeric,
        // and the status element must exist.
        int resultcode = Integer.parseInt(statusElement.getAttribute("code"));
        String message = statusElement.getText();
        apiResponse.setCode(resultcode);
        apiResponse.setText(message);

        // availableFunctions
        XmlElement availableFunctions = responseElement.getElement("availableFunctions");
        // When availableFunctions is absent, setAvailableFunctions is not called at all.
        if (availableFunctions != null) {
            List<FunctionInfo> functions = new ArrayList<FunctionInfo>();
            for (int i = 0; i < availableFunctions.getElementCount("function"); i++) {
                FunctionInfo info = new FunctionInfo();
                XmlElement functionElm = availableFunctions.getElement("function", i);
                XmlElement nameElm = functionElm.getElement("name");
                if (nameElm != null) {
                    String name = nameElm.getText();
                    if (name != null) {
                        info.setName(name);
                    }
                }
                // Every function element yields one FunctionInfo, even one without a name element;
                // two functions, one unnamed, give a list of size two with that entry's name
                // unset.
                functions.add(info);
            }
            apiResponse.setAvailableFunctions(functions);
        }

        return apiResponse;
    }

    /**
     * Builds a fresh HashMap; with no params element it is returned empty.
     */
    private static Map<String, String> parseParamsElement(XmlElement ele) {
        Map<String, String> params = new HashMap<String, String>();
        XmlElement e = ele.getElement("params");
        if(e == null) {
            return params;
        }
        XmlElement paramele;
        for (int i = 0;; i++) {
            paramele = e.getElement("param", i);
            if (paramele == null) {
                break;
            }
            XmlElement keyElm = paramele.getElement("key");
            if (keyElm != null) {
                String key = keyElm.getText();
                // A param with a missing or empty key is skipped; a repeated key keeps the later
                // value, since put replaces the earlier one.
                if (!StringUtil.isEmpty(key)) {
                    String value = null;
                    XmlElement valElm = paramele.getElement("value");
                    if (valElm != null) {
                        value = valElm.getText();
                    }
                    // A missing value element, or one with null text, is stored as "" so callers
                    // can tell a present key from an absent one.
                    if (value == null) {
                        value = "";
                    }
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * A no-op when the access object does not implement Cancellable.
     */
    @Override
    public void cancel() {
        if (this.mAccess instanceof Cancellable) {
            ((Cancellable) this.mAccess).cancel();
        }
    }

    @Override
    public ApiResponse getAvailableFunctions(ServiceRequest request )
            throws jp.selrerex.common.exception.ApiException,
                   NetworkException,
                   ServerException,
                   ParseException,
                   ResponseException,
                   SessionException,
                   ConnectionException,
                   ApiException {
        // Both checks throw unchecked exceptions before anything is sent, so a bad request never
        // touches the shared access object.
        Objects.requireNonNull(request, "Request parameter is null.");

        String sessionId = request.getSessionId();
        if (StringUtil.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        int providerNo = request.getmProviderNo();

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile("Service.do");
        this.mAccess.setAction("getAdapterProperties");
        // Clearing first drops the parameters left by the previous call on the shared access
        // object, so only this call's session ID and provider number are sent.
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY,sessionId);
        // Sent as decimal text, e.g. provider 3 becomes "3".
        this.mAccess.setRequestParameter("providerNo", Integer.toString(providerNo));
        String responseString = this.mAccess.doExecute();
        // A null body means the exchange failed; a 500 status, for example, gives the message
        // "Http Error : [500]".
        if (responseString == null) {
            int statusCode = this.mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertToStatusAndFunctions(responseString);
    }

    @Override
    public ApiResponse getServiceList(ServiceRequest request ) throws jp.selrerex.common.exception.ApiException,
            NetworkException, ServerException, ParseException, ResponseException, SessionException,
            ConnectionException, ApiException {
        // サービス一覧取得APIのリクエストはセッションIDが必須
        RequestValidator.checkRequest(request);

        String sessionId = request.getSessionId();
        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile("Service.do");
        this.mAccess.setAction("getServiceList");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY,sessionId);

        String responseString = this.mAccess.doExecute();
        if (responseString == null) {
            int statusCode = this.mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }
        // The full service and account list is built from the reply by the string overload above.
        return convertToServiceList(responseString);
    }

    @Override
    public ApiResponse logoutUser(ServiceRequest request) throws HttpException {
        // Same checks as getAvailableFunctions, but only the session ID is sent and only the
        // status is parsed from the reply.
        Objects.requireNonNull(request, "Request parameter is null.");

        String sessionId = request.getSessionId();
        if (StringUtil.isEmpty(sessionId)) {
            throw new IllegalArgumentException("SessionId is null.");
        }

        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile("Service.do");
        this.mAccess.setAction("logoutUser");
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY,sessionId);
        String responseString = this.mAccess.doExecute();
        // Same null-body handling as the other calls, so a failed logout surfaces as an
        // HttpException with the status code.
        if (responseString == null) {
            int statusCode = this.mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }
        return convertToStatus(responseString);
    }
}

/*
 * Base class for the app's OkHttp-backed RoboSpice requests. getDefaultParameter gives subclasses
 * a parameter map for the chat API. The map combines the provider number from AppSession, the API
 * name, the HTTP method and the matching ApiHeaders headers converted to name-value pairs. A
 * RequestListener can be stored and read back. createCacheKey derives a key from an MD5 digest of
 * a string.
 */
package jp.selrerex.businesschat.services.robospice;

import com.octo.android.robospice.request.okhttp.OkHttpSpiceRequest;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.businesschat.AppSession;
import jp.selrerex.businesschat.api.ApiHeaders;
import jp.selrerex.common.data.RequestListener;

import org.apache.http.message.BasicNameValuePair;

abstract public class BusinessChatSpiceRequest<T> extends OkHttpSpiceRequest<T> {

    /**
     * Maps each option to an int code: NO_CALLBACK is 0 and DO_CALLBACK is 1.
     */
    public enum CallbackType {
        NO_CALLBACK(0),
        DO_CALLBACK(1);

        private int callbackType;

        private CallbackType(int callbackType) {
            this.callbackType = callbackType;
        }

        public int getCallbackType() {
            return callbackType;
        }
    }

    private RequestListener mBusinessChatRequestListener;

    public BusinessChatSpiceRequest(Class<T> clazz) {
        super(clazz);
    }

    public String createCacheKey(String type) {
        String result = "";
        try {
            byte[] bytesOfMessage = type.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestedBytes = md.digest(bytesOfMessage);
            // The key is the raw 16-byte digest decoded as Cp1252 text, not a hex string.
            result = new String(digestedBytes, "Cp1252");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a null type, yields null instead of the
            // empty-string default.
            result = null;
        }
        return result;
    }

    public T recievedData(Object objData) {
        return null;
    }

    @Override
    public T loadDataFromNetwork() {
        return null;
    }

    public int getBusinessChatCallBackType() {
        // The base class reports 0, the NO_CALLBACK code.
        return CallbackType.NO_CALLBACK.getCallbackType();
    }

    public RequestListener getBusinessChatRequestListener() {
        return mBusinessChatRequestListener;
    }

    public void setBusinessChatRequestListener(RequestListener mBusinessChatRequestListener) {
        this.mBusinessChatRequestListener = mBusinessChatRequestListener;
    }

    protected HashMap<String, Object> getDefaultParameter(String httpMethod, String chatApiName) {
        HashMap<String, Object> defaultparameter = new HashMap<String, Object>();
        defaultparameter.put("providerNo",
                String.valueOf(AppSession.INSTANCE.getProviderNo()));
        defaultparameter.put("chatApiName", chatApiName);
        defaultparameter.put("HTTPMethod", httpMethod);
        defaultparameter.put("headersSpika", getHeaderList(httpMethod));
        return defaultparameter;
    }

    private List<org.apache.http.NameValuePair> getHeaderList(String httpMethod) {
        List<org.apache.http.NameValuePair> headerList = new ArrayList<org.apache.http.NameValuePair>();
        Headers headers;
        // Only the exact string "POST" selects the POST headers. Any other value, including null
        // or lowercase "post", gets the GET headers.
        if ("POST".equals(httpMethod)) {
            headers = getPostHeaders();
        } else {
            headers = getGetHeaders();
        }
        org.apache.http.NameValuePair headerPair;
        String headerName;
        // Headers are copied by index, so a header name that appears several times becomes several
        // pairs in their original order.
        for (int i = 0; i < headers.size(); i++) {
            headerName = headers.name(i);
            headerPair = new BasicNameValuePair(headerName, headers.value(i));
            headerList.add(headerPair);
        }

        return headerList;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // Keeps the default certificate and hostname verification
        OkHttpClient client = super.getOkHttpClient();
        return client;
    }

    public Headers getGetHeaders() {
        return ApiHeaders.getGetHeaders();
    }

    public Headers getPostHeaders() {
        return ApiHeaders.getPostHeaders();
    }
}

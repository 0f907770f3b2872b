/*
 * Builds the fixed header sets for the chat API's JSON calls and makes two kinds of HTTP call.
 * httpGetRequestWithRawResponse fetches a URL itself with HttpURLConnection and returns the body
 * as text. httpPostRequest sends nothing itself: it packs the API path, the parameters, the
 * headers, the POST method and the session's provider number into a map and hands that map to the
 * host's activity interface, with the listener for the reply. The default POST headers always come
 * before the caller's.
 */
package jp.selrerex.businesschat.api;

import com.squareup.okhttp.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.AppSession;
import jp.selrerex.common.data.RequestListener;
import jp.selrerex.common.data.businesschat.BusinessChatClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The headers of the chat API's calls, and the calls made outside the chat requests.
 */
public class ApiHeaders {

    public static Headers getGetHeaders() {
        return new Headers.Builder().add("Accept", "application/json").build();
    }

    /**
     * Besides asking for JSON, declares the body as a UTF-8 form, matching the name/value pairs
     * that httpPostRequest builds.
     */
    public static Headers getPostHeaders() {
        return new Headers.Builder().add("Accept", "application/json")
                .add("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8").build();
    }

    /**
     * The body of a GET of that address.
     */
    public static String httpGetRequestWithRawResponse(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 fails, including other 2xx codes such as 204; the exception names
            // the status and the URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes
                // also ends it.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs whether the status check throws or the body is read, so the connection is
            // released on both paths.
            connection.disconnect();
        }
    }

    /**
     * POSTs the parameters to the chat API's path through the host; the reply goes to the listener.
     *
     * @param headers headers added to the call, or null
     */
    public static void httpPostRequest(String path, HashMap<String, String> params, Headers headers,
                                       RequestListener listener) throws IOException {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // params must not be null; HashMap gives its entries in no set order, so the pairs' order
        // is not fixed.
        for (Map.Entry<String, String> param : params.entrySet()) {
            paramList.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        List<NameValuePair> headerList = new ArrayList<NameValuePair>();
        // A null headers is skipped by the null test in the inner loop's condition. Duplicate
        // names are kept: an extra Accept gives two Accept pairs.
        for (Headers some : new Headers[] { getPostHeaders(), headers }) {
            for (int i = 0; some != null && i < some.size(); i++) {
                headerList.add(new BasicNameValuePair(some.name(i), some.value(i)));
            }
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The provider number of the current session travels as a string.
        map.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_PROVIDER_NO, String.valueOf(AppSession.INSTANCE.getProviderNo()));
        map.put(BusinessChatClient.BUSINESSCHAT_API_NAME, path);
        map.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_HTTP_METHOD, BusinessChatClient.HTTP_METHOD_POST);
        map.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_HEADERS, headerList);
        map.put(BusinessChatClient.BUSINESSCHAT_CONNECTION_PARAMS, paramList);
        // The host carries out the request under the library's UUID and hands its reply to the
        // listener.
        BusinessChatLibrary.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(map, listener, BusinessChatLibrary.INSTANCE.getUUID());
    }
}

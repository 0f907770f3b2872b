package jp.selrerex.common.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.NetworkException;

import org.apache.http.HttpEntity;

/**
 * One HTTP exchange with the groupware server. The URL is the context URI followed by the action
 * file ("Auth.do"); the action and the parameters go as a form, so a parameter may repeat. A client
 * sets the method, file, action and parameters, then runs doExecute; it keeps the instance for its
 * next call. A client may instead name the whole URI (setUriText), add headers and send an entity
 * as the body; the action and the parameters then go in the URI's query.
 */
public class HttpAccess implements Cancellable {

    private static final int TIMEOUT_MILLIS = 30000;

    private final String mContextUri;
    private final String mCharset;
    private final Map<String, String> mFixedHeaders;

    private String mMethod = "POST";
    private String mActionFile;
    private String mAction;
    private final List<String[]> mParameters = new ArrayList<String[]>();
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private String mUriText;
    private HttpEntity mEntity;
    private int mStatusCode;
    private volatile HttpURLConnection mConnection;

    /**
     * @param fixedHeaders headers sent with every request, such as the User-Agent
     */
    public HttpAccess(String contextUri, String charset, Map<String, String> fixedHeaders) {
        mContextUri = contextUri;
        mCharset = charset;
        mFixedHeaders = new LinkedHashMap<String, String>(fixedHeaders);
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setActionFile(String actionFile) {
        mActionFile = actionFile;
    }

    public void setAction(String action) {
        mAction = action;
    }

    /** The URI to call instead of the context URI and the action file. */
    public void setUriText(String uriText) {
        mUriText = uriText;
    }

    /** A header of the next exchanges; a name given again replaces the value. */
    public void setRequestHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** The body of the next exchanges, sent in place of the form. */
    public void setHTTPEntity(HttpEntity entity) {
        mEntity = entity;
    }

    public String getCharacterEncoding() {
        return mCharset;
    }

    public void clearRequestParameter() {
        mParameters.clear();
    }

    /**
     * Adds a parameter; a name given twice is sent twice. A null value is not sent.
     */
    public void setRequestParameter(String name, String value) {
        if (value != null) {
            mParameters.add(new String[] { name, value });
        }
    }

    /**
     * The HTTP status of the last exchange.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Sends the request; the reply's body, or null when the status is not 200.
     */
    public String doExecute() {
        byte[] body = doExecuteRow();
        return body == null ? null : new String(body, Charset.forName(mCharset));
    }

    /**
     * Sends the request; the reply's bytes, or null when the status is not 200.
     */
    public byte[] doExecuteRow() {
        String uri = mUriText != null ? mUriText
                : mContextUri.endsWith("/") ? mContextUri + mActionFile : mContextUri + "/" + mActionFile;
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(mEntity == null ? uri : uri + "?" + buildForm()).openConnection();
        } catch (IOException | RuntimeException e) {
            throw new ConnectionException("Illegal server address: " + uri, e);
        }
        mConnection = connection;
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(mMethod);
            for (Map.Entry<String, String> header : mFixedHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Content-Type", mEntity != null && mEntity.getContentType() != null
                    ? mEntity.getContentType().getValue() : "application/x-www-form-urlencoded; charset=" + mCharset);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                if (mEntity != null) {
                    mEntity.writeTo(out);
                } else {
                    out.write(buildForm().getBytes(mCharset));
                }
            }
            mStatusCode = connection.getResponseCode();
            if (mStatusCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } catch (ConnectException | UnknownHostException e) {
            throw new ConnectionException("Cannot connect to " + uri, e);
        } catch (IOException e) {
            throw new NetworkException("Exchange with " + uri + " failed", e);
        } finally {
            connection.disconnect();
            mConnection = null;
        }
    }

    private String buildForm() throws IOException {
        StringBuilder form = new StringBuilder();
        if (mAction != null) {
            form.append("action=").append(URLEncoder.encode(mAction, mCharset));
        }
        for (String[] parameter : mParameters) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(parameter[0], mCharset)).append('=')
                    .append(URLEncoder.encode(parameter[1], mCharset));
        }
        return form.toString();
    }

    @Override
    public void cancel() {
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }
}

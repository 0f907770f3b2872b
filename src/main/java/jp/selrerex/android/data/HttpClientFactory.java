package jp.selrerex.android.data;

import java.net.URI;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP clients for servers other than the groupware server, e.g. the push server.
 */
@SuppressWarnings("deprecation")
public class HttpClientFactory {

    private static final int TIMEOUT_MILLIS = 30000;

    /** A client that reaches the URL's server through the socket factory. */
    public static DefaultHttpClient getDefaultHttpClient(String url, PlainSocketFactory socketFactory) {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(socketFactory.getScheme(URI.create(url).getPort()));
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        return new DefaultHttpClient(new BasicClientConnectionManager(registry), params);
    }
}

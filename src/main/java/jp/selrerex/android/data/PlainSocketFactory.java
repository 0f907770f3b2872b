package jp.selrerex.android.data;

import org.apache.http.conn.scheme.Scheme;

/**
 * The sockets of a plain (http) connection.
 */
public class PlainSocketFactory {

    /** The scheme for the URL's port, or the scheme's own when the URL names none. */
    public Scheme getScheme(int port) {
        return new Scheme("http", port > 0 ? port : 80, org.apache.http.conn.scheme.PlainSocketFactory.getSocketFactory());
    }
}

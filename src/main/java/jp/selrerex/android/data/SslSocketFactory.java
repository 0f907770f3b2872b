/*
 * Supplies the https Scheme used when an SslSocketFactory is passed to HttpClientFactory in place
 * of a PlainSocketFactory. Every socket, whether opened directly or layered on an existing
 * connection, goes through checked, which completes the TLS handshake and then matches the host
 * name against the session before the socket is handed back.
 */
package jp.selrerex.android.data;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import jp.selrerex.common.net.config.ServerConfig;

/**
 * The sockets of a TLS (https) connection: the platform's TLS, with the server's certificate and
 * host name checked.
 */
@SuppressWarnings("deprecation")
public class SslSocketFactory extends PlainSocketFactory {

    public SslSocketFactory(ServerConfig serverConfig) {
    }

    @Override
    public Scheme getScheme(int port) {
        final SSLSocketFactory sockets = (SSLSocketFactory) SSLSocketFactory.getDefault();
        // URI.getPort gives -1 when the URL has no port, which falls back to 443.
        return new Scheme("https", port > 0 ? port : 443, new SchemeLayeredSocketFactory() {
            @Override
            public Socket createSocket(HttpParams params) throws IOException {
                return sockets.createSocket();
            }

            @Override
            public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
                                        HttpParams params) throws IOException {
                if (local != null) {
                    socket.bind(local);
                }
                // Timeouts come from the client's params; with HttpClientFactory both are 30000
                // ms.
                socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
                socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
                // The host name of the remote address is the one matched against the certificate.
                return checked(socket, remote.getHostName());
            }

            @Override
            public boolean isSecure(Socket socket) {
                return true;
            }

            @Override
            public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
                    throws IOException {
                // The last argument true makes closing the TLS socket close the wrapped one too.
                return checked(sockets.createSocket(socket, target, port, true), target);
            }
        });
    }

    private static Socket checked(Socket socket, String host) throws IOException {
        SSLSocket ssl = (SSLSocket) socket;
        // Handshaking now makes trust failures surface here as IOException rather than on the
        // first read.
        ssl.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl.getSession())) {
            // Closed before throwing, so a socket that failed the check is never returned or left
            // open.
            socket.close();
            throw new SSLException("The certificate does not name " + host);
        }
        return socket;
    }
}

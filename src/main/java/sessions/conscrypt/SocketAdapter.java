package sessions.conscrypt;

import http.HttpProtocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Hook for configuring TLS and reading the ALPN result on one kind of SSLSocket; callers check
 * matchesSocket first.
 */
public interface SocketAdapter {

    /**
     * Returns true if this adapter supports the SSL socket passed in.
     */
    boolean matchesSocket(SSLSocket sslSocket);

    /**
     * Configures TLS on the socket for the given host name and the
     * application level protocols.
     */
    void configureTls(SSLSocket sslSocket, String hostname, List<? extends HttpProtocol> list) throws IOException, NoSuchMethodException;

    /**
     * Returns true if the adapter supports ALPN.
     */
    public boolean supportsAlpn();


    /**
     * Returns the ALPN selected protocol, or null if there is none.
     */
    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;
}

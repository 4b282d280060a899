/*
 * Socket adapter that defers its real work to an adapter built lazily by a SocketAdapterFactory.
 * Socket matching goes straight to the factory. Protocol selection and TLS setup first resolve the
 * delegate through the synchronized getDelegate, and then forward to it.
 */
package sessions.conscrypt;

import http.HttpProtocol;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingSocketAdapter implements SocketAdapter {
    public final SocketAdapterFactory socketAdapterFactory;
    /**
     * Stays null until a socket matching the factory is first seen. It is never reset afterwards.
     */
    public SocketAdapter delegate;

    public interface SocketAdapterFactory {
        SocketAdapter createAdapter(SSLSocket socket) throws NoSuchMethodException;

        boolean matchesSocket(SSLSocket socket);
    }

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        Intrinsics.checkNotNullParameter(socketAdapterFactory, "socketAdapterFactory");
        this.socketAdapterFactory = socketAdapterFactory;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return this.socketAdapterFactory.matchesSocket(socket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        SocketAdapter adapter = getDelegate(socket);
        if (adapter == null) {
            // No delegate exists when the factory rejects the socket, so no protocol is reported.
            return null;
        }
        return adapter.getSelectedProtocol(socket);
    }

    @Override
    public boolean supportsAlpn() {
        // Reports ALPN support without consulting the factory or the delegate.
        return true;
    }

    @Override
    public void configureTls(SSLSocket socket, String str, List<? extends HttpProtocol> list) throws IOException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(list, "protocols");
        SocketAdapter adapter = getDelegate(socket);
        // When the factory rejects the socket, TLS configuration is skipped silently instead of
        // failing.
        if (adapter != null) {
            adapter.configureTls(socket, str, list);
        }
    }

    // Creates the delegate on first use when the factory matches the socket.
    public final synchronized SocketAdapter getDelegate(SSLSocket socket) throws NoSuchMethodException {
        // Once a delegate exists, the factory is not consulted again. Any later socket reuses the
        // first delegate. Synchronization keeps createAdapter from running twice under concurrent
        // first calls.
        if (this.delegate == null && this.socketAdapterFactory.matchesSocket(socket)) {
            this.delegate = this.socketAdapterFactory.createAdapter(socket);
        }
        return this.delegate;
    }

}

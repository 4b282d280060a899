/*
 * Picks the Conscrypt socket adapter for SSL sockets whose class lives in the named package. The
 * factory matches sockets by class name, then searches the socket's class chain for the
 * OpenSSLSocketImpl class and wraps that class in a ClassSocketAdapter.
 */
package sessions.conscrypt;

import javax.net.ssl.SSLSocket;

import kotlin.jvm.internal.Intrinsics;
import text.Strings;

public final class ConscryptAdapterFactory implements DelegatingSocketAdapter.SocketAdapterFactory {

    public final String packageName = "com.google.android.gms.org.conscrypt";

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // A dot is appended to the package name so only classes inside that package match. A
        // package that merely starts with the same text, such as
        // "com.google.android.gms.org.conscryptx", does not match.
        return Strings.startsWith(socket.getClass().getName(), Intrinsics.stringPlus(this.packageName, "."), false);
    }

    @Override
    public SocketAdapter createAdapter(SSLSocket socket) throws NoSuchMethodException {
        Class socketClass = socket.getClass();
        Class cls = socketClass;
        // Walks up to the OpenSSLSocketImpl class the adapter works on.
        while (!Intrinsics.areEqual(cls.getSimpleName(), "OpenSSLSocketImpl")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                // Reached once getSuperclass returns null past Object. This means no class in the
                // chain had that simple name.
                throw new AssertionError(Intrinsics.stringPlus("No OpenSSLSocketImpl superclass of socket of type ", socketClass));
            }
        }
        return new ClassSocketAdapter(cls);
    }
}

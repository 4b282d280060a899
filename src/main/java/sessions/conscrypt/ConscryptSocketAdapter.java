/*
 * Socket adapter bound to a Conscrypt socket class. Only the socket class is passed to
 * ClassSocketAdapter; the companion declares no members.
 */
package sessions.conscrypt;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class ConscryptSocketAdapter extends ClassSocketAdapter {
    public static final Companion Companion = new Companion();

    public ConscryptSocketAdapter(Class<? super SSLSocket> sslSocketClass, Class<? super SSLSocketFactory> sslSocketFactoryClass, Class<?> paramClass) throws NoSuchMethodException {
        super(sslSocketClass);
    }

    public static final class Companion {}

}

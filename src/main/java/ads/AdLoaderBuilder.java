/*
 * Serves two separate paths through one object. Built with a loader host, it acts as a
 * MessageListener and forwards each incoming message string to the message delegate. Built with an
 * AdConsole, it assembles a ConsoleSession from the console plus the Context and String held in
 * the untyped delegate and callback fields.
 */
package ads;

import android.content.Context;
import android.os.RemoteException;

import mediation.MessageListener;

import static androidx.savedstate.d_2.l;

public final class AdLoaderBuilder implements MessageListener {

    public final Object loader;
    public Object delegate;
    public Object callback;

    public AdLoaderBuilder(LoaderHost loaderHost, MessageDelegate messageDelegate, RemoteAdCallback remoteCallback) {
        loader = loaderHost;
        delegate = messageDelegate;
        callback = remoteCallback;
    }

    @Override
    public final void onMessage(String s) {
        // A RemoteException from the delegate is caught and handed to l, so onMessage never throws
        // it back to the sender.
        try {
            ((MessageDelegate)delegate).deliverMessage(s);
        } catch (RemoteException e) {
            l("", e);
        }
    }

    public AdLoaderBuilder(AdConsole mAdConsole) {
        loader = mAdConsole;
    }

    // On the console path, delegate holds the Context and callback holds the String.
    public final ConsoleSession build() {
        com.bumptech.glide.g_2.r((Context) delegate, Context.class);
        return new ConsoleSession((AdConsole) loader, (Context) delegate, (String)callback);
    }
}

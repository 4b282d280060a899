/*
 * Sends string messages to a remote sender. The context and listener fields hold a different pair
 * of types depending on which constructor ran.
 */
package app.billing;

import android.content.Context;
import android.os.RemoteException;

import ads.RemoteListener;
import ads.RemoteSender;
import ads.TaskHost;
import remote.MessageSender;

public final class RemoteMessenger implements MessageSender {
    public final Object context;
    public final Object listener;

    public RemoteMessenger(Context context, PurchasesListener purchasesListener) {
        this.context = context;

        // The bridge receives this messenger together with the purchases listener.
        this.listener = new ListenerBridge(this, purchasesListener);
    }

    public RemoteMessenger(TaskHost context, Runnable listener) {
        this.context = context;
        this.listener = listener;
    }

    public RemoteMessenger(RemoteSender context, RemoteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Works only when context is a RemoteSender, which only the third constructor sets. A
     * RemoteException is passed to d_2.l with an empty message and is not rethrown.
     */
    @Override
    public final void send(String str) {
        try {
            ((RemoteSender) this.context).send(str);
        } catch (RemoteException e) {
            androidx.savedstate.d_2.l("", e);
        }
    }
}

/*
 * Service connection callbacks that update the client's shared service broker under its lock, then
 * post a message tagged with this connection's clientId to the client's handler, so follow-up work
 * runs on the handler's thread.
 */
package remoteservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final int clientId;
    public final ConnectionClient client;

    public GmsServiceConnection(ConnectionClient connectionClient, int i) {
        this.client = connectionClient;
        this.clientId = i;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder == null) {
            // A null binder skips both the broker update and the connected message.
            ConnectionClient.handleNullBinder(this.client);
            return;
        }
        synchronized (this.client.serviceBrokerLock) {
            ConnectionClient connectionClient = this.client;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // queryLocalInterface returns the object directly only within the same process;
            // otherwise the remote binder is wrapped in a proxy.
            connectionClient.serviceBroker = queryLocalInterface == null || !(queryLocalInterface instanceof ServiceBroker) ? new ServiceBrokerProxy(iBinder) : (ServiceBroker) queryLocalInterface;
        }
        ConnectionClient connectionClient2 = this.client;
        int i = this.clientId;
        Handler handler = connectionClient2.handler;
        handler.sendMessage(handler.obtainMessage(7, i, -1, new ServiceConnectedMessage(connectionClient2, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.client.serviceBrokerLock) {
            // Cleared before posting, so handler code cannot see the stale broker.
            this.client.serviceBroker = null;
        }
        Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(6, this.clientId, 1));
    }
}

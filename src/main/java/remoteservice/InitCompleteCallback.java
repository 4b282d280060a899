/*
 * Forwards the post-init result (status int, binder, bundle) to the client's handler as a message
 * carrying clientId, then drops its client reference.
 */
package remoteservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

public final class InitCompleteCallback extends GameController {
    public ConnectionClient client;
    public final int clientId;

    public InitCompleteCallback(ConnectionClient connectionClient, int i) {
        this.client = connectionClient;
        this.clientId = i;
    }

    public final void onPostInit(int i, IBinder iBinder, Bundle bundle) {
        Checks.checkNotNull(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
        ConnectionClient connectionClient = this.client;
        int id = this.clientId;
        Handler handler = connectionClient.handler;
        handler.sendMessage(handler.obtainMessage(1, id, -1, new PostInitMessage(connectionClient, i, iBinder, bundle)));
        // Clearing client makes any second call reach the null check above.
        this.client = null;
    }
}

/*
 * Tracks internet availability through a ConnectivityManager callback registered at construction
 * for networks with internet capability. Both flags start false. onAvailable sets both, while
 * onLost clears only available, so connected stays true once any suitable network has appeared
 * since construction.
 */
package analytics;

import static android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET;

import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkRequest;

import java.util.Objects;

public final class NetworkMonitor implements NetworkListener {

    public final ConnectivityManager connectivityManager;
    public boolean available;
    public boolean connected;

    public NetworkMonitor(ConnectivityManager connectivityManager) {
        super();
        connected = false;
        available = false;
        Objects.requireNonNull(connectivityManager, "Object can not be null");
        this.connectivityManager = connectivityManager;
        NetworkRequest request =
                new NetworkRequest.Builder()
                .addCapability(NET_CAPABILITY_INTERNET).build();
        NetworkCallback callback = new ConnectivityCallback();
        connectivityManager.registerNetworkCallback(request, callback);
    }

    public final class ConnectivityCallback extends NetworkCallback {

        @Override
        public final void onAvailable(Network network) {
            super.onAvailable(network);
            available = true;
            connected = true;
        }

        @Override
        public final void onLost(Network network) {
            super.onLost(network);
            available = false;
        }

    }

}

/*
 * Tells the event dispatcher whether the device is online, using the state kept by NetworkMonitor.
 */
package analytics;

import android.net.NetworkInfo;

public final class NetworkStatusChecker implements EventDispatcher.OnlineChecker {
    public final EventKitInitializer listener;

    /**
     * When monitor.connected is true, the monitor's cached available flag is the answer. Otherwise
     * it asks ConnectivityManager for the active network: none counts as offline, and a connecting
     * network counts as online.
     */
    public final boolean isOnline() {
        NetworkListener connection = this.connectionProvider;
        boolean online;
        NetworkMonitor monitor = (NetworkMonitor) connection;
        if (!monitor.connected) {
            NetworkInfo info = monitor.connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                online = true;
            } else {
                online = false;
            }
        } else {
            online = monitor.available;
        }
        return online;
    }

    public final NetworkListener connectionProvider;

    public NetworkStatusChecker(EventKitInitializer listener, NetworkListener connectionProvider) {
        this.listener = listener;
        this.connectionProvider = connectionProvider;
    }
}

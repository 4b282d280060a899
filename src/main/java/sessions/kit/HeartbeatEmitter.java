/*
 * Contract for a heartbeat source driven by app background and foreground events.
 */
package sessions.kit;

public interface HeartbeatEmitter {

    public void addListener(Listener listener);

    public void onAppBackground();

    public void onAppForeground();

    public static interface Listener {
        public void onHeartbeat();
    }

}

/*
 * Heartbeat listener that calls the tracker's sender once for every heartbeat it receives.
 */
package sessions.kit;

public final class CacheClearListener implements HeartbeatEmitter.Listener {
    public final ActivityTracker tracker;

    public CacheClearListener(ActivityTracker activityTracker) {
        this.tracker = activityTracker;
    }

    @Override
    public void onHeartbeat() {
        this.tracker.sender.send();
    }
}

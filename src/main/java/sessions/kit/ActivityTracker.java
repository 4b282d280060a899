/*
 * Tracks the activities that are currently resumed and wires the heartbeat parts together.
 * Construction does three things: it registers a CacheClearListener on the emitter so each
 * heartbeat triggers the sender, and it registers LifecycleCallbacks that update the activity list
 * and tell the emitter about background and foreground moves.
 */
package sessions.kit;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ActivityTracker {
    public static ActivityTracker instance;

    public final HeartbeatEmitter emitter;
    public final HeartbeatSender sender;
    /**
     * Weak references let finished activities be garbage-collected while still listed.
     * clearDeadActivities prunes their empty entries.
     */
    public final ArrayList<WeakReference<Activity>> activities;


    public ActivityTracker(Application application, HeartbeatEmitter heartbeatEmitter, HeartbeatSender heartbeatSender) {
        this.emitter = heartbeatEmitter;
        this.sender = heartbeatSender;
        heartbeatEmitter.addListener(new CacheClearListener(this));
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
        this.activities = new ArrayList<>();
    }

    public final void clearDeadActivities() {
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<WeakReference<Activity>> it = this.activities.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }

}

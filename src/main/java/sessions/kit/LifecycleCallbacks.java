/*
 * Turns activity pause and resume events into background and foreground moves for the heartbeat
 * emitter. The tracker's weak list holds the resumed activities. A resume adds the activity if
 * absent and reports foreground. A pause removes it and reports background once the list is empty.
 * Trace: A resumes, giving [A] and DEAD to ALIVE. A pauses, giving [] and ALIVE to
 * ALIVE_BUT_DYING. B resumes within the dying delay, giving [B], and the dying action is
 * cancelled. The remaining callbacks only check that their arguments are non-null.
 */
package sessions.kit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ActivityTracker tracker;

    public LifecycleCallbacks(ActivityTracker activityTracker) {
        this.tracker = activityTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Pruning first keeps collected activities from holding the list non-empty.
        tracker.clearDeadActivities();
        Iterator it = tracker.activities.iterator();
        while (it.hasNext()) {
            // Every entry equal to this activity is removed, not just the first.
            if (Intrinsics.areEqual(((WeakReference) it.next()).get(), activity)) {
                it.remove();
            }
        }
        // No resumed activity left: the app went to background.
        if (tracker.activities.isEmpty()) {
            tracker.emitter.onAppBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        tracker.clearDeadActivities();
        // Scans for an existing entry so the same activity is not listed twice.
        boolean found = false;
        Iterator it = tracker.activities.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (Intrinsics.areEqual(((WeakReference) it.next()).get(), activity)) {
                found = true;
                break;
            }
        }
        if (!found) {
            tracker.activities.add(new WeakReference(activity));
        }
        // After the add above the list is never empty here, so every resume reports foreground.
        // The emitter ignores the report while already ALIVE.
        if (!tracker.activities.isEmpty()) {
            tracker.emitter.onAppForeground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}

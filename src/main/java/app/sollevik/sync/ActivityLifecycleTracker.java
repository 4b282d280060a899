/*
 * Keeps DeferredDynamicConfigurationSynchronizer's set of live page-container activities up to
 * date, and releases a deferred synchronization request when the last of them is destroyed.
 * Creation adds the activity's hash code to activeActivityIds and destruction removes it.
 * Activities of any other type are ignored.
 */
package app.sollevik.sync;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final DeferredDynamicConfigurationSynchronizer synchronizer;

    public ActivityLifecycleTracker(
            DeferredDynamicConfigurationSynchronizer deferredDynamicConfigurationSynchronizer) {
        super();
        this.synchronizer = deferredDynamicConfigurationSynchronizer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }

        // Because this is a set, a repeated creation callback for the same instance changes
        // nothing.
        synchronizer.activeActivityIds.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }

        synchronizer.activeActivityIds.remove(activity.hashCode());

        // When there's no other active PageContainerActivity instance and if we had
        // a pending synchronization request, we apply it now.
        if (synchronizer.activeActivityIds.isEmpty()) {
            DynamicConfigurationSynchronizer.SynchronizationTrigger pendingTrigger = synchronizer.pendingTrigger;
            if (pendingTrigger != null) {
                // The pending trigger is cleared before it is replayed, so it runs once. With the
                // set now empty, the replay goes straight to the delegate instead of being stored
                // again.
                synchronizer.pendingTrigger = null;
                synchronizer.requestSynchronization(pendingTrigger);
            }
        }
    }

    // region other callbacks (not implemented)
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
    // endregion
}

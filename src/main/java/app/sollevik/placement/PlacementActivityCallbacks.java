/*
 * Listens to activity lifecycle events for the placement manager, and only acts on creation. A
 * fresh PageContainerActivity shows the current placement, passing its hashCode as the id, but
 * only when a placement was requested and the synchronizer reports state 3. The other callbacks
 * only check that their parameters are not null.
 */
package app.sollevik.placement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;


import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlacementActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final SolleVikManager manager;

    public PlacementActivityCallbacks(SolleVikManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A non-null bundle means the activity is being recreated from saved state, so the
        // placement is not started again.
        if (!(activity instanceof PageContainerActivity) || bundle != null) {
            return;
        }
        SolleVikManager solleVikManager = this.manager;
        PlacementRequest placementRequest = solleVikManager.currentPlacement;
        if (placementRequest == null) {
            return;
        }
        // getState() minus 1 equal to 2 means the raw state is 3, the same state in which
        // ConfigurationSyncListener shows the placement.
        if (solleVikManager.configurationSynchronizationManager.getState() - 1 == 2) {
            SolleVikManager.showPlacementInActivity(this.manager, Integer.valueOf(activity.hashCode()), placementRequest);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}

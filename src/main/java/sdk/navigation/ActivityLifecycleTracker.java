/*
 * Bridges Android activity lifecycle callbacks to a DefaultNavigationTracker by tracking
 * PageContainerActivity instances through their hash codes while a flow is current. Creation
 * records an activity, and destruction removes it. When a finishing activity leaves no tracked
 * ones, the flow's closing is logged to analytics with its elapsed time, and the current flow is
 * cleared, which notifies the tracker's flow listeners. The other callbacks do nothing beyond
 * parameter checks.
 */
package sdk.navigation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.flow2.AnalyticsSink;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared tracker whose currentFlow and activityHashCodes these callbacks read and mutate.
     */
    public final DefaultNavigationTracker tracker;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }
        LayerNavigationFlow layerNavigationFlow = this.tracker.currentFlow;
        // Container activities created while no flow is current are never recorded, so their later
        // destruction is ignored as well.
        if ((layerNavigationFlow != null ? 1 : 0) == 0) {
            return;
        }
        // A hash code serves as the identity key. Equal codes are stored twice, and each remove
        // drops only one occurrence.
        this.tracker.activityHashCodes.add(Integer.valueOf(activity.hashCode()));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }
        LayerNavigationFlow layerNavigationFlow = this.tracker.currentFlow;
        if (layerNavigationFlow == null) {
            return;
        }
        // The entry is removed even when the activity is not finishing. A recreated instance is
        // added again by onActivityCreated while the flow is still current.
        this.tracker.activityHashCodes.remove(Integer.valueOf(activity.hashCode()));
        if (!((PageContainerActivity) activity).isFinishing()) {
            return;
        }
        // The flow closes only when the last tracked container finishes.
        if (!this.tracker.activityHashCodes.isEmpty()) {
            return;
        }
        AnalyticsSink analyticsSink = this.tracker.analytics;
        AnalyticsSink.AllLayersData allLayersData = layerNavigationFlow.allLayersData;
        // Elapsed time is now minus the flow start. A flow started at 1000 ms and closed at 4500
        // ms reports 3500.
        AnalyticsSink.NavigationFlowLayer navigationFlowLayer = new AnalyticsSink.NavigationFlowLayer(
                layerNavigationFlow.navigationPackId, layerNavigationFlow.navigationGraphId,
                this.tracker.clock.now() - layerNavigationFlow.flowStartedTimestampMs, layerNavigationFlow.navigationFlowId);
        analyticsSink.logNavigationFlowLayerClosed(allLayersData, navigationFlowLayer);
        // Cleared through the setter so that flow listeners are told the flow ended.
        this.tracker.setCurrentFlow(null);
    }

    public ActivityLifecycleTracker(DefaultNavigationTracker defaultNavigationTracker) {
        this.tracker = defaultNavigationTracker;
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

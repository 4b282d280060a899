/*
 * Tracks which page container activities are on screen and logs them. On resume it records the
 * activity and logs its container layer; on pause it removes the activity and logs the container
 * through a different sink method. Activities of any other type are ignored, and the remaining
 * lifecycle callbacks only check their arguments for null. FlowStateListener reads the visibility
 * set kept here.
 */
package app.flow;

import android.app.Activity;
import android.os.Bundle;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;

import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;
import sdk.navigation.LayerNavigationFlow;
import model.PageContainerModel;

public final class PageContainerLifecycleCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
    public final PageContainerFlow owner;

    public PageContainerLifecycleCallbacks(PageContainerFlow owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }
        // Removal comes before any early return, so the set is updated even when there is no
        // container, flow or layer data to log.
        owner.visiblePageContainers.remove(Integer.valueOf(activity.hashCode()));
        PageContainerModel.PageContainer pageContainer = ((PageContainerActivity) activity).getPageContainer();
        if (pageContainer == null) {
            return;
        }
        LayerNavigationFlow currentFlow = owner.layerNavigationFlowManager.getCurrentFlow();
        if (currentFlow == null) {
            return;
        }
        // Each guard here ends the callback silently, so nothing is logged without a container, a
        // current flow, its layer data and a built state.
        AnalyticsSink.AllLayersData firstLayerData = currentFlow.allLayersData;
        if (firstLayerData == null) {
            return;
        }
        AnalyticsSink.PageContainerLayer stateData = PageContainerFlow.buildPageState(owner, pageContainer);
        if (stateData == null) {
            return;
        }
        // Pause uses logPageContainer, while resume uses logPageContainerLayer with the same two
        // arguments.
        owner.listener.logPageContainer(firstLayerData, stateData);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!(activity instanceof PageContainerActivity)) {
            return;
        }
        // Keyed by hashCode to match the removal in onActivityPaused; the same activity resumed
        // twice stays one entry.
        owner.visiblePageContainers.add(activity.hashCode());
        PageContainerModel.PageContainer pageContainer = ((PageContainerActivity) activity).getPageContainer();
        if (pageContainer == null) {
            return;
        }
        LayerNavigationFlow currentFlow = owner.layerNavigationFlowManager.getCurrentFlow();
        if (currentFlow == null) {
            return;
        }
        AnalyticsSink.AllLayersData firstLayerData = currentFlow.allLayersData;
        if (firstLayerData == null) {
            return;
        }
        AnalyticsSink.PageContainerLayer stateData = PageContainerFlow.buildPageState(owner, pageContainer);
        if (stateData == null) {
            return;
        }
        owner.listener.logPageContainerLayer(firstLayerData, stateData);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A null outState makes this throw, as a null activity does in every callback here.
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

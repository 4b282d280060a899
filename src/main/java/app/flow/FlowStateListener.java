/*
 * Reacts to navigation flow changes by logging the current flow's starting page container. It logs
 * only while a flow exists and at least one page container activity is resumed.
 */
package app.flow;

import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;
import sdk.navigation.LayerNavigationFlow;
import sdk.navigation.NavigationTracker;

public final class FlowStateListener implements NavigationTracker.FlowListener {
    public final PageContainerFlow manager;

    public FlowStateListener(PageContainerFlow manager) {
        this.manager = manager;
    }

    @Override
    public final void onFlowChanged() {
        LayerNavigationFlow currentFlow = manager.layerNavigationFlowManager.getCurrentFlow();
        if (currentFlow == null) {
            return;
        }

        // visiblePageContainers gains an entry on resume and loses it on pause in
        // PageContainerLifecycleCallbacks, so an empty set means no page container screen is
        // showing.
        boolean anyVisiblePageContainers = !manager.visiblePageContainers.isEmpty();
        if (!anyVisiblePageContainers) {
            return;
        }

        AnalyticsSink.PageContainerLayer data = PageContainerFlow.buildPageState(manager, currentFlow.startingPageContainer);
        Intrinsics.checkNotNull(data);
        AnalyticsSink.AllLayersData allLayersData = currentFlow.allLayersData;
        manager.listener.logPageContainerLayer(allLayersData, data);
    }
}

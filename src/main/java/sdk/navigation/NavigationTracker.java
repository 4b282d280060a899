/*
 * Contract for tracking navigation flows. It starts tracking, opens a flow for a container
 * activity, exposes the current flow, and registers listeners that are told when the current flow
 * changes.
 */
package sdk.navigation;

import app.sollevik.placement.PlacementRequest;
import model.PageContainerModel;

public interface NavigationTracker {
    public interface FlowListener {
        /**
         * Takes no arguments, so listeners read the new value through getCurrentFlow.
         */
        void onFlowChanged();
    }

    void addListener(FlowListener flowListener);

    LayerNavigationFlow getCurrentFlow();

    void start();

    void startFlow(Integer activityHashCode, PlacementRequest placementRequest, String navigationPackId, String navigationGraphId,
            PageContainerModel.PageContainer pageContainer);
}

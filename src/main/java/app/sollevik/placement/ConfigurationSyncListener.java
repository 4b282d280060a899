/*
 * Reacts to configuration changes from the synchronizer for the manager's current placement. It
 * either logs a dismissed event or shows the placement, based on the synchronizer's state.
 */
package app.sollevik.placement;


import app.sollevik.sync.DynamicConfigurationSynchronizer;

import app.flow2.AnalyticsSink;

public final class ConfigurationSyncListener implements DynamicConfigurationSynchronizer.Listener {

    public final SolleVikManager manager;

    public ConfigurationSyncListener(SolleVikManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChanged() {
        SolleVikManager solleVikManager = this.manager;
        PlacementRequest placementRequest = solleVikManager.currentPlacement;
        if (placementRequest == null) {
            return;
        }
        // getState() 1 gives 0 here and logs a dismissal, 3 gives 2 and shows the placement, and
        // any other state does nothing. Elapsed time example: a request made at 1000 ms and
        // handled at 1500 ms logs 500.
        int state = solleVikManager.configurationSynchronizationManager.getState() - 1;
        if (state != 0) {
            if (state == 2) {
                // Null is passed because no activity triggered this call.
                SolleVikManager.showPlacementInActivity(this.manager, null, placementRequest);
            }
        } else {
            long elapsedMs = this.manager.clock.now() - placementRequest.requestTimestampMs;
            this.manager.listener.logPlacementLayerDismissed(new AnalyticsSink.AllLayersData(placementRequest), new AnalyticsSink.PlacementLayer(elapsedMs));
        }
    }
}

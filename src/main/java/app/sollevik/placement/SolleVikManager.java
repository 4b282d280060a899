/*
 * Coordinates placements. requestPlacement() stores the current request and logs that it opened.
 * start() hooks PlacementActivityCallbacks and ConfigurationSyncListener into the app, and both
 * call showPlacementInActivity to start the navigation flow from the synchronized configuration.
 * Every analytics event carries the milliseconds elapsed since the request.
 */
package app.sollevik.placement;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import model.PageContainerModel;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

import app.flow2.AnalyticsSink;

import app.ids.UuidManager;

import time.Clock;

import kotlin.collections.MapsKt;

import sdk.navigation.NavigationTracker;

public final class SolleVikManager implements PlacementManager {

    public final Application application;

    public final DynamicConfigurationSynchronizer configurationSynchronizationManager;

    public final NavigationTracker layerNavigationFlowManager;

    public final AnalyticsSink listener;

    public final UuidManager uuidManager;

    public final Clock clock;

    /**
     * Holds the latest request; each requestPlacement() call replaces it.
     */
    public PlacementRequest currentPlacement;

    /**
     * Guards start() so the callbacks and the listener are registered once.
     */
    public boolean started;

    public SolleVikManager(Application application, DynamicConfigurationSynchronizer dynamicConfigurationSynchronizer, NavigationTracker navigationTracker, AnalyticsSink analyticsTracker, UuidManager uuidManager, Clock clock) {
        Intrinsics.checkNotNullParameter(dynamicConfigurationSynchronizer, "dynamicConfigurationSynchronizationManager");
        Intrinsics.checkNotNullParameter(navigationTracker, "layerNavigationFlowManager");
        Intrinsics.checkNotNullParameter(analyticsTracker, "listener");
        Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
        this.application = application;
        this.configurationSynchronizationManager = dynamicConfigurationSynchronizer;
        this.layerNavigationFlowManager = navigationTracker;
        this.listener = analyticsTracker;
        this.uuidManager = uuidManager;
        this.clock = clock;
    }

    /**
     * Needs a non-null configuration, since checkNotNull throws otherwise. It also needs a
     * navigation graph for the request's placementKey, since MapsKt.getValue throws
     * NoSuchElementException when the key is missing. It logs a closed event and then starts the
     * flow at the graph's root page container. The Integer is the activity's hashCode, or null
     * when the call comes from the sync listener.
     */
    public static final void showPlacementInActivity(SolleVikManager solleVikManager, Integer num, PlacementRequest placementRequest) {
        PageContainerModel configuration = solleVikManager.configurationSynchronizationManager.getConfiguration();
        Intrinsics.checkNotNull(configuration);
        long elapsedMs = solleVikManager.clock.now() - placementRequest.requestTimestampMs;
        solleVikManager.listener.logPlacementLayerClosed(new AnalyticsSink.AllLayersData(placementRequest), new AnalyticsSink.PlacementLayer(elapsedMs));
        PageContainerModel.NavigationPack navigation = configuration.navigationPack;
        PageContainerModel.NavigationGraph layer = MapsKt.getValue(navigation.graphs, placementRequest.placementKey);
        String pageName = layer.id;
        solleVikManager.layerNavigationFlowManager.startFlow(num, placementRequest, navigation.id, pageName, configuration.getPageContainer(layer.rootPageContainerId));
    }

    @Override
    public final PlacementRequest getRequestedPlacement() {
        PlacementRequest placementRequest = this.currentPlacement;
        if (placementRequest != null) {
            return placementRequest;
        }
        throw new IllegalStateException("No placement has been requested. See requestPlacement()".toString());
    }

    /**
     * Only logs a clicked event with the elapsed time; it throws IllegalStateException when no
     * placement was requested.
     */
    @Override
    public final void showPlacement() {
        PlacementRequest placementRequest = this.currentPlacement;
        if (placementRequest == null) {
            throw new IllegalStateException("No placement has been requested. See requestPlacement()".toString());
        }
        long elapsedMs = this.clock.now() - placementRequest.requestTimestampMs;
        this.listener.logPlacementLayerClicked(new AnalyticsSink.AllLayersData(placementRequest), new AnalyticsSink.PlacementLayer(elapsedMs));
    }

    @Override
    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.application.registerActivityLifecycleCallbacks(new PlacementActivityCallbacks(this));
        this.configurationSynchronizationManager.addListener(new ConfigurationSyncListener(this));
    }

    @Override
    public final PlacementRequest requestPlacement(String placementKey) {
        // The id comes from uuidManager and the timestamp from the clock, so the opened event logs
        // an elapsed time of 0.
        PlacementRequest placementRequest = new PlacementRequest(this.uuidManager.generateId(), placementKey, this.clock.now());
        this.currentPlacement = placementRequest;
        this.listener.logPlacementLayerOpened(new AnalyticsSink.AllLayersData(placementRequest), new AnalyticsSink.PlacementLayer(0L));
        return placementRequest;
    }
}
